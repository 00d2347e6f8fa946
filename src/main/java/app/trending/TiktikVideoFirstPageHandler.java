/*
 * Replaces the shared static videoList with one reply's entries under "payload" then "d", marking
 * videos already saved as favourites and shuffling the result. On the first parsed reply for a
 * list view without an adapter, it builds a two-column grid in which every seventh row spans the
 * full width. It also attaches a VideoListAdapter over that list and a scroll listener whose
 * onLoadMore asks the fragment for another page while hasMore is set. Later replies only notify
 * the adapter. Failures log and close the progress dialog, with no retry.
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

public class TiktikVideoFirstPageHandler extends TextHttpResponseHandler {

    public final FrgTiktikShortVideo fragment;
    public final ProgressDialog dialog;

    public TiktikVideoFirstPageHandler(final FrgTiktikShortVideo fragment, final ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        Log.e("response", "no");
        // On failure the list and grid are left untouched, so the items already shown stay.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        dialog.dismiss();
        // A null or empty body changes nothing beyond closing the dialog.
        if (response != null && !response.equals("")) {
            try {
                // Clearing happens before parsing, so this reply's entries replace all earlier
                // ones rather than adding to them.
                FrgTiktikShortVideo.videoList.clear();
                JSONObject obj = new JSONObject(response);
                // A reply lacking "payload" or "d" throws here, after the list was already
                // emptied.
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
                    // The "b" value serves as both thumbnail and user image; "b", "v" and "n" are
                    // all required.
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
                // Each load gets a new random order, so which videos fall on the full-width rows
                // changes too.
                Collections.shuffle(FrgTiktikShortVideo.videoList);
                // The grid, adapter and scroll listener are created once per list view, also for a
                // rebuilt view. Later loads only notify the existing adapter.
                if (fragment.recyclerView.getAdapter() == null) {
                    final GridLayoutManager gridLayoutManager =
                            new GridLayoutManager(fragment.getActivity(), 2);
                    // every seventh item spans the full row
                    gridLayoutManager.setSpanSizeLookup(
                            new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Positions 6, 13 and 20 give 7, 14 and 21, which divide by 7,
                                    // so they take both columns. Position 0 gives 1 and takes one
                                    // column like the rest.
                                    if (position != 0 && (position + 1) % 7 == 0) {
                                        return 2;
                                    } else {
                                        return 1;
                                    }
                                }
                            });

                    fragment.recyclerView.setLayoutManager(gridLayoutManager);
                    // The adapter is given the static list that later loads clear and refill
                    // before notifying it.
                    fragment.videoAdapter = new VideoListAdapter(fragment.activity, FrgTiktikShortVideo.videoList);
                    fragment.recyclerView.setAdapter(fragment.videoAdapter);
                    fragment.videoAdapterHelper =
                            new EndlessScrollListener(gridLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    // hasMore is only read here; while it is false, reaching the
                                    // end requests nothing. Otherwise pageIndex rises by one
                                    // before fetchVideos() is called.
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
     * Failures delivered as raw bytes are handled by the superclass first; the dialog is then
     * closed here as well.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        super.onFailure(statusCode, headers, bytes, e);
        dialog.dismiss();
    }
}
