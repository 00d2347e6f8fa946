package com.dalsalin.winzoallgame.tiktikmorevideostatus.ad;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * The interstitial gate before a screen change. Callers call showAd and then poll the two flags:
 * adReady stays false when no interstitial was loaded, so they go on at once; otherwise they wait
 * until adShown says the interstitial was dismissed.
 */
public class FB_Google_Intertitial {

    public static volatile boolean adReady;
    public static volatile boolean adShown;
    public static InterstitialAd interstitialAd;

    public static void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            adReady = true;
            interstitialAd.show();
        } else {
            adReady = false;
            load(activity);
        }
    }

    public static void load(Context context) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context.getApplicationContext(), context.getString(R.string.Fb_Interstitial));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adShown = true;
                load(context);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
