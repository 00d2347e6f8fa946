/*
 * Lays out a native banner ad on the download screen once the ad finishes loading, reading and
 * writing ad and view fields on the ActivityDownload it was built with. onAdLoaded acts only when
 * the loaded ad is the same object as the activity's secondNativeAd, so a callback from an ad the
 * activity no longer holds changes nothing. It inflates a banner layout into the banner container,
 * fills it from the ad and registers it for clicks. Errors, clicks, impressions and media
 * downloads are received and ignored.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityDownload;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

public class DownloadBannerAdListener implements NativeAdListener {

    public final ActivityDownload activity;

    public DownloadBannerAdListener(ActivityDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdBase currentAd = this.activity.secondNativeAd;
        if (currentAd != null && currentAd == ad) {
            // Detaches the ad from any views it was registered on before, so that it can be
            // registered again on the layout inflated below.
            currentAd.unregisterView();
            activity.secondAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // attachToRoot is false so the parent supplies layout parameters while the view is
            // added by hand on the next line; the new container is kept on the activity.
            activity.secondAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.secondAdLayout, false);
            activity.secondAdLayout.addView(activity.secondAdContainer);
            // The lookup runs across the whole activity, so the first view in its hierarchy with
            // this id receives the ad choices control.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.secondNativeAd, activity.secondAdLayout);
            // Clearing first keeps a single options control in the container when loads repeat.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIconView = activity.secondAdContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = activity.secondAdContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.secondAdContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.secondAdContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.secondAdContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(activity.secondNativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.secondNativeAd.getAdSocialContext());
            // The button is hidden but keeps its space when there is no call to action.
            nativeAdCallToAction.setVisibility(!activity.secondNativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            nativeAdCallToAction.setText(activity.secondNativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.collectBannerViews(activity.secondNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The helper's list decides which views respond to clicks, and the MediaView from
            // native_icon_view is passed alongside it.
            activity.secondNativeAd.registerViewForInteraction(activity.secondAdContainer, nativeAdIconView, clickableViews);
        }
    }

    /**
     * Left empty, so a failed load leaves the banner container as it was.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
