/*
 * Shows an exit confirmation screen that, when online, loads two native ads through the Exit
 * listener classes. Yes closes the whole task stack with finishAffinity and shows no ad. No and
 * the system back key both show an interstitial and then finish only this activity. They poll the
 * same shared static flags, FB_Google_Intertitial.adReady and adShown, as the other screens,
 * resetting both and cancelling their Timer before calling finish().
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ExitFirstNativeAdListener;
import app.ads.ExitSecondNativeAdListener;
import app.common.util.helper.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class ExitActivity extends AppCompatActivity {
    /**
     * The ad container and layout fields are public and never assigned here; the Exit listeners
     * receive this activity when constructed.
     */
    public LinearLayout yesButton, noButton;
    public com.facebook.ads.NativeAd firstNativeAd;
    public NativeAdLayout firstNativeAdLayout;
    public LinearLayout firstAdContainer;
    public com.facebook.ads.NativeAd secondNativeAd;
    public NativeAdLayout secondNativeAdLayout;
    public LinearLayout secondAdContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Offline, no ads are requested and both NativeAd fields stay null.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {
            firstNativeAd = new com.facebook.ads.NativeAd(this,
                    getString(R.string.Fb_Native));
            ExitFirstNativeAdListener fbNativeAdListener=new ExitFirstNativeAdListener(this);
            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig()
                    .withAdListener(fbNativeAdListener)
                    .build());

            secondNativeAd = new com.facebook.ads.NativeAd(this,
                    getResources().getString(R.string.Fb_Native));
            ExitSecondNativeAdListener secondfbNativeAdListener=new ExitSecondNativeAdListener(this);
            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig()
                    .withAdListener(secondfbNativeAdListener)
                    .build());

        }


        yesButton = (LinearLayout) findViewById(R.id.yes);
        noButton = (LinearLayout) findViewById(R.id.no);

        yesButton.setOnClickListener(v -> {
            // finishAffinity closes this activity and those below it in the same task, which is
            // how Yes leaves the app without any interstitial.
            finishAffinity();
        });
        noButton.setOnClickListener(view -> {
            // After showAd, the timer task polls every 3 ms on a background thread and finishes
            // this screen once adReady is false, or once adReady and adShown are both true.
            FB_Google_Intertitial.showAd(ExitActivity.this);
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
                            finish();
                        } else {
                            // Ready but not shown: only logs, so the screen stays open and polling
                            // continues.
                            AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        finish();
                    }
                }
            }, 0, 3);
        });

    }

    /**
     * super.onBackPressed() is not called, so back never closes the screen directly; it closes
     * only through finish() once the flag check lets it.
     */
    @Override
    public void onBackPressed() {

        FB_Google_Intertitial.showAd(ExitActivity.this);
        // Poll the interstitial state and continue once it is no longer pending
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Same three-way check as the No button; either exit path clears both shared flags
                // first so the next screen's poll starts from false.
                if (FB_Google_Intertitial.adReady) {
                    if (FB_Google_Intertitial.adShown) {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");

                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        timer.cancel();
                        finish();
                    } else {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    FB_Google_Intertitial.adShown = false;
                    FB_Google_Intertitial.adReady = false;
                    timer.cancel();
                    finish();
                }
            }
        }, 0, 3);

    }

}
