/*
 * Loads a video feed into the static videoList, with the request language taken from
 * LanguageNames.languages at the index stored as "position" in the "catposiion" preferences.
 * onCreateView and fetchVideos both post the same JSON twice to the URL returned by the native
 * Trending(), once with the body and once without. onCreateView passes the responses, with a
 * shared progress dialog, to handler classes that receive this fragment, while fetchVideos parses
 * them inline. Parsing marks entries found among the "MyFave" favourites as liked, skips URLs
 * already listed, and sets hasMore to false on an empty payload.d. The static block loads the
 * native library when the class is initialized.
 */
package com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trending.TrendingVideoHandler;
import app.trending.TrendingVideoHandlerAlt;
import app.gallery.adapters.VideoListAdapter;
import app.languages.LanguageNames;
import app.videolist.EndlessScrollListener;
import app.videolist.VideoItem;
import com.google.gson.reflect.TypeToken;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance shares one static list. The two requests of each load can answer in either order,
 * so all state here is updated from whichever response arrives.
 */
public class FrgTrendingVideo extends Fragment {
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Each fetchVideos callback calls notifyDataSetChanged on this, so it must be assigned before
     * the first such response is handled.
     */
    public VideoListAdapter videoAdapter;
    public EndlessScrollListener videoAdapterHelper;
    public Activity activity;
    /**
     * Set to false by a paging response whose "d" is empty.
     */
    public boolean hasMore = true;
    public int pageIndex = 0;
    /**
     * Static and only ever appended to here, so entries persist across views and instances of this
     * fragment.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList();

    /**
     * Inflates frg_popular, keeps the activity and views, then sends the first pair of requests.
     * The method returns at once, and the list fills as the responses arrive.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        this.activity = getActivity();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rvVideo);
        this.loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.aviLoadMOre);
        System.gc();
        // A single dialog is passed to both handlers below, and this method never dismisses it.
        ProgressDialog prgressDl = new ProgressDialog(FrgTrendingVideo.this.activity);
        prgressDl.setMessage("Loading...");
        prgressDl.setCancelable(false);

        prgressDl.show();
        AsyncHttpClient client = new AsyncHttpClient();
        // Read timeout of 50000 ms (50 seconds) for both posts.
        client.setResponseTimeout(50000);
        SharedPreferences sp = this.activity.getSharedPreferences("UserId", Context.MODE_PRIVATE);
        String tiktikId = sp.getString("Id", "YOUR_USER_ID");
        String secret = sp.getString("secret", "YOUR_SECRET");
        String dDid = sp.getString("deviceId", "YOUR_DEVICE_ID");
        // Defaults to 1. It must be a valid index into LanguageNames.languages, because an
        // out-of-range value throws ArrayIndexOutOfBoundsException, which neither catch below
        // handles.
        int cat = this.activity.getSharedPreferences("catposiion", Context.MODE_PRIVATE).getInt("position", 1);
        StringEntity entity = null;
        try {
            // The language name is inserted without quotes and relies on org.json accepting bare
            // words. Printing the object back quotes it, so the body sent is standard JSON.
            entity = new StringEntity(new JSONObject("{\"appVersion\":52,\"bn\":\"broker1\",\"client\":\"android\",\"deviceId\":\"" + dDid + "\",\"message\":{\"adData\":{\"adsShown\":0,\"firstFeed\":false},\"lang\":" + LanguageNames.languages[cat] + ",\"playEvents\":[],\"r\":\"VideoFeed_Prefetch\"},\"passCode\":\"" + secret + "\",\"resTopic\":\"response/user_YOUR_USER_ID_YOUR_PASSCODE\",\"userId\":\"" + tiktikId + "\"}").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Both posts start together, the first with the body and the second with none, even when
        // the body was built.
        client.post(this.activity, Trending(), entity, "application/json", new TrendingVideoHandler(this, prgressDl));
        client.post(this.activity, Trending(), null, "application/json", new TrendingVideoHandlerAlt(this, prgressDl));

        return view;
    }

    /**
     * Requests another batch with the same pair of posts as onCreateView, but parses the responses
     * here. loadingIndicator is shown until a callback hides it. Each successful response adds
     * only unseen URLs to videoList and then refreshes the adapter.
     */
    public void fetchVideos() {
        System.gc();
        this.loadingIndicator.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(50000);
        SharedPreferences sp = this.activity.getSharedPreferences("UserId", Context.MODE_PRIVATE);
        String tiktikId = sp.getString("Id", "YOUR_USER_ID");
        String secret = sp.getString("secret", "YOUR_SECRET");
        String dDid = sp.getString("deviceId", "YOUR_DEVICE_ID");
        // The same index rule applies: the stored position has to fit LanguageNames.languages.
        int cat = this.activity.getSharedPreferences("catposiion", Context.MODE_PRIVATE).getInt("position", 1);
        // Remains null when the JSON cannot be parsed, and then both posts are sent without a
        // body.
        StringEntity entity = null;
        try {
            entity = new StringEntity(new JSONObject("{\"appVersion\":52,\"bn\":\"broker1\",\"client\":\"android\",\"deviceId\":\"" + dDid + "\",\"message\":{\"adData\":{\"adsShown\":0,\"firstFeed\":false},\"lang\":" + LanguageNames.languages[cat] + ",\"playEvents\":[],\"r\":\"VideoFeed_Prefetch\"},\"passCode\":\"" + secret + "\",\"resTopic\":\"response/user_YOUR_USER_ID_YOUR_PASSCODE\",\"userId\":\"" + tiktikId + "\"}").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // This post carries the body. Its failure and success paths both hide the indicator.
        client.post(this.activity, Trending(), entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // A failed request changes neither videoList nor hasMore.
                Log.e("response", "no");
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // Hidden first, so a response that later fails to parse still clears the
                // indicator.
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
                // A null or empty body adds nothing, leaves hasMore true and sends no adapter
                // notification.
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        Activity activity = FrgTrendingVideo.this.getActivity();
                        com.google.gson.Gson g = new com.google.gson.Gson();
                        FrgTrendingVideo.this.getActivity();
                        // Gson returns null for the empty string stored when no favourites exist,
                        // which the null check below handles.
                        ArrayList<VideoItem> myFaveList = g.fromJson(activity.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (myFaveList == null) {
                            myFaveList = new ArrayList();
                        }
                        // payload.d must be an array. Any parse error jumps to the catch, keeping
                        // and showing items already added from this response.
                        JSONArray feedJson = jsonObject.getJSONObject("payload").getJSONArray("d");
                        // An empty page ends paging, whichever of the two posts brings it.
                        if (feedJson.length() == 0) {
                            FrgTrendingVideo.this.hasMore = false;
                        }
                        for (int i = 0; i < feedJson.length(); i++) {
                            // Each entry needs string values under b, v and n. A missing key
                            // throws and ends the loop at that entry.
                            JSONObject jsVideoObject = feedJson.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.thumbnail = jsVideoObject.getString("b");
                            item.videoUrl = jsVideoObject.getString("v");
                            // Both thumbnail and userImage take the value of "b".
                            item.userImage = jsVideoObject.getString("b");
                            item.userName = jsVideoObject.getString("n");
                            boolean isSame = false;
                            for (int j = 0; j < myFaveList.size(); j++) {
                                if (myFaveList.get(j).videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    isSame = true;
                                }
                            }
                            if (isSame) {
                                item.liked = true;
                            } else {
                                item.liked = false;
                            }
                            // The two posts of a page each bring a batch, so a video already in
                            // the list is not added again.
                            boolean listed = false;
                            // This is a linear scan per item: 200 listed and 10 incoming items
                            // mean 2000 comparisons.
                            for (VideoItem shown : FrgTrendingVideo.videoList) {
                                if (shown.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    listed = true;
                                }
                            }
                            if (!listed) {
                                FrgTrendingVideo.videoList.add(item);
                            }
                        }
                        // Notifies the whole data set, so the adapter rebinds every row rather
                        // than only the new ones.
                        FrgTrendingVideo.this.videoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Items added before the failure are shown too.
                        FrgTrendingVideo.this.videoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs the superclass handling before hiding the indicator on this failure path.
                super.onFailure(statusCode, headers, responseBody, error);
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
            }
        });
        // The bodiless second post. Videos it shares with the first response are skipped by the
        // URL check, whichever response arrives first.
        client.post(this.activity, Trending(), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Log.e("response", "no");
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Favourites are read again for this response, so a like saved after the
                        // first response is reflected here.
                        Activity activity = FrgTrendingVideo.this.getActivity();
                        com.google.gson.Gson g = new com.google.gson.Gson();
                        FrgTrendingVideo.this.getActivity();
                        ArrayList<VideoItem> myFaveList = g.fromJson(activity.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (myFaveList == null) {
                            myFaveList = new ArrayList();
                        }
                        // A throw at this point comes before any item is added, so only the
                        // refresh in the catch runs.
                        JSONArray feedJson = jsonObject.getJSONObject("payload").getJSONArray("d");
                        // An empty page ends paging, whichever of the two posts brings it.
                        if (feedJson.length() == 0) {
                            FrgTrendingVideo.this.hasMore = false;
                        }
                        for (int i = 0; i < feedJson.length(); i++) {
                            JSONObject jsVideoObject = feedJson.getJSONObject(i);
                            // Items are added to videoList inside the loop, so a URL that appears
                            // twice in one batch is added only once.
                            VideoItem item = new VideoItem();
                            item.thumbnail = jsVideoObject.getString("b");
                            item.videoUrl = jsVideoObject.getString("v");
                            item.userImage = jsVideoObject.getString("b");
                            item.userName = jsVideoObject.getString("n");
                            boolean isSame = false;
                            for (int j = 0; j < myFaveList.size(); j++) {
                                if (myFaveList.get(j).videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    isSame = true;
                                }
                            }
                            if (isSame) {
                                item.liked = true;
                            } else {
                                item.liked = false;
                            }
                            // The two posts of a page each bring a batch, so a video already in
                            // the list is not added again.
                            boolean listed = false;
                            for (VideoItem shown : FrgTrendingVideo.videoList) {
                                if (shown.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    listed = true;
                                }
                            }
                            if (!listed) {
                                FrgTrendingVideo.videoList.add(item);
                            }
                        }
                        // The adapter rebinds all rows after each response.
                        FrgTrendingVideo.this.videoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Items added before the failure are shown too.
                        FrgTrendingVideo.this.videoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                FrgTrendingVideo.this.loadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Supplies the URL for every post in this class and is implemented in "native-lib".
     */
    public native String Trending();

    static {
        // Runs during class initialization, so Trending() is linked before any instance exists. A
        // load failure propagates and leaves the class unusable.
        System.loadLibrary("native-lib");
    }

    /**
     * Only calls the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
