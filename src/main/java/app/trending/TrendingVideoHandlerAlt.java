/*
 * Handles the trending video HTTP reply for a FrgTrendingVideo in the same flow as
 * TrendingVideoHandler, but its grid has no span lookup, so every cell takes one of two columns. A
 * successful body replaces the fragment's static videoList with parsed items, each flagged liked
 * by a case-insensitive URL match against saved favourites, and then shuffles the list. The first
 * reply for a view with no adapter creates the grid, its adapter and a paging listener; later
 * replies only notify the adapter. Failures only dismiss the progress dialog.
 */
package app.trending;

import android.app.ProgressDialog;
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
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTrendingVideo;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingVideoHandlerAlt extends TextHttpResponseHandler {
    public final FrgTrendingVideo fragment;
    public final ProgressDialog progressDialog;

    public TrendingVideoHandlerAlt(FrgTrendingVideo fragment,ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only logs and closes the dialog; the grid keeps whatever it showed before.
        Log.e("response", "no");
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Closed before any parsing, so the dialog never outlives a reply.
        progressDialog.dismiss();
        if (responseString != null && !responseString.equals("")) {
            try {
                // The shared list is emptied on every successful reply, so after paging it holds
                // just the newest reply's items.
                FrgTrendingVideo.videoList.clear();
                // JSONException from a missing "payload", "d" or item field is caught below.
                JSONObject payload = new JSONObject(responseString).getJSONObject("payload");
                JSONArray dataArray = payload.getJSONArray("d");
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("Like", fragment.getActivity().MODE_PRIVATE);
                Gson gson = new Gson();
                // An unsaved favourites value yields the empty default, which Gson turns into
                // null; the check below swaps in an empty list.
                String json = sharedPreferences.getString("MyFave", "");
                Type type = new TypeToken<List<VideoItem>>() {}.getType();
                ArrayList<VideoItem> favorites = gson.fromJson(json, type);

                if (favorites == null) {
                    favorites = new ArrayList<>();
                }
                for (int i = 0; i < dataArray.length(); i++) {
                    boolean liked;
                    JSONObject videoObject = dataArray.getJSONObject(i);
                    VideoItem videoItem = new VideoItem();
                    videoItem.thumbnail = videoObject.getString("b");
                    videoItem.videoUrl = videoObject.getString("v");
                    videoItem.userImage = videoObject.getString("b");
                    videoItem.userName = videoObject.getString("n");
                    boolean exists = false;

                    for (int j = 0; j < favorites.size(); j++) {
                        if (favorites.get(j).videoUrl.equalsIgnoreCase(videoItem.videoUrl)) {
                            exists = true;
                        }
                    }
                    if (exists) {
                        liked = true;
                    } else {
                        liked = false;
                    }
                    videoItem.liked = liked;
                    FrgTrendingVideo.videoList.add(videoItem);
                }
                // Shuffling changes item positions on every reply.
                Collections.shuffle(FrgTrendingVideo.videoList);
                // The first response for a list view creates the grid, adapter and endless-scroll
                // listener. Later ones just notify the existing adapter.
                if (fragment.recyclerView.getAdapter() == null) {
                    // This layout manager is held only by the view and the scroll listener; it is
                    // not stored on the fragment.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.activity, 2);
                    fragment.recyclerView.setLayoutManager(gridLayoutManager);
                    fragment.videoAdapter = new VideoListAdapter(fragment.activity, FrgTrendingVideo.videoList);
                    fragment.recyclerView.setAdapter(fragment.videoAdapter);
                    fragment.videoAdapterHelper = new EndlessScrollListener(gridLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                            // The page index advances and fetchVideos runs only while hasMore is
                            // set on the fragment.
                            if (fragment.hasMore) {
                                fragment.pageIndex = fragment.pageIndex + 1;
                                fragment.fetchVideos();
                            }
                        }
                    };
                    fragment.recyclerView.addOnScrollListener(fragment.videoAdapterHelper);
                    // The freshly built adapter already sees the filled list, so no notify call is
                    // needed on this path.
                    return;
                }
                fragment.videoAdapter.notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
                // The list may already be cleared or partly refilled, so the grid is told of it.
                if (fragment.videoAdapter != null) {
                    fragment.videoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The superclass runs its failure handling before the dialog is closed.
        super.onFailure(statusCode, headers, responseBody, error);
        progressDialog.dismiss();
    }
}
