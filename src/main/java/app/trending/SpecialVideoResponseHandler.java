/*
 * Handles the reply for one page of the special-video feed. A parsed reply appends one VideoItem
 * per "feeds" entry to the fragment's videos list, marking those already saved as favourites. It
 * then sets hasMore and refreshes the adapter. Failed requests and bodies that do not parse both
 * go through onFailure, which skips to the next page and asks the fragment to load again. The
 * handler reads and writes the fragment's retryCount, pageNumber, hasMore, videos and adapter
 * fields.
 */
package app.trending;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.videolist.VideoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgSpecialVideo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialVideoResponseHandler extends TextHttpResponseHandler {

    public final FrgSpecialVideo fragment;

    public SpecialVideoResponseHandler(final FrgSpecialVideo fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        Log.e("response", "no");
        fragment.loadingIndicator.setVisibility(View.GONE);

        // Counts failures since the last body that parsed. From 0, failures one to four each raise
        // pageNumber and call loadVideos(); the fifth leaves the count at 5, so no further request
        // is made from here.
        fragment.retryCount++;

        if (fragment.retryCount < 5) {
            // A failed page is skipped rather than requested again.
            fragment.pageNumber = fragment.pageNumber + 1;
            fragment.loadVideos();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        fragment.loadingIndicator.setVisibility(View.GONE);
        // A null or empty body only hides the indicator; videos, hasMore and retryCount keep their
        // values.
        if (response != null && !response.equals("")) {
            try {
                JSONObject obj = new JSONObject(response);
                Gson gson = new Gson();
                // If the fragment is detached, getActivity() gives null, and the resulting
                // exception reaches the catch below as a failed page.
                SharedPreferences prefs = fragment.getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                ArrayList<VideoItem> item2 = gson.fromJson(prefs.getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                }.getType());
                if (item2 == null) {
                    item2 = new ArrayList<>();
                }

                JSONArray array = obj.getJSONArray("feeds");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    VideoItem item = new VideoItem();
                    item.thumbnail = object.getString("thumbnail");
                    item.videoUrl = object.getString("download_url");

                    // Entries without "owner_avatar" reuse the thumbnail as user image. The other
                    // keys are required, and getString throws into the catch when one is missing.
                    if (object.has("owner_avatar")) {
                        item.userImage = object.getString("owner_avatar");
                    } else {
                        item.userImage = object.getString("thumbnail");
                    }

                    item.userName = object.getString("owner_name");

                    // mark the item as liked if it is already among the saved favourites
                    boolean found = false;
                    for (int ii = 0; ii < item2.size(); ii++) {
                        VideoItem item1 = item2.get(ii);
                        if (item1.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                            found = true;
                        }
                    }
                    if (found) {
                        item.liked = true;
                    } else {
                        item.liked = false;
                    }
                    // Items are appended, so earlier pages stay and this page follows them.
                    fragment.videos.add(item);
                }

                // An empty "feeds" array ends paging.
                // The count is reset only by a body that parses whole.
                fragment.retryCount = 0;
                if (array.length() > 0) {
                    fragment.hasMore = true;
                } else {
                    fragment.hasMore = false;
                }
                if (fragment.adapter != null)
                    fragment.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // Items added before the failure are shown too, and the page counts as failed.
                if (fragment.adapter != null)
                    fragment.adapter.notifyDataSetChanged();
                onFailure(statusCode, headers, response, e);
            }
        }
    }
}
