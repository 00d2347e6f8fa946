/*
 * Shows a two-column grid of categories and returns the user's choice to the caller. The chosen
 * position is written to the "catposiion" preferences under "position", RESULT_OK is set, and the
 * screen closes. When online, it also loads one native ad handled by CatAdListener.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.CategoryAdapter;
import app.ads.CatAdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class Winzo_ActivityCat extends AppCompatActivity {

    public RecyclerView guideList;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // With no connection at creation, no ad is requested and nativeAd stays null.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            CatAdListener catAdListener = new CatAdListener(this);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(catAdListener).build());
        }
        guideList = findViewById(R.id.rvGuide);
        guideList.setLayoutManager(new GridLayoutManager(this, 2));
        CategoryAdapter adapter = new CategoryAdapter(this, new CategoryAdapter.CategorySelectionListener() {
            @Override
            public void categorySelected(int position) {
                // Saved where FrgTrendingVideo reads the language, then the caller reloads it.
                getSharedPreferences("catposiion", MODE_PRIVATE).edit().putInt("position", position).apply();
                // The result is set before finish so the caller's onActivityResult sees RESULT_OK;
                // leaving by back gives no OK result.
                setResult(RESULT_OK);
                finish();
            }
        });
        guideList.setAdapter(adapter);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

}
