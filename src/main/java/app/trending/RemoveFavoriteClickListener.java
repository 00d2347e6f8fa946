/*
 * Removes a favourite when its heart is tapped. It reloads the stored "MyFave" list and deletes
 * the first entry whose video URL matches the tapped row, ignoring case. It then drops that row
 * from the fragment's videos, refreshes the grid and error text, and saves the list back.
 */
package app.trending;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.videolist.VideoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RemoveFavoriteClickListener implements View.OnClickListener {

    public final FavoriteVideosFragment.FavoriteVideoAdapter adapter;
    public final int position;

    public RemoveFavoriteClickListener(FavoriteVideosFragment.FavoriteVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = adapter.activity.getSharedPreferences("Like", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<VideoItem> arrayList = gson.fromJson(prefs.getString("MyFave", ""), new TypeToken<List<VideoItem>>() {}.getType());

        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        // The displayed list is reversed, so the tapped row's favourite is looked up by its URL.
        VideoItem item = adapter.fragment.videos.get(position);
        // Only the first match is removed. If none matches, the grid stays as it is, but the
        // unchanged list is still written back.
        for (int i = 0; i < arrayList.size(); i++) {
            VideoItem item1 = arrayList.get(i);
            if (item1.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                arrayList.remove(i);
                // videos is the adapter's own items list, so this removal plus
                // notifyDataSetChanged() updates the grid and rebinds every later row with its new
                // position.
                adapter.fragment.videos.remove(position);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        if (adapter.fragment.videos.size() > 0) {
            adapter.fragment.errorText.setVisibility(View.GONE);
        } else {
            adapter.fragment.errorText.setVisibility(View.VISIBLE);
        }

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("MyFave", gson.toJson(arrayList));
        // commit() writes synchronously before onClick returns; its boolean result is not checked.
        ed.commit();
    }
}
