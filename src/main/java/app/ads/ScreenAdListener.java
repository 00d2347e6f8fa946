/*
 * Turns a loaded native ad into views on the current screen for the listeners that extend this
 * class, whose onAdLoaded picks renderNative or renderBanner. Both unregister the ad, inflate a
 * layout into the screen's container, replace the AdChoices view, bind the ad's texts and register
 * the clickable views with the SDK. The activity's content view must already hold the container
 * and ad_choices_container.
 */
package app.ads;

import android.app.Activity;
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import app.common.util.helper.AdHelper;

import java.util.ArrayList;

/**
 * Base of the screens' native ad listeners: renders a loaded ad as DownloadNativeAdListener
 * (nativeads into native_ad_container) or DownloadBannerAdListener (native_banner_ad_unitmitron
 * into native_ad_containerbanner) does. The other callbacks do nothing.
 */
public abstract class ScreenAdListener implements NativeAdListener {

    /**
     * Inflates nativeads into the screen's native_ad_container and returns the inflated view.
     */
    public static LinearLayout renderNative(Activity activity, NativeAd ad) {
        // Unregistering first lets an ad that is already bound to earlier views be registered
        // again on the newly inflated one.
        ad.unregisterView();
        NativeAdLayout adLayout = activity.findViewById(R.id.native_ad_container);
        // attachToRoot is false so that the layout params come from adLayout, while addView on the
        // next line does the attaching.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nativeads, adLayout, false);
        adLayout.addView(adView);
        addChoices(activity, ad, adLayout);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // bindTexts returns hasCallToAction, which sets the button's visibility. collectViews
        // returns only the title, so the button is appended on the following line, making the
        // title and the button the clickable views.
        boolean hasCallToAction = AdHelper.bindTexts(ad, nativeAdTitle, nativeAdBody, nativeAdSocialContext);
        ArrayList<View> clickableViews = AdHelper.collectViews(nativeAdCallToAction, hasCallToAction ? View.VISIBLE : View.INVISIBLE, ad, sponsoredLabel, nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        return adView;
    }

    /**
     * Inflates native_banner_ad_unitmitron into the screen's native_ad_containerbanner and returns
     * the inflated view.
     */
    public static LinearLayout renderBanner(Activity activity, NativeAd ad) {
        ad.unregisterView();
        // The same steps as renderNative, but on the banner container and layout, with no body
        // text and no media view; the icon view is the only media passed at registration.
        NativeAdLayout adLayout = activity.findViewById(R.id.native_ad_containerbanner);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_ad_unitmitron, adLayout, false);
        adLayout.addView(adView);
        addChoices(activity, ad, adLayout);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space, so the banner row keeps its shape when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        ArrayList<View> clickableViews = AdHelper.collectBannerViews(ad, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
        return adView;
    }

    /**
     * Looks up ad_choices_container on the whole activity, not inside the inflated ad view. It
     * clears the container and then puts one fresh AdOptionsView for this ad at index 0.
     */
    private static void addChoices(Activity activity, NativeAd ad, NativeAdLayout adLayout) {
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, ad, adLayout), 0);
    }

    /**
     * A load error is ignored here, so the slot stays as it was.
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
