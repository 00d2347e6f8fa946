/*
 * Opens the vertical player for a tapped favourite card. It hands the player the adapter's whole
 * list and the row position fixed when this listener was built.
 */
package app.trending;

import android.content.Intent;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class FavoriteItemClickListener implements View.OnClickListener {

    public final FavoriteVideosFragment.FavoriteVideoAdapter adapter;
    public final int position;

    public FavoriteItemClickListener(FavoriteVideosFragment.FavoriteVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The "position" extra indexes into the "itemsList" extra, so both come from the same
        // adapter list.
        adapter.activity.startActivity(new Intent(adapter.activity, Winzo_ActivityVerticalPlayer.class)
                .putExtra("position", position).putExtra("itemsList", adapter.items));
    }
}
