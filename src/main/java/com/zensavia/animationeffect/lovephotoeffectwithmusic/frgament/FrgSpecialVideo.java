/*
 * Shows a two-column grid of videos fetched as JSON from the URL that a native method returns,
 * with an x-app-version header on every request. onCreateView stores the activity and views and
 * then calls loadVideos. Its success callback clears this fragment's list, refills it from the
 * "feeds" array, marks videos found among saved favourites, shuffles it, and then either builds
 * the grid, adapter and endless-scroll listener or just refreshes the adapter. Failures retry
 * through loadVideos up to a fixed count, and scrolling near the end sends further requests to
 * SpecialVideoResponseHandler, which is given this fragment.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.gallery.adapters.VideoListAdapter;
import app.trending.SpecialVideoResponseHandler;
import app.videolist.EndlessScrollListener;
import app.videolist.VideoItem;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrgSpecialVideo extends Fragment {

	public Activity  activity;
	public RecyclerView recyclerView;
	public VideoListAdapter adapter;
	/**
	 * Each instance owns its list, and the adapter gets this same object, so clearing and
	 * refilling it and then calling notifyDataSetChanged updates the grid.
	 */
	public ArrayList<VideoItem> videos = new ArrayList<>();
	public AVLoadingIndicatorView loadingIndicator;
	public EndlessScrollListener   scrollListener;

	/**
	 * Counts failed requests in a row and is reset to 0 on success; after five straight failures
	 * it reaches 5 and retrying stops.
	 */
	public int     retryCount=0;
	public boolean hasMore = true;
	/**
	 * Raised by one on each retry and on each load-more request.
	 */
	public int     pageNumber = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = View.inflate(getContext(), R.layout.frg_popular, null);
		activity = getActivity();

		recyclerView = view.findViewById(R.id.rvVideo);
		loadingIndicator = view.findViewById(R.id.aviLoadMOre);
		// The activity is stored first because the progress dialog in loadVideos is built from it;
		// every view creation starts a fresh load.
		loadVideos();

		return view;

	}

	/**
	 * Sends one GET with a 50-second response timeout behind a progress dialog that cannot be
	 * cancelled; both callbacks dismiss it first, so it closes whatever the outcome.
	 */
	public void loadVideos()
	{
		System.gc();
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		AsyncHttpClient client = new AsyncHttpClient();  //AsyncHttpClient() 50 sec
		client.setResponseTimeout(50000);
		// The header is set on this client only, so the load-more request below must add it again
		// on its own new client.
		client.addHeader("x-app-version","10020");
		client.get(TiktokPopular(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable throwable) {
				Log.e("response", "no");
				progressDialog.dismiss();
				// Each failure counts toward the limit; below five, loadVideos runs again at once
				// with a new dialog and client.
				retryCount++;
				if(retryCount<5){
					pageNumber++;
					loadVideos();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonData) {


				progressDialog.dismiss();

				// A null or empty body is skipped, which leaves the current list and grid
				// unchanged.
				if(rawJsonData != null && !rawJsonData.equals("")){

					try
					{
						// Clearing first makes each successful load replace the list instead of
						// adding to it; resetting retryCount gives a later failure the full five
						// tries.
						videos.clear();
						retryCount=0;
						JSONObject jsonObject = new JSONObject(rawJsonData);

						Activity a = getActivity();
						getActivity();
						SharedPreferences shp = a.getSharedPreferences("Like", Context.MODE_PRIVATE);
						// Favourites are read as a JSON list of VideoItem under MyFave in the Like
						// preferences; if Gson yields null, the check below substitutes an empty
						// list.
						String saved = shp.getString("MyFave", "");
						ArrayList<VideoItem> favorites = new Gson().fromJson(saved, new TypeToken<List<VideoItem>>()
						{}.getType());

						if ( favorites == null )
						{
							favorites = new ArrayList<VideoItem>();
						}


						// Each feed entry needs thumbnail, download_url and owner_name; a missing
						// key throws JSONException, caught below after the list is partly
						// refilled.
						JSONArray jArr = jsonObject.getJSONArray("feeds");
						for (int i = 0; i < jArr.length(); i++) {
							JSONObject obj = jArr.getJSONObject(i);
							VideoItem singleVideo = new VideoItem();

							singleVideo.thumbnail = obj.getString("thumbnail");
							singleVideo.videoUrl = obj.getString("download_url");
							// The avatar is optional: an entry without owner_avatar shows its own
							// thumbnail as the user image.
							if (obj.has("owner_avatar")){
								singleVideo.userImage = obj.getString("owner_avatar");
							}else{
								singleVideo.userImage = obj.getString("thumbnail");
							}
							singleVideo.userName = obj.getString("owner_name");
							boolean isFav=false;
							for ( int j = 0; j < favorites.size(); j++ )
							{
								// URLs match ignoring case, and the scan goes on past a hit; a
								// saved favourite whose URL differs only in letter case still
								// marks the video liked.
								if ( favorites.get( j ).videoUrl.equalsIgnoreCase( singleVideo.videoUrl ) )
								{
									isFav = true;
								}
							}
							if ( isFav )
							{
								singleVideo.liked = true;
							} else
							{
								singleVideo.liked = false;
							}

							videos.add(singleVideo);

						}

						// Shuffling after marking keeps each video's liked flag with it while the
						// display order changes on every load.
						Collections.shuffle( videos );

						// Layout, adapter and scroll listener are set up on the first successful
						// load for a list view, also for a rebuilt view. Later loads only call
						// adapter.notifyDataSetChanged().
						if (recyclerView.getAdapter() == null) {
							final int spanCount = 2;
							// With two spans the scroll listener starts loading ten items before
							// the end.
							GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
							// every seventh item takes the whole row
							gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
								@Override
								public int getSpanSize(int i) {
									// Positions 6, 13 and 20 return 2 and take a row alone; the
									// rest pair up, one column each.
									return (i != 0 && (i + 1) % 7 == 0) ? 2 : 1;
								}
							});
							recyclerView.setLayoutManager(gridLayoutManager);

							adapter = new VideoListAdapter(activity, videos);
							recyclerView.setAdapter(adapter);
							scrollListener = new EndlessScrollListener( gridLayoutManager )
							{
								@Override
								public void onLoadMore(int page, int total, RecyclerView view)
								{
									// The listener's page argument is not used; pageNumber is
									// raised, and a new client with the same timeout and header
									// sends empty params, with the response going to
									// SpecialVideoResponseHandler built with this fragment.
									if ( hasMore )
									{
										pageNumber=pageNumber+1;
										System.gc();
										loadingIndicator.setVisibility(View.VISIBLE);
										AsyncHttpClient client = new AsyncHttpClient();  //AsyncHttpClient() 50 sec
										client.setResponseTimeout(50000);
										RequestParams params=new RequestParams();
										client.addHeader("x-app-version","10020");
										client.get(TiktokPopular(), params, new SpecialVideoResponseHandler(FrgSpecialVideo.this));
									}
								}
							};

							recyclerView.addOnScrollListener(scrollListener);
						} else {
							adapter.notifyDataSetChanged();
						}


					}
					catch (Exception e)
					{
						e.printStackTrace();
						// The list may already be cleared or partly refilled, so the grid is told.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

				}
			}
		} );

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	static {
		// Loads native-lib when the class is initialised, before the native method below can be
		// called; if loading fails, the class fails to initialise.
		System.loadLibrary("native-lib");
	}
	/**
	 * Supplies the feed URL for both the first load and every load-more request.
	 */
	public native String TiktokPopular();
}
