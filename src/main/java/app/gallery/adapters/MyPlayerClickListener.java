/*
 * Opens the player activity for a tapped video file row, passing the row's position as the
 * "position" extra.
 */
package app.gallery.adapters;

import android.content.Intent;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

public class MyPlayerClickListener implements View.OnClickListener {

    public final VideoFilesAdapter adapter;
    /**
     * This is the index into VideoFilesAdapter.files at bind time. The player receives only this
     * number, not the file.
     */
    public final int position;

    public MyPlayerClickListener(VideoFilesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, ActivityMyPlayer.class).putExtra("position", position));
    }
}
