package app.ads;

import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;

/**
 * Retry on the dashboard's no-internet dialog: closes the dialog once the device is online again.
 */
public class InternetRetryClickListener implements View.OnClickListener {

    public final Winzo_ActivityGameDasboard activity;

    public InternetRetryClickListener(Winzo_ActivityGameDasboard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Winzo_ActivityGameDasboard.isOnline(activity)) {
            Winzo_ActivityGameDasboard.internetDialog.dismiss();
        }
    }
}
