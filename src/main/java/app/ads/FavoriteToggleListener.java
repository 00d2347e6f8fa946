package app.ads;

import android.content.SharedPreferences;
import android.view.View;

import app.videolist.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggles the current video in the favourites list, stored as JSON under "MyFave" in the "Like"
 * preferences.
 */
public class FavoriteToggleListener implements View.OnClickListener {
    public final Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter;
    public final int position;
    public final Winzo_ActivityVerticalPlayer.VideoPagerAdapter.VideoViewHolder item;

    public FavoriteToggleListener(Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter, int position, Winzo_ActivityVerticalPlayer.VideoPagerAdapter.VideoViewHolder item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.videoUrl = adapter.activity.videoList.get(position).videoUrl;
        adapter.activity.fileName = null;
        SharedPreferences like = adapter.activity.getSharedPreferences("Like", 0);
        SharedPreferences.Editor e1 = like.edit();
        Gson gson1 = new Gson();
        String json1 = like.getString("MyFave", "");
        // Missing or empty JSON parses to null, so the list then starts empty.
        ArrayList<VideoItem> favorites = gson1.fromJson(json1, new TypeToken<List<VideoItem>>() {

        }.getType());
        if (favorites == null) {
            favorites = new ArrayList<VideoItem>();
        }
        boolean found = false;
        for (int i = 0; i < favorites.size(); i++) {
            VideoItem video = favorites.get(i);
            // Matches by URL ignoring case. Only the first match is removed, then the loop stops,
            // so it never walks a shifted list.
            if (video.videoUrl.equalsIgnoreCase(adapter.activity.videoUrl)) {
                favorites.remove(i);
                adapter.activity.videoList.get(position).liked = false;
                item.likeButton.setImageResource(R.drawable.ic_tc_fav);
                found = true;
                break;
            }

        }

        // No match means the video is not yet a favourite, so it is added and marked liked.
        if (!found) {
            VideoItem t = adapter.activity.videoList.get(position);
            t.liked = true;
            favorites.add(t);
            adapter.activity.videoList.get(position).liked = true;
            item.likeButton.setImageResource(R.drawable.ic_fill_like);
        }
        // The whole list is rewritten on every toggle, and commit writes it synchronously.
        e1.putString("MyFave", gson1.toJson(favorites));
        e1.commit();
    }
}
