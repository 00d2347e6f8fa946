/*
 * Game detail screen that shows a title and image passed in its launch intent and loads two native
 * ads when a network connection is active. On Play it asks FB_Google_Intertitial for an
 * interstitial, polls the shared static flags from a Timer, and then opens ActivityPlayGame with
 * the game extra forwarded from its own intent.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.GamePlayBannerAdListener;
import app.ads.GamePlayFirstAdListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

import app.common.util.helper.AdHelper;


public class Winzo_ActivityGamePlay extends AppCompatActivity {
    /**
     * Set only when online at creation and null otherwise; the layout and container fields are not
     * assigned in this class.
     */
    public NativeAd firstNativeAd,secondNativeAd;
    public NativeAdLayout firstAdLayout,secondAdLayout;
    public LinearLayout firstAdContainer;
    public LinearLayout secondAdContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitygame_play);

        // Reuses the dashboard's static check, so the ads load only when the active network is
        // connected.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {
            firstNativeAd = new NativeAd(Winzo_ActivityGamePlay.this, getString(R.string.Fb_Native));
            NativeAdListener firstNativeAdListener = new GamePlayFirstAdListener(this);

            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig()
                    .withAdListener(firstNativeAdListener)
                    .build());

            secondNativeAd = new NativeAd(Winzo_ActivityGamePlay.this, getResources().getString
                    (R.string.Fb_Native));
            // The second ad gets a different listener class from the first, though both use the
            // same placement id.
            NativeAdListener secondNativeAdListener = new GamePlayBannerAdListener(this);

            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig()
                    .withAdListener(secondNativeAdListener)
                    .build());

        }
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        // The image extra is read as an int with 0 as default, and Glide loads that int as a
        // resource id.
        Glide.with(this).load(getIntent().getIntExtra("image", 0)).into((ImageView) findViewById(R.id.imgGame));
        ((RelativeLayout) findViewById(R.id.btnPlay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showAd(Winzo_ActivityGamePlay.this);
                // Poll until the interstitial is gone, then start the game
                final Timer timer = new Timer();
                // Starts at once and repeats every 3 ms on the Timer's background thread: with
                // adReady false the first tick opens the game, and with adReady true each tick
                // logs until adShown becomes true, then both flags are reset, the timer is
                // cancelled and the game opens.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adReady)
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timer.cancel();
                                // The game extra is read from this screen's intent when the tick
                                // fires and passed on under the same key; if it is absent, null is
                                // passed.
                                startActivity(new Intent(Winzo_ActivityGamePlay.this, ActivityPlayGame.class).putExtra
                                        ("game", getIntent().getStringExtra("game")));
                            } else
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        else {
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(Winzo_ActivityGamePlay.this, ActivityPlayGame.class).putExtra
                                    ("game", getIntent().getStringExtra("game")));

                        }
                    }
                }, 0, 3);
            }
        });
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so the default back handling of AppCompatActivity
                // closes this screen.
                onBackPressed();
            }
        });

    }
}
