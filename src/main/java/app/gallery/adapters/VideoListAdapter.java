/*
 * Interleaves VideoItem rows with native ad rows in a RecyclerView. Every seventh slot (positions
 * 6, 13, 20 and so on) holds an ad, and each other slot maps back to items by subtracting the ad
 * slots before it. Video rows load their images with Glide. When tapped, they request an
 * interstitial ad and poll the shared flags on FB_Google_Intertitial from a Timer, then open the
 * vertical player with the item index and the whole list. Ad holders load their own native ad when
 * created, and NativeAdEventListener fills them in once it loads.
 */
package app.gallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import app.videolist.VideoItem;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;
import java.util.TimerTask;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them; they only
     * need to differ from each other.
     */
    public int adViewType = 1;
    public int videoViewType = 2;
    public ArrayList<VideoItem> items;
    public Activity activity;

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Every item has its row, plus an ad row after each six of them.
        if (items != null) {
            // Examples: 6 items give 6 + 5 / 6 = 6 slots with no ad. 7 items give 8 slots, with
            // the ad at 6. 13 items give 15 slots, with ads at 6 and 13. 0 items give 0, because
            // (0 - 1) / 6 truncates to 0 in Java.
            return items.size() + (items.size() - 1) / 6;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // check what type of view our position is
        return (position > 0 && (position + 1) % 7 == 0) ? adViewType : videoViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and ignored, so the row keeps whatever it showed
        // before.
        try {
            if (getItemViewType(position) == videoViewType) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // every seventh slot holds an ad, so skip the ads before this position
                final VideoItem item = items.get(position - position / 7);
                // The placeholder shows until Glide finishes loading the thumbnail; the user image
                // below does the same.
                Glide.with(activity).load(item.thumbnail).apply(new RequestOptions().placeholder(R.drawable.ic_place_holder)).into(viewHolder.singerImage);

                Glide.with(activity).load(item.userImage).apply(new RequestOptions().placeholder(R.drawable.ic_place_holder)).into(viewHolder.userImage);
                viewHolder.name.setText(item.userName);
                // A new listener is made on each bind, so a recycled holder captures the position
                // it now shows.
                viewHolder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FB_Google_Intertitial.showAd(activity);

                        final java.util.Timer timer = new java.util.Timer();
                        // The task runs immediately and then every 3 ms on the timer's thread,
                        // where the shared ad flags are read.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // If no ad is ready on the first run, the player opens at once
                                // without waiting.
                                if (FB_Google_Intertitial.adReady) {
                                    if (FB_Google_Intertitial.adShown) {
                                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                        FB_Google_Intertitial.adShown = false;
                                        FB_Google_Intertitial.adReady = false;
                                        timer.cancel();
                                        // The "position" extra is the index into items, without
                                        // the ad slots before it. Every VideoItem must be
                                        // serializable for the "itemsList" extra to be written.
                                        activity.startActivity(new Intent(activity, Winzo_ActivityVerticalPlayer.class).putExtra("position", position - position / 7).putExtra("itemsList", items));
                                    } else {

                                        // While the ad is ready but not yet shown, the timer keeps
                                        // polling and only logs.
                                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                                    }
                                } else {
                                    FB_Google_Intertitial.adShown = false;
                                    FB_Google_Intertitial.adReady = false;
                                    timer.cancel();
                                    // This starts the player with the same extras as the shown-ad
                                    // branch, after both flags are reset and the timer is
                                    // cancelled.
                                    activity.startActivity(new Intent(activity, Winzo_ActivityVerticalPlayer.class).putExtra("position", position - position / 7).putExtra("itemsList", items));
                                }
                            }
                        }, 0, 3);

                    }
                });
            } else {
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                if (position == 0) {
                    nativeAdViewHolder.adContainer.setVisibility(View.GONE);
                } else {
                    // Visibility is set on every bind, because ad holders are reused between ad
                    // slots.
                    nativeAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ad type gets the native ad layout, and every other type gets the video row layout.
        if (viewType == adViewType) {
            View nativeAdLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
            return new NativeAdViewHolder(nativeAdLayout);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_online, parent, false);
            return new VideoViewHolder(itemView);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContentLayout;
        /**
         * NativeAdEventListener inflates the ad content into this container.
         */
        public NativeAdLayout adContainer;
        /**
         * The ad is created and loaded in the constructor, so each ad holder loads one ad when it
         * is created rather than on every bind. A recycled holder keeps its ad.
         */
        public NativeAd nativeAd;

        public NativeAdViewHolder(final View itemView) {
            super(itemView);

            adContainer = itemView.findViewById(R.id.native_ad_container);

            // create a native ad
            nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.Fb_Native));
            NativeAdEventListener eventListener = new NativeAdEventListener(this, itemView);
            // The listener keeps this holder, and it ignores a loaded ad unless it is still this
            // holder's nativeAd.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(eventListener).build());
        }

        /**
         * This gives NativeAdEventListener the adapter's activity for inflating the ad layout and
         * building the options view.
         */
        public Activity getActivity() {
            return activity;
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * onBindViewHolder loads item.thumbnail into this view.
         */
        public ImageView singerImage;
        public CardView card;
        public ImageView userImage;
        public TextView name;

        public VideoViewHolder(View itemView) {
            super(itemView);
            singerImage = itemView.findViewById(R.id.ivSingerName);
            card = itemView.findViewById(R.id.cvMain);
            userImage = itemView.findViewById(R.id.ivUser);
            name = itemView.findViewById(R.id.tvName);
        }
    }
}
