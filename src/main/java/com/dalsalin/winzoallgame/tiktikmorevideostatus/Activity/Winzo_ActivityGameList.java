/*
 * Builds one category's game list from resource arrays chosen by the type extra. Titles, page
 * paths and image ids are read by name, each page path is prefixed with the base from
 * FetchTask.serverUrl, and the three parallel arrays go to SubGameAdapter in a one-column grid.
 * The back row calls onBackPressed.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.SubGameAdapter;
import app.update.checker.core.FetchTask;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Lists the games of the category given by the "type" extra (its index in
 * ActivityGameCategory.gameNames) under the "title" extra. The games ship as the arrays
 * game_titles_N, game_pages_N and game_images_N; each page path is on the game server.
 */
public class Winzo_ActivityGameList extends AppCompatActivity {

    public RecyclerView gameList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("title"));

        int type = getIntent().getIntExtra("type", 0);
        Resources res = getResources();
        // The resource name is built at run time, so type 2 reads game_titles_2. A type with no
        // such array gives id 0, and getStringArray then throws Resources.NotFoundException.
        String[] titles = res.getStringArray(res.getIdentifier("game_titles_" + type, "array", getPackageName()));
        String[] games = res.getStringArray(res.getIdentifier("game_pages_" + type, "array", getPackageName()));
        for (int i = 0; i < games.length; i++) {
            // Rewrites the array in place: the path at index i becomes base + "/" + path, with the
            // base read again on each pass.
            games[i] = FetchTask.serverUrl(this) + "/" + games[i];
        }
        TypedArray imageArray = res.obtainTypedArray(res.getIdentifier("game_images_" + type, "array", getPackageName()));
        int[] images = new int[imageArray.length()];
        for (int i = 0; i < images.length; i++) {
            // A missing entry yields 0. The TypedArray is recycled right after copying, because it
            // must be recycled before it is dropped.
            images[i] = imageArray.getResourceId(i, 0);
        }
        imageArray.recycle();

        this.gameList = (RecyclerView) findViewById(R.id.rv_Game);
        this.gameList.setLayoutManager(new GridLayoutManager(this, 1));
        this.gameList.setAdapter(new SubGameAdapter(this, games, images, titles));
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
