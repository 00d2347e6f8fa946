/*
 * Builds the banner ad on the vertical player screen when its native ad loads, using the nativeAd,
 * nativeAdContainer and adContainer fields of Winzo_ActivityVerticalPlayer. Only a callback for
 * the ad object the activity currently holds is acted on. The banner layout is inflated into
 * native_ad_containerbanner, filled with the advertiser name, social context and call to action,
 * and registered with the views from AdHelper.collectBannerViews. Errors, clicks, impressions and
 * media downloads are ignored.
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
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

public class VerticalPlayerBannerAdListener implements NativeAdListener {

    public final Winzo_ActivityVerticalPlayer activity;

    public VerticalPlayerBannerAdListener(Winzo_ActivityVerticalPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdBase currentAd = activity.nativeAd;
        if (currentAd != null && currentAd == ad) {
            // Unregistering first lets the same ad be bound again to the layout inflated below.
            currentAd.unregisterView();
            activity.nativeAdContainer = activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated unattached so that the parent supplies layout parameters; it is added on
            // the next line and stored as adContainer.
            activity.adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.adContainer);
            // The id is looked up across the whole activity, so the first matching view gets the
            // options control.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdContainer);
            // Emptying the container first keeps exactly one options control in it.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIconView = activity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
            // Without a call to action the button is hidden but keeps its space.
            nativeAdCallToAction.setVisibility(!activity.nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.collectBannerViews(activity.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The MediaView from native_icon_view and the helper's list of clickable views are
            // registered on adContainer.
            activity.nativeAd.registerViewForInteraction(activity.adContainer, nativeAdIconView, clickableViews);
        }
    }

    /**
     * Errors are not handled, so the banner area stays as it was.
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
