package app.ads;

import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_Activity;

/**
 * Shares the app's store link from the start screen.
 */
public class ShareClickListener implements View.OnClickListener {

    public final Winzo_Activity activity;

    public ShareClickListener(Winzo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareApp();
    }
}
