/*
 * Shows a short-video home screen that, when online, starts loading two native ads and sends every
 * menu tap through an interstitial before opening the next screen. Six tap handlers each call
 * FB_Google_Intertitial.showAd and then poll its shared static flags adReady and adShown on a
 * Timer thread. Navigation happens once adReady is false, or once both flags are true. In either
 * case both flags are reset to false and the timer is cancelled first, so the next tap starts from
 * cleared state. Four taps open Winzo_ActivityFunnyShort with a different "where" extra, and two
 * open ActivityDownload with a different "Fav" extra.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.FirstNativeAdListener;
import app.ads.SecondNativeAdListener;
import app.common.util.helper.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityShortVideoHome extends AppCompatActivity {

    /**
     * The container and layout fields are public and are never assigned in this class; the two ad
     * listeners are handed this activity when they are constructed.
     */
    public LinearLayout firstAdContainer;
    public NativeAdLayout firstNativeAdLayout;
    public com.facebook.ads.NativeAd firstNativeAd;
    public LinearLayout secondAdContainer;
    public NativeAdLayout secondNativeAdLayout;
    public com.facebook.ads.NativeAd secondNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_home);

        // Ads are requested only when Winzo_ActivityGameDasboard.isOnline reports a connection;
        // offline, firstNativeAd and secondNativeAd stay null and the screen still works through
        // the click handlers below.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {

            // Both ads use the same placement string R.string.Fb_Native, but each gets its own
            // listener class, so the first and second results are handled separately.
            firstNativeAd = new com.facebook.ads.NativeAd(this,
                    getString(R.string.Fb_Native));
            FirstNativeAdListener fbNativeAdListener=new FirstNativeAdListener(this);
            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig()
                    .withAdListener(fbNativeAdListener)
                    .build());



            secondNativeAd = new com.facebook.ads.NativeAd(this,
                    getResources().getString(R.string.Fb_Native));
            SecondNativeAdListener secondfbNativeAdListener=new SecondNativeAdListener(this);
            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig()
                    .withAdListener(secondfbNativeAdListener)
                    .build());

        }

        // The back icon returns without showing an interstitial, unlike every other tap on this
        // screen.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.llTrending).setOnClickListener(v -> {
            // The ad is requested before the timer starts, so the first poll already sees whatever
            // state showAd left in the shared flags.
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            // Timer runs the task on its own background thread, first with no delay and then every
            // 3 milliseconds, until timer.cancel() is called.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Three cases: ready and shown leads to navigation, not ready leads to
                    // navigation, and ready but not yet shown only logs and keeps polling.
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            // Passes the current adShown value (true here) to AdHelper.logAd
                            // before continuing.
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            // Clearing both shared flags before navigating keeps a later tap, on
                            // this or another screen, from reading a stale true value and skipping
                            // its own wait.
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            // Cancelling stops further runs, so startActivity is reached once per
                            // tap rather than on every 3 ms tick.
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    Winzo_ActivityFunnyShort.class).putExtra("where", "trending"));
                        } else {
                            // With adReady true and adShown false, nothing resets or cancels, so
                            // this task keeps running until another part of the program changes a
                            // flag.
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        // When adReady is false, for example when no interstitial could be loaded,
                        // the tap goes straight on to the trending list after the same reset.
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                Winzo_ActivityFunnyShort.class).putExtra("where", "trending"));
                    }
                }
            }, 0, 3);


        });
        // Same polling pattern as the trending card; only the "where" extra differs ("sp").
        findViewById(R.id.cvSpecial).setOnClickListener(v -> {
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    Winzo_ActivityFunnyShort.class).putExtra("where", "sp"));
                        } else {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                Winzo_ActivityFunnyShort.class).putExtra("where", "sp"));
                    }
                }
            }, 0, 3);


        });
        // Same polling pattern; opens Winzo_ActivityFunnyShort with "where" set to "funny".
        findViewById(R.id.cvfunny).setOnClickListener(v -> {
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    Winzo_ActivityFunnyShort.class).putExtra("where", "funny"));
                        } else {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                Winzo_ActivityFunnyShort.class).putExtra("where", "funny"));
                    }
                }
            }, 0, 3);    });
        // Same polling pattern; opens Winzo_ActivityFunnyShort with "where" set to "tiktik".
        findViewById(R.id.cvtiktik).setOnClickListener(v -> {
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    Winzo_ActivityFunnyShort.class).putExtra("where", "tiktik"));
                        } else {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                Winzo_ActivityFunnyShort.class).putExtra("where", "tiktik"));
                    }
                }
            }, 0, 3);
        });
        // Same polling pattern, but the target is ActivityDownload with "Fav" false; the
        // favourites card below differs only in passing true.
        findViewById(R.id.cvfunnydownload).setOnClickListener(v -> {
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    ActivityDownload.class).putExtra("Fav", false));
                        } else {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                ActivityDownload.class).putExtra("Fav", false));
                    }
                }
            }, 0, 3);
        });
        // Opens ActivityDownload with "Fav" true after the same interstitial wait.
        findViewById(R.id.fav).setOnClickListener(v -> {
            FB_Google_Intertitial.showAd(ActivityShortVideoHome.this);
            // Poll the interstitial state and continue once it is no longer pending
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitial.adReady) {
                        if (FB_Google_Intertitial.adShown) {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(ActivityShortVideoHome.this,
                                    ActivityDownload.class).putExtra("Fav", true));
                        } else {
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        startActivity(new Intent(ActivityShortVideoHome.this,
                                ActivityDownload.class).putExtra("Fav", true));
                    }
                }
            }, 0, 3);
        });
    }
}
