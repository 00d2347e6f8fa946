package app.trending;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.videolist.VideoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgFunnyShortVideo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of the funny-video feed, appends the parsed items to the static
 * FrgFunnyShortVideo.funnyVideos list, and updates the fragment's paging state.
 */
public class FunnyVideoResponseHandler extends TextHttpResponseHandler {

    public final FrgFunnyShortVideo fragment;

    public FunnyVideoResponseHandler(final FrgFunnyShortVideo fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        Log.e("response", "no");
        fragment.loadingIndicator.setVisibility(View.GONE);

        // retryCount counts failures in a row and is reset by any body that parses. Failures 1 to
        // 4 each request the next page, not the same one again. The fifth failure in a row stops
        // the chain.
        fragment.retryCount++;

        if (fragment.retryCount < 5) {
            fragment.pageNumber = fragment.pageNumber + 1;
            fragment.loadVideos();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        fragment.loadingIndicator.setVisibility(View.GONE);

        if (response != null && !response.equals("")) {
            try {
                JSONObject obj = new JSONObject(response);
                Gson gson = new Gson();
                SharedPreferences prefs = fragment.getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                // Favourites are kept as one JSON list under "MyFave" in the "Like" preferences.
                // An absent value parses to null, which is replaced below.
                ArrayList<VideoItem> item2 = gson.fromJson(prefs.getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                }.getType());

                if (item2 == null) {
                    item2 = new ArrayList<>();
                }
                JSONArray array = obj.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    VideoItem item = new VideoItem();
                    // The single "url" field fills the thumbnail, video and avatar alike.
                    item.thumbnail = object.getString("url");
                    item.videoUrl = object.getString("url");
                    item.userImage = object.getString("url");
                    item.userName = object.getString("title");

                    // mark the item as liked if it is already among the saved favourites
                    boolean found = false;

                    // The scan is case-insensitive and runs over every favourite for every item,
                    // so the cost is page size × favourites.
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
                    FrgFunnyShortVideo.funnyVideos.add(item);
                }

                // Any non-empty page keeps paging on; only an empty "data" array stops it.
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
