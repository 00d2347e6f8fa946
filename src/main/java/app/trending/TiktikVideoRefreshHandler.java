/*
 * Handles a reply for the short-video grid exactly as the next-page handler does. A parsed reply
 * clears the shared static videoList and refills it from the entries under "payload" then "d". It
 * marks videos whose URL matches a saved favourite, ignoring case, then shuffles. A list view
 * without an adapter gets a plain two-column grid, a VideoListAdapter over that list and a scroll
 * listener that asks for further pages while hasMore is set. Otherwise the existing adapter is
 * notified. Failures log and close the progress dialog only.
 */
package app.trending;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.VideoListAdapter;
import app.videolist.EndlessScrollListener;
import app.videolist.VideoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTiktikShortVideo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TiktikVideoRefreshHandler extends TextHttpResponseHandler {

    public final FrgTiktikShortVideo fragment;
    public final ProgressDialog dialog;

    public TiktikVideoRefreshHandler(final FrgTiktikShortVideo fragment, final ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        // A failed request leaves the current list on screen and triggers no retry.
        Log.e("response", "no");
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        dialog.dismiss();
        // A null or empty body is ignored apart from the dialog being closed.
        if (response != null && !response.equals("")) {
            try {
                // The list is emptied before the body is parsed, so a parsed reply fully replaces
                // what was shown.
                FrgTiktikShortVideo.videoList.clear();
                JSONObject obj = new JSONObject(response);
                // Both "payload" and its "d" array are required; without them a JSONException is
                // thrown after the clear.
                JSONArray array = obj.getJSONObject("payload").getJSONArray("d");

                Gson gson = new Gson();
                SharedPreferences prefs = fragment.getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                ArrayList<VideoItem> item2 = gson.fromJson(prefs.getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                }.getType());
                if (item2 == null) {
                    item2 = new ArrayList<>();
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    VideoItem item = new VideoItem();
                    // The "b" value becomes both thumbnail and user image; "b", "v" and "n" must
                    // all be present.
                    item.thumbnail = object.getString("b");
                    item.videoUrl = object.getString("v");
                    item.userImage = object.getString("b");
                    item.userName = object.getString("n");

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
                    FrgTiktikShortVideo.videoList.add(item);
                }
                // The order is randomised on every load.
                Collections.shuffle(FrgTiktikShortVideo.videoList);
                // The layout, adapter and scroll listener are built only when the list view has no
                // adapter. Otherwise the existing adapter is only notified.
                if (fragment.recyclerView.getAdapter() == null) {
                    // Without a span lookup, each item occupies one of the two columns.
                    final GridLayoutManager gridLayoutManager =
                            new GridLayoutManager(fragment.activity, 2);
                    fragment.recyclerView.setLayoutManager(gridLayoutManager);
                    // The new adapter is given the static list that every later parsed reply
                    // clears, refills and then notifies.
                    fragment.videoAdapter = new VideoListAdapter(fragment.activity, FrgTiktikShortVideo.videoList);

                    fragment.recyclerView.setAdapter(fragment.videoAdapter);
                    fragment.videoAdapterHelper =
                            new EndlessScrollListener(gridLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    // Nothing is requested while hasMore is false. Otherwise
                                    // pageIndex is raised by one and fetchVideos() is called.
                                    if (fragment.hasMore) {
                                        fragment.pageIndex = fragment.pageIndex + 1;
                                        fragment.fetchVideos();
                                    }
                                }
                            };
                    fragment.recyclerView.addOnScrollListener(fragment.videoAdapterHelper);
                } else {
                    fragment.videoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The list may already be cleared or partly refilled, so the grid is told of it.
                if (fragment.videoAdapter != null) {
                    fragment.videoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Failures delivered as raw bytes pass through the superclass first, then the dialog is closed
     * here too.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        super.onFailure(statusCode, headers, bytes, e);
        dialog.dismiss();
    }
}
