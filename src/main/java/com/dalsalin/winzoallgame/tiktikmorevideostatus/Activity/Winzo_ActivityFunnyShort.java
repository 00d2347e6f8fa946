/*
 * Hosts one of four video list fragments in flHomeq, chosen by the "where" extra, and loads a top
 * and a bottom native ad when online. Only the trending list shows the category icon. Tapping the
 * icon shows the interstitial, waits on its static flags as the start screen does, then opens
 * Winzo_ActivityCat for a result with request code 1000. An OK result puts a new FrgTrendingVideo
 * in place so it reads the newly saved category.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import app.common.util.helper.AdHelper;
import app.ads.BottomAdListener;
import app.ads.TopAdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgFunnyShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgSpecialVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTiktikShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTrendingVideo;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class Winzo_ActivityFunnyShort extends AppCompatActivity implements View.OnClickListener {

    public NativeAd topAd, bottomAd;
    public LinearLayout topAdView, bottomAdView;
    public NativeAdLayout topAdLayout, bottomAdLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a back press from the category screen returns no OK result and
        // keeps the current list.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            FrgTrendingVideo frgTrendingVideo = new FrgTrendingVideo();
            // A fresh fragment instance replaces whatever fragment currently fills flHomeq.
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, frgTrendingVideo).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_fav);
        if (Winzo_ActivityGameDasboard.isOnline(this)) {
            // Two separate ads from the same placement; each listener is handed this activity.
            topAd = new NativeAd(this, getString(R.string.Fb_Native));
            TopAdListener topAdListener = new TopAdListener(this);
            topAd.loadAd(topAd.buildLoadAdConfig().withAdListener(topAdListener).build());

            bottomAd = new NativeAd(Winzo_ActivityFunnyShort.this, getResources().getString(R.string.Fb_Native));
            BottomAdListener bottomAdListener = new BottomAdListener(this);
            bottomAd.loadAd(bottomAd.buildLoadAdConfig().withAdListener(bottomAdListener).build());
        }
        // Matched case-insensitively against four keys; any other value leaves flHomeq empty and
        // the title untouched.
        String listType = getIntent().getStringExtra("where");
        TextView textView = findViewById(R.id.tvTitle);
        ImageView imageView = findViewById(R.id.ivCat);
        if (listType.equalsIgnoreCase("tiktik")) {
            textView.setText("Tik Tik Shot Video");
            FrgTiktikShortVideo frgTiktikShortVideo = new FrgTiktikShortVideo();
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, frgTiktikShortVideo).commit();
        } else if (listType.equalsIgnoreCase("funny")) {
            textView.setText("Funny Shot Video");
            FrgFunnyShortVideo frgFunnyShortVideo = new FrgFunnyShortVideo();
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, frgFunnyShortVideo).commit();
        } else if (listType.equalsIgnoreCase("trending")) {
            // Only this branch makes the category icon visible, so only the trending list offers
            // the picker.
            imageView.setVisibility(View.VISIBLE);
            textView.setText("Trending Shot Video");
            FrgTrendingVideo frgTrendingVideo = new FrgTrendingVideo();
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, frgTrendingVideo).commit();
        } else if (listType.equalsIgnoreCase("sp")) {
            textView.setText("Special Shot Video");
            FrgSpecialVideo frgSpecialVideo = new FrgSpecialVideo();
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, frgSpecialVideo).commit();
        }
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The listener is attached for every list type, though the icon is made visible only for
        // trending.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FB_Google_Intertitial.showAd(Winzo_ActivityFunnyShort.this);
                // Poll the interstitial state and open the category screen once it is done
                Timer timer = new Timer();
                // Delay 0 and period 3 ms on the Timer's thread; a missing or finished
                // interstitial leaves on the first tick, and a pending one is polled until adShown
                // turns true.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adReady) {
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                // Both flags are cleared so a later tap starts its own wait.
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timer.cancel();
                                // Request code 1000 is the one onActivityResult checks before
                                // reloading the trending list.
                                startActivityForResult(new Intent(Winzo_ActivityFunnyShort.this, Winzo_ActivityCat.class), 1000);
                            } else {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                            }
                        } else {
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivityForResult(new Intent(Winzo_ActivityFunnyShort.this, Winzo_ActivityCat.class), 1000);
                        }
                    }
                }, 0, 3);
            }
        });
    }

    /**
     * Empty; every click on this screen goes to the anonymous listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {
    }

}
