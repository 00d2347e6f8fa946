/*
 * Shows either the favourite videos or the saved studio videos inside one container, picking the
 * fragment from a boolean "Fav" intent extra and setting the title to match. When online, it also
 * starts loading two native ads, each paired with its own listener that receives this activity.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.DownloadBannerAdListener;
import app.ads.DownloadNativeAdListener;
import app.trending.FavoriteVideosFragment;
import app.trending.VideoListFragment;


import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class ActivityDownload extends AppCompatActivity {
    /**
     * These are public and are not assigned in this class; the ad listeners are handed this
     * activity.
     */
    public LinearLayout firstAdContainer, secondAdContainer;
    public NativeAdLayout firstAdLayout, secondAdLayout;
    /**
     * Both ads stay null when the device is offline, because they are only created inside the
     * online check.
     */
    public NativeAd firstNativeAd, secondNativeAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_fav);

        // The ads are requested only when online. The fragment and back button below are set up
        // either way.
        if (Winzo_ActivityGameDasboard.isOnline(ActivityDownload.this)) {
            firstNativeAd = new NativeAd(this, getString(R.string.Fb_Native));
            DownloadNativeAdListener nativeAdListener = new DownloadNativeAdListener(this);
            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            // This uses the same placement id string as the first ad. Only the listener differs,
            // so the two ads are told apart by which listener handles them.
            secondNativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            DownloadBannerAdListener bannerAdListener = new DownloadBannerAdListener(this);

            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig().withAdListener(bannerAdListener).build());
        }

        // A missing extra reads as false, so a plain launch shows "My Studio".
        boolean Fav = getIntent().getBooleanExtra("Fav", false);
        TextView textView = findViewById(R.id.tvTitle);
        if (Fav) {
            textView.setText("Favorite");
            FavoriteVideosFragment firstFragment = new FavoriteVideosFragment();
            // replace swaps out any fragment already in flHomeq instead of stacking a second one
            // on top.
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, firstFragment).commit();
        } else {
            textView.setText("My Studio");
            VideoListFragment firstFragment = new VideoListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.flHomeq, firstFragment).commit();
        }
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
