/*
 * Fills a native ad row of VideoListAdapter once the row's ad has loaded. The holder creates the
 * ad and registers this listener. onAdLoaded then inflates the ad layout into the holder's
 * container, places an ad options view, and binds the ad's texts through AdHelper. It then
 * registers the media view, icon view and clickable views with the ad. Every other callback is
 * empty, so a failed load leaves the row without ad content.
 */
package app.gallery.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

public class NativeAdEventListener implements NativeAdListener {
    /**
     * This is the root view of the row. The ad choices container is looked up from here rather
     * than from the inflated ad layout.
     */
    public final View itemView;
    public final VideoListAdapter.NativeAdViewHolder holder;

    public NativeAdEventListener(VideoListAdapter.NativeAdViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // check if native ad is null or not native ad
        if (holder.nativeAd == null || holder.nativeAd != ad) {
            // Callbacks are ignored for any ad other than the holder's current one, and for any
            // that arrive after the holder's ad was cleared.
            return;
        }

        // Unregister last ad
        holder.nativeAd.unregisterView();


        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(holder.getActivity());
        // Inflate the Ad view.
        holder.adContentLayout = (LinearLayout) inflater.inflate(R.layout.nativeads11, holder.adContainer, false);
        holder.adContainer.addView(holder.adContentLayout);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = itemView
                .findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(holder.getActivity(), holder.nativeAd, holder.adContainer);
        // Clearing first keeps a single options view in the choices container, even when this
        // callback runs more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = holder.adContentLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = holder.adContentLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = holder.adContentLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = holder.adContentLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = holder.adContentLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = holder.adContentLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = holder.adContentLayout.findViewById(R.id.native_ad_call_to_action);

        // Create a list of clickable views
        ArrayList<View> clickableViews = AdHelper.collectViews(nativeAdCallToAction, AdHelper.bindTexts(holder.nativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext) ? View.VISIBLE : View.INVISIBLE, holder.nativeAd, sponsoredLabel, nativeAdTitle);
        // The call-to-action button is added after collectViews returns, so it is in the clickable
        // list whatever collectViews put there.
        clickableViews.add(nativeAdCallToAction);
        // Register the clickable views to listen for clicks.
        holder.nativeAd.registerViewForInteraction(
                holder.adContentLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
