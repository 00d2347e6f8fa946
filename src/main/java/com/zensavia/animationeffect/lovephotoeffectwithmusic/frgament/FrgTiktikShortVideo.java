/*
 * Builds a JSON feed request from the user id, secret and device id kept in the "UserId"
 * preferences and posts it to the URL returned by the native Tiktik(), filling the static
 * videoList behind a RecyclerView. onCreateView sends the first request behind a non-cancelable
 * progress dialog and passes the responses to handler classes that receive this fragment.
 * fetchVideos sends later requests and parses their responses inline. A parsed entry is marked
 * liked when its video URL matches a favourite saved as JSON under "MyFave" in the "Like"
 * preferences, and it is skipped when its URL is already listed. The static block loads the native
 * library when the class is initialized, and this must succeed before Tiktik() can be called.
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
import androidx.recyclerview.widget.RecyclerView;

import app.trending.TiktikVideoFirstPageHandler;
import app.trending.TiktikVideoNextPageHandler;
import app.trending.TiktikVideoRefreshHandler;
import app.gallery.adapters.VideoListAdapter;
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
 * Loads a video feed over HTTP and appends each parsed entry to the shared static videoList. An
 * empty response ends paging, and the request URL comes from the native Tiktik().
 */
public class FrgTiktikShortVideo extends Fragment {
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Each fetchVideos callback calls notifyDataSetChanged on this, so it must be set before any
     * such response is handled.
     */
    public VideoListAdapter videoAdapter;
    public EndlessScrollListener videoAdapterHelper;
    public Activity activity;
    /**
     * Starts true and is set to false by any fetchVideos response whose payload.d array is empty.
     * Nothing here sets it back to true.
     */
    public boolean hasMore = true;
    public int pageIndex = 0;
    /**
     * Static, so every instance of this fragment shares one list and it outlives each view. The
     * code here only adds to it and never clears it.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList();

    /**
     * Inflates frg_popular, keeps the hosting activity and the two views, then starts the first
     * feed load. The view is returned before any response arrives, and the dialog shown here is
     * handed to the handlers and is not dismissed in this method.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        this.activity = getActivity();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rvVideo);
        this.loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.aviLoadMOre);
        // Only asks the runtime to collect garbage; it may do nothing.
        System.gc();
        ProgressDialog progressDialog = new ProgressDialog(FrgTiktikShortVideo.this.activity );
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss the dialog with back while the request is
        // pending.
        progressDialog.setCancelable(false);

        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        // Socket read timeout of 50000 ms, that is 50 seconds.
        client.setResponseTimeout(50000);
        // Each of the three values falls back to its given default only when its key is absent
        // from the "UserId" preferences.
        SharedPreferences sp = this.activity.getSharedPreferences("UserId", Context.MODE_PRIVATE);
        String tiktikId = sp.getString("Id", "YOUR_USER_ID");
        String secret = sp.getString("secret", "YOUR_SECRET");
        String dDid = sp.getString("deviceId", "YOUR_DEVICE_ID");
        this.activity.getSharedPreferences("catposiion", Context.MODE_PRIVATE).getInt("position", 1);
        // Stays null if building the body throws, and the last post in this method then goes out
        // with no body.
        StringEntity entity = null;
        try {
            // The text is parsed into a JSONObject and printed back, so the body sent is
            // normalised JSON. org.json's lenient parser accepts the bare word Hindi, which comes
            // out quoted as "Hindi". A stored value containing a double quote breaks the text and
            // throws JSONException.
            entity = new StringEntity(new JSONObject("{\"appVersion\":52,\"bn\":\"broker1\",\"client\":\"android\",\"deviceId\":\"" + dDid + "\",\"message\":{\"adData\":{\"adsShown\":0,\"firstFeed\":false},\"lang\":Hindi,\"playEvents\":[],\"r\":\"VideoFeed_Prefetch\"},\"passCode\":\"" + secret + "\",\"resTopic\":\"response/user_YOUR_USER_ID_YOUR_PASSCODE\",\"userId\":\"" + tiktikId + "\"}").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // When the body cannot be parsed, an extra post without a body goes to the first-page
            // handler, on top of the post after the try.
            client.post(this.activity, Tiktik(), null, "application/json", new TiktikVideoFirstPageHandler(this, progressDialog));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // An encoding failure instead sends the extra bodiless post to the next-page handler.
            client.post(this.activity, Tiktik(), null, "application/json", new TiktikVideoNextPageHandler(this, progressDialog));
        }
        // Sent in every case, so one request goes out normally and two go out when building the
        // body failed.
        client.post(this.activity, Tiktik(),entity, "application/json", new TiktikVideoRefreshHandler(this, progressDialog));
        return view;
    }

    /**
     * Fetches more items, used when the list needs to grow. It sends two posts, one with the JSON
     * body and one without. Both append their new videos to videoList, and their responses can
     * arrive in either order.
     */
    public void fetchVideos() {
        System.gc();
        // Every callback of either post below hides this again, so the first response to finish
        // hides it even while the other post is still pending.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(50000);
        SharedPreferences sp = this.activity.getSharedPreferences("UserId", Context.MODE_PRIVATE);
        String tiktikId = sp.getString("Id", "YOUR_USER_ID");
        String secret = sp.getString("secret", "YOUR_SECRET");
        String dDid = sp.getString("deviceId", "YOUR_DEVICE_ID");
        this.activity.getSharedPreferences("catposiion", Context.MODE_PRIVATE).getInt("position", 1);
        // If building the body fails, this stays null and both posts below go out without a body.
        StringEntity entity = null;
        try {
            entity = new StringEntity(new JSONObject("{\"appVersion\":52,\"bn\":\"broker1\",\"client\":\"android\",\"deviceId\":\"" + dDid + "\",\"message\":{\"adData\":{\"adsShown\":0,\"firstFeed\":false},\"lang\":Hindi,\"playEvents\":[],\"r\":\"VideoFeed_Prefetch\"},\"passCode\":\"" + secret + "\",\"resTopic\":\"response/user_YOUR_USER_ID_YOUR_PASSCODE\",\"userId\":\"" + tiktikId + "\"}").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The first post carries the JSON body.
        client.post(this.activity, Tiktik(), entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Logs and hides the indicator. videoList and hasMore are left as they were.
                Log.e("response", "no");
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // Hidden before parsing, so it goes away even when the body turns out to be empty
                // or malformed.
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
                // A null or empty body is skipped entirely: hasMore stays true and the adapter is
                // not notified.
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getActivity() returns null once the fragment is detached. The
                        // preferences read below then throws a NullPointerException, which the
                        // catch handles.
                        Activity activity = FrgTiktikShortVideo.this.getActivity();
                        com.google.gson.Gson g = new com.google.gson.Gson();
                        FrgTiktikShortVideo.this.getActivity();
                        // With no saved favourites the stored string is empty, and Gson returns
                        // null for empty input, which the next check turns into an empty list.
                        ArrayList<VideoItem> myFaveList = g.fromJson(activity.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (myFaveList == null) {
                            myFaveList = new ArrayList();
                        }
                        // Expects payload.d as an array. A missing key throws into the catch
                        // below. If an item fails midway, the items already added stay in the list
                        // and are shown.
                        JSONArray feedJson = jsonObject.getJSONObject("payload").getJSONArray("d");
                        // An empty page ends paging, whichever of the two posts brings it.
                        if (feedJson.length() == 0) {
                            FrgTiktikShortVideo.this.hasMore = false;
                        }
                        for (int i = 0; i < feedJson.length(); i++) {
                            // Keys b, v and n must each be present. With three entries where the
                            // second lacks "n", only the first is added before the catch runs.
                            JSONObject jsVideoObject = feedJson.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.thumbnail = jsVideoObject.getString("b");
                            item.videoUrl = jsVideoObject.getString("v");
                            // "b" fills both thumbnail and userImage, so both fields get the same
                            // value.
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
                            // Scans the whole list for each new item. With 100 listed and 20
                            // incoming items, that is 2000 comparisons per response.
                            for (VideoItem shown : FrgTiktikShortVideo.videoList) {
                                if (shown.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    listed = true;
                                }
                            }
                            if (!listed) {
                                FrgTiktikShortVideo.videoList.add(item);
                            }
                        }
                        // Refreshes the whole list rather than the inserted range, so every
                        // visible row is rebound.
                        FrgTiktikShortVideo.this.videoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Items added before the failure are shown too.
                        FrgTiktikShortVideo.this.videoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Calls the superclass first, then hides the indicator, so this failure path also
                // ends with it hidden.
                super.onFailure(statusCode, headers, responseBody, error);
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
            }
        });
        // The second post has no body. Its parsing repeats the first callback, and the URL check
        // keeps videos returned by both posts from appearing twice.
        client.post(this.activity, Tiktik(), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Log.e("response", "no");
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Favourites are reloaded from preferences on every callback, so a like
                        // saved between the two responses is seen by the later one.
                        Activity activity = FrgTiktikShortVideo.this.getActivity();
                        com.google.gson.Gson g = new com.google.gson.Gson();
                        FrgTiktikShortVideo.this.getActivity();
                        ArrayList<VideoItem> myFaveList = g.fromJson(activity.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (myFaveList == null) {
                            myFaveList = new ArrayList();
                        }
                        // If this throws, nothing from this response has been added, so the list
                        // is unchanged apart from the refresh in the catch.
                        JSONArray feedJson = jsonObject.getJSONObject("payload").getJSONArray("d");
                        // An empty page ends paging, whichever of the two posts brings it.
                        if (feedJson.length() == 0) {
                            FrgTiktikShortVideo.this.hasMore = false;
                        }
                        for (int i = 0; i < feedJson.length(); i++) {
                            JSONObject jsVideoObject = feedJson.getJSONObject(i);
                            // Each item is added to videoList as soon as it is built, so a URL
                            // repeated within the same batch is also added only once.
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
                            for (VideoItem shown : FrgTiktikShortVideo.videoList) {
                                if (shown.videoUrl.equalsIgnoreCase(item.videoUrl)) {
                                    listed = true;
                                }
                            }
                            if (!listed) {
                                FrgTiktikShortVideo.videoList.add(item);
                            }
                        }
                        FrgTiktikShortVideo.this.videoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Items added before the failure are shown too.
                        FrgTiktikShortVideo.this.videoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                FrgTiktikShortVideo.this.loadingIndicator.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Returns the request URL for every post in this class and is implemented in the "native-lib"
     * library.
     */
    public native String Tiktik();

    static {
        // Runs once when the class is initialized, before any instance can call Tiktik(). If the
        // library cannot be loaded, the error propagates and the class fails to initialize.
        System.loadLibrary("native-lib");
    }

    /**
     * Adds nothing beyond the superclass call; the setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
