/*
 * When a game card is tapped, this requests an interstitial ad and then polls shared flags on
 * FB_Google_Intertitial from a Timer thread. It opens the game list activity for the tapped
 * position once it may do so. That happens either when no ad is ready, or when a ready ad has been
 * shown. While a ready ad has not yet been shown, each poll only logs. Both flags are reset before
 * the activity starts, so the next tap begins from cleared state.
 */
package app.gallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameList;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import app.common.util.helper.AdHelper;

import java.util.TimerTask;

public class GameListClickListener implements View.OnClickListener {

    public final GameAdapter adapter;
    public final int position;

    public GameListClickListener(GameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // This cast requires the adapter's context to be an Activity.
        FB_Google_Intertitial.showAd((Activity) adapter.context);

        final java.util.Timer timer = new java.util.Timer();
        // The task runs at once and then every 3 ms on the timer's own thread, not the main
        // thread. The shared flags are read there.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If the ad is not ready on the first run, right after showAd returns, the
                // activity opens without waiting.
                if (FB_Google_Intertitial.adReady) {
                    if (FB_Google_Intertitial.adShown) {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        // The extras carry the adapter position as "type" and the title at that
                        // same index.
                        adapter.context.startActivity(new Intent(adapter.context, Winzo_ActivityGameList.class).putExtra("type", position).putExtra("title", adapter.titles[position]));
                    } else {

                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    FB_Google_Intertitial.adShown = false;
                    FB_Google_Intertitial.adReady = false;
                    // Cancelling stops any further runs, so each tap starts the activity only
                    // once.
                    timer.cancel();
                    adapter.context.startActivity(new Intent(adapter.context, Winzo_ActivityGameList.class).putExtra("type", position).putExtra("title", adapter.titles[position]));
                }
            }
        }, 0, 3);
    }
}
