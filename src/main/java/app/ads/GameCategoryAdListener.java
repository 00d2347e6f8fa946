/*
 * Fills the activity's first native ad slot when the ad SDK reports a load. It ignores any ad
 * other than the activity's current firstNativeAd, then inflates the nativeads layout into
 * native_ad_container and places an AdChoices view. It binds text through AdHelper and registers
 * the container with its media, icon and clickable views. Results are written back into the
 * activity's firstAdLayout and firstAdContainer fields. The error, click, impression and media
 * callbacks have empty bodies.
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
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityGameCategory;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.util.List;

import app.common.util.helper.AdHelper;

public class GameCategoryAdListener implements NativeAdListener {
    public final ActivityGameCategory category;

    public GameCategoryAdListener(ActivityGameCategory category) {
        this.category = category;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ActivityGameCategory activity = category;
        // Callbacks for a replaced or cleared ad are dropped, so only the ad currently held in
        // firstNativeAd can populate the layout.
        if (activity.firstNativeAd == null || activity.firstNativeAd != ad) {
            return;
        }

        // Clears any earlier registration before the views are rebuilt and registered again below.
        activity.firstNativeAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.firstAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.firstAdContainer = (LinearLayout) inflater.inflate(R.layout.nativeads, activity.firstAdLayout, false);
        activity.firstAdLayout.addView(activity.firstAdContainer);

        // Add the AdChoices view.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.firstNativeAd, activity.firstAdLayout);
        // Emptying the AdChoices container first keeps a single options view there across repeated
        // loads.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = activity.firstAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.firstAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.firstAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.firstAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.firstAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.firstAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.firstAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        List<View> clickableViews = AdHelper.collectViews(nativeAdCallToAction,
                    AdHelper.bindTexts(activity.firstNativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext) ?
                            View.VISIBLE : View.INVISIBLE,
                activity.firstNativeAd, sponsoredLabel, nativeAdTitle);
        // The call-to-action button is appended to the list that collectViews returns.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.firstNativeAd.registerViewForInteraction(activity.firstAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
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
