/*
 * Handles the HTTP reply for the trending video grid of a FrgTrendingVideo and drives its paging.
 * A successful body is parsed into VideoItem entries that replace the contents of the fragment's
 * static videoList. Each entry is marked liked when its URL is among the favourites saved in
 * shared preferences, and the list is then shuffled. The first reply for a view with no adapter
 * builds a two-column grid, its adapter and an endless-scroll listener that raises pageIndex and
 * calls fetchVideos; later replies only refresh the adapter. Both failure callbacks dismiss the
 * progress dialog.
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

public class TrendingVideoHandler extends TextHttpResponseHandler {
    public final FrgTrendingVideo fragment;
    public final ProgressDialog progressDialog;

    public TrendingVideoHandler(FrgTrendingVideo fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e("response", "no");
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The dialog closes before parsing, so it goes away even when the body is empty or
        // malformed.
        progressDialog.dismiss();
        // A null or empty body is skipped entirely, leaving the previous list and grid in place.
        if (!(responseString == null || responseString.equals(""))) {
            try {
                // Each successful reply empties the shared list first, so the list holds only the
                // items of the latest reply and does not build up across pages.
                FrgTrendingVideo.videoList.clear();
                // A missing key or a wrong type here or in the loop throws JSONException, which
                // the catch below handles.
                JSONObject payload = new JSONObject(responseString).getJSONObject("payload");
                JSONArray dataArray = payload.getJSONArray("d");
                SharedPreferences favePref = fragment.getActivity().getSharedPreferences("Like", fragment.getActivity().MODE_PRIVATE);
                Gson gson = new Gson();
                // Favourites are stored as a JSON array of VideoItem. With nothing saved, the
                // empty default makes Gson return null, and that is replaced by an empty list
                // below.
                String json = favePref.getString("MyFave", "");
                Type type = new TypeToken<List<VideoItem>>() {
                }.getType();
                ArrayList<VideoItem> favorites = gson.fromJson(json, type);
                if (favorites == null) {
                    favorites = new ArrayList<>();
                }
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject videoObject = dataArray.getJSONObject(i);
                    VideoItem video = new VideoItem();
                    video.thumbnail = videoObject.getString("b");
                    video.videoUrl = videoObject.getString("v");
                    video.userImage = videoObject.getString("b");
                    video.userName = videoObject.getString("n");
                    boolean exist = false;
                    for (int j = 0; j < favorites.size(); j++) {
                        if (favorites.get(j).videoUrl.equalsIgnoreCase(video.videoUrl)) {
                            exist = true;
                        }
                    }
                    if (exist) {
                        video.liked = true;
                    } else {
                        video.liked = false;
                    }
                    FrgTrendingVideo.videoList.add(video);
                }
                // The whole list is reordered on every reply, so item positions change between
                // refreshes.
                Collections.shuffle(FrgTrendingVideo.videoList);
                // The first response for a list view creates the layout manager, adapter and scroll
                // listener. Later responses reuse the adapter over the same static list and only
                // notify it.
                if (fragment.recyclerView.getAdapter() == null) {
                    fragment.layoutManager = new GridLayoutManager(fragment.getActivity(), 2);
                    // every seventh item spans both columns
                    fragment.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Example: positions 6, 13 and 20 return 2, while positions 0 through
                            // 5 return 1.
                            if (position != 0 && (position + 1) % 7 == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                    fragment.videoAdapter = new VideoListAdapter(fragment.activity, FrgTrendingVideo.videoList);
                    fragment.recyclerView.setAdapter(fragment.videoAdapter);
                    fragment.videoAdapterHelper = new EndlessScrollListener(fragment.layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            // More pages are requested only while the fragment's hasMore flag is
                            // set; the page index rises before the call so that fetchVideos asks
                            // for the next page.
                            if (fragment.hasMore) {
                                fragment.pageIndex++;
                                fragment.fetchVideos();
                            }
                        }
                    };
                    fragment.recyclerView.addOnScrollListener(fragment.videoAdapterHelper);
                    // Returns early because the new adapter already reads the filled list; only an
                    // adapter that existed before needs notifying.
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
        // The superclass handling runs first, and then the dialog is closed here as well.
        super.onFailure(statusCode, headers, responseBody, error);
        progressDialog.dismiss();
    }
}
