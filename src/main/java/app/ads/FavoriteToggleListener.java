/*
 * Toggles whether the video at one position is in a favorites list kept as JSON under "MyFave" in
 * the "Like" shared preferences. A click copies that video's URL into the activity's videoUrl,
 * parses the stored list, and removes the first entry whose URL matches or, if none does, appends
 * the current video. It then sets the item's liked flag and the like button's icon to match and
 * writes the whole list back. Matching compares against the activity's videoUrl field, so that
 * field is overwritten on each click.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.videolist.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteToggleListener implements View.OnClickListener {
    public final Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter;
    public final int position;
    public final Winzo_ActivityVerticalPlayer.VideoPagerAdapter.VideoViewHolder holder;

    public FavoriteToggleListener(Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter, int position, Winzo_ActivityVerticalPlayer.VideoPagerAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.videoUrl = adapter.activity.videoList.get(position).videoUrl;
        adapter.activity.fileName = null;
        SharedPreferences like = adapter.activity.getSharedPreferences("Like", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = like.edit();
        Gson gson = new Gson();
        // An absent key yields "", which Gson parses to null; the null check below turns that into
        // an empty list.
        String json = like.getString("MyFave", "");
        ArrayList<VideoItem> favorites = gson.fromJson(json, new TypeToken<List<VideoItem>>() {

        }.getType());
        if (favorites == null) {
            favorites = new ArrayList<VideoItem>();
        }
        boolean found = false;
        for (int i = 0; i < favorites.size(); i++) {
            VideoItem video = favorites.get(i);
            // Matching ignores case, so "A.mp4" and "a.mp4" count as the same favorite. The loop
            // stops right after the removal, so at most one entry is removed and no shifted index
            // is read.
            if (video.videoUrl.equalsIgnoreCase(adapter.activity.videoUrl)) {
                favorites.remove(i);
                adapter.activity.videoList.get(position).liked = false;
                holder.likeButton.setImageResource(R.drawable.ic_tc_fav);
                found = true;
                break;
            }

        }

        if (!found) {
            VideoItem currentVideo = adapter.activity.videoList.get(position);
            currentVideo.liked = true;
            favorites.add(currentVideo);
            adapter.activity.videoList.get(position).liked = true;
            holder.likeButton.setImageResource(R.drawable.ic_fill_like);
        }
        editor.putString("MyFave", gson.toJson(favorites));
        // commit writes synchronously, so the stored list is updated before onClick returns.
        editor.commit();
    }
}
