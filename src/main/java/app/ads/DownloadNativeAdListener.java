/*
 * Renders the full native ad on the download screen when it loads, using firstNativeAd and the
 * first ad view fields of the ActivityDownload. A callback is acted on only for the exact ad
 * object the activity currently holds. The ad's texts are bound through AdHelper.bindTexts, the
 * clickable views come from AdHelper.collectViews, and the container is registered with both a
 * media view and an icon view. The other callbacks do nothing.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityDownload;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

public class DownloadNativeAdListener implements NativeAdListener {

    public final ActivityDownload activity;

    public DownloadNativeAdListener(ActivityDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd currentAd = activity.firstNativeAd;
        if (currentAd != null && currentAd == ad) {
            // Unregisters any earlier views so that the registration at the end of this method
            // starts fresh for this ad.
            currentAd.unregisterView();
            activity.firstAdLayout = activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated without attaching, then added to native_ad_container on the next line and
            // kept on the activity as firstAdContainer.
            activity.firstAdContainer = (LinearLayout) inflater.inflate(R.layout.nativeads, activity.firstAdLayout, false);
            activity.firstAdLayout.addView(activity.firstAdContainer);
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.firstNativeAd, activity.firstAdLayout);
            adChoicesContainer.removeAllViews();
            // Index 0 puts the options control first in a container that the previous line
            // emptied.
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = activity.firstAdContainer.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = activity.firstAdContainer.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = activity.firstAdContainer.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = activity.firstAdContainer.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = activity.firstAdContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.firstAdContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.firstAdContainer.findViewById(R.id.native_ad_call_to_action);
            // The boolean result is taken as whether the ad has a call to action, and it drives
            // the button's visibility in the next call.
            boolean hasCallToAction = AdHelper.bindTexts(activity.firstNativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext);
            // When AdHelper.bindTexts returns false the button is hidden but keeps its space.
            ArrayList clickableViews = AdHelper.collectViews(nativeAdCallToAction, !hasCallToAction ? View.INVISIBLE : View.VISIBLE, activity.firstNativeAd, sponsoredLabel, nativeAdTitle);
            // The button is appended after AdHelper.collectViews returns, so it is always in the
            // clickable list.
            clickableViews.add(nativeAdCallToAction);
            // The media goes to native_ad_media and the icon to native_ad_icon; the container
            // passed first is the view the ad is bound to.
            activity.firstNativeAd.registerViewForInteraction(activity.firstAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    /**
     * Failures are not handled, so nothing new appears in the native ad container.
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
