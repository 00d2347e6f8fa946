/*
 * Fills the banner slot on the game play screen when its native ad loads, using the
 * secondNativeAd, secondAdLayout and secondAdContainer fields of Winzo_ActivityGamePlay. A load
 * callback is ignored unless it is for the very ad object the activity holds. The banner layout is
 * inflated into native_ad_containerbanner, gets the advertiser name, social context and call to
 * action, and is registered with the clickable views gathered by AdHelper. The remaining callbacks
 * are empty.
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
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGamePlay;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

public class GamePlayBannerAdListener implements NativeAdListener {

    public final Winzo_ActivityGamePlay activity;

    public GamePlayBannerAdListener(Winzo_ActivityGamePlay activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdBase currentAd = activity.secondNativeAd;
        if (currentAd != null && currentAd == ad) {
            // Any earlier registration is cleared before the ad is bound to the newly inflated
            // layout.
            currentAd.unregisterView();
            activity.secondAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The parent is given only for layout parameters; the view is attached by hand on the
            // next line.
            activity.secondAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.secondAdLayout, false);
            activity.secondAdLayout.addView(activity.secondAdContainer);
            // Found through the activity rather than the new container, so the first match in the
            // whole view hierarchy is used.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.secondNativeAd, activity.secondAdLayout);
            adChoicesContainer.removeAllViews();
            // The options control goes in at index 0 of a container that was just emptied, so
            // repeated loads do not stack controls.
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIconView = activity.secondAdContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = activity.secondAdContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.secondAdContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.secondAdContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.secondAdContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(activity.secondNativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.secondNativeAd.getAdSocialContext());
            // Without a call to action the button is hidden but keeps its space.
            nativeAdCallToAction.setVisibility(!activity.secondNativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            nativeAdCallToAction.setText(activity.secondNativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.collectBannerViews(activity.secondNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The icon MediaView and the helper's clickable list are bound to the inflated
            // container in one call.
            activity.secondNativeAd.registerViewForInteraction(activity.secondAdContainer, nativeAdIconView, clickableViews);
        }
    }

    /**
     * No error handling: a failed load leaves the banner area unchanged.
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
