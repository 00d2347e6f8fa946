/*
 * Works like the game list click flow, but opens the game play activity with the tapped card's
 * game, title and image. It requests an interstitial ad, then a Timer polls the shared ready and
 * shown flags on FB_Google_Intertitial. The activity starts when no ad is ready, or when a ready
 * ad has been shown. Before it starts, both flags are reset and the timer is cancelled.
 */
package app.gallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGamePlay;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import app.common.util.helper.AdHelper;

import java.util.TimerTask;

public class SubGameClickListener implements View.OnClickListener {

    public final SubGameAdapter adapter;
    /**
     * The same index is used for the adapter's games, titles and images arrays.
     */
    public final int position;

    public SubGameClickListener(SubGameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // This cast requires the adapter's context to be an Activity.
        FB_Google_Intertitial.showAd((Activity) adapter.context);

        final java.util.Timer timer = new java.util.Timer();
        // The task runs immediately and then every 3 ms on the timer's thread, where the shared
        // flags are read.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (FB_Google_Intertitial.adReady) {
                    if (FB_Google_Intertitial.adShown) {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        // The "image" extra is the int drawable resource id from images, not a
                        // loaded bitmap.
                        adapter.context.startActivity(new Intent(adapter.context, Winzo_ActivityGamePlay.class).putExtra("game", adapter.games[position])
                                .putExtra("title", adapter.titles[position]).putExtra("image", adapter.images[position]));
                    } else {
                        // While the ad is ready but not yet shown, the timer keeps running and
                        // only logs on each run.
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    FB_Google_Intertitial.adShown = false;
                    FB_Google_Intertitial.adReady = false;
                    timer.cancel();
                    // With no ad ready, the activity opens on the first run, with the same extras
                    // as the shown-ad branch.
                    adapter.context.startActivity(new Intent(adapter.context, Winzo_ActivityGamePlay.class).putExtra("game", adapter.games[position])
                            .putExtra("title", adapter.titles[position]).putExtra("image", adapter.images[position]));
                }
            }
        }, 0, 3);
    }
}
