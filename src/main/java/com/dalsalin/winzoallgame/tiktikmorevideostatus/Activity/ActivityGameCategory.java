/*
 * Lists the game categories in a one-column grid, feeding an adapter with two parallel arrays of
 * labels and images. When the device is online, it also loads two native ads with separate
 * listeners that are given this activity.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.GameCategoryAdListener;
import app.ads.GameCategoryBannerAdListener;
import app.gallery.adapters.GameAdapter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class ActivityGameCategory extends AppCompatActivity {

    /**
     * These are public and are not set here apart from the two ads; the listeners receive this
     * activity.
     */
    public LinearLayout firstAdContainer, secondAdContainer;
    public NativeAdLayout firstAdLayout, secondAdLayout;
    public NativeAd firstNativeAd, secondNativeAd;
    public RecyclerView gameList;
    /**
     * Labels line up by index with gameImages (index 0 is "NEW GAMES" with hagobtn_new). Keep both arrays
     * the same length (11 now) and in the same order when editing either one.
     */
    public static String[] gameNames = {"NEW GAMES", "BEST GAMES", "ARCADE GAMES", "RACING GAMES", "SPORT GAMES", "MATCH 3 GAMES", "GIRLS GAMES", "JUMP & RUN", "BUBBLE SHOOTER", "PUZZLE GAMES", "QUIZ GAMES"};
    /**
     * Entries are mipmap resource ids, and the adapter gets this array together with gameNames.
     */
    public static int[] gameImages = {R.mipmap.hagobtn_new, R.mipmap.hagobtn_best, R.mipmap.hagobtn_ag, R.mipmap.hagobtn_racing, R.mipmap.hagobtn_sport, R.mipmap.hagobtn_3_game, R.mipmap.hagobtn_girls, R.mipmap.hagobtn_jump, R.mipmap.hagobtn_bubble, R.mipmap.hagobtn_puzzle, R.mipmap.hagobtn_quiz};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Ads load only when online; the game list below is built in either case.
        if (Winzo_ActivityGameDasboard.isOnline(ActivityGameCategory.this)) {
            firstNativeAd = new NativeAd(this, getString(R.string.Fb_Native));
            GameCategoryAdListener nativeAdListener = new GameCategoryAdListener(this);
            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            secondNativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            GameCategoryBannerAdListener bannerAdListener = new GameCategoryBannerAdListener(this);
            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig().withAdListener(bannerAdListener).build());

        }


        this.gameList = (RecyclerView) findViewById(R.id.rv_Game);
        // An exception in this setup is printed and swallowed. The activity still opens, but the
        // list may end up with no adapter and show nothing.
        try {
            // A span count of 1 makes the grid behave as a single vertical column.
            this.gameList.setLayoutManager(new GridLayoutManager(this, 1));
            // This tells the RecyclerView that its own size does not depend on the adapter's item
            // count.
            this.gameList.setHasFixedSize(true);
            this.gameList.setAdapter(new GameAdapter(this, gameImages, gameNames));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
