/*
 * Fills the second native ad slot in ActivityGameCategory using a banner-style layout. Like the
 * first-slot listener, it skips ads other than secondNativeAd, unregisters, inflates into
 * native_ad_containerbanner and adds an AdChoices view. Unlike it, this listener sets the title,
 * social context and call-to-action text directly and registers with an icon view only, with no
 * media view. Clickable views come from AdHelper.collectBannerViews. The remaining callbacks have
 * empty bodies.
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

public class GameCategoryBannerAdListener implements NativeAdListener {
    public final ActivityGameCategory category;

    public GameCategoryBannerAdListener(ActivityGameCategory category) {
        this.category = category;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad currently held in secondNativeAd may fill the layout; a stale or different
        // ad returns early.
        if (category.secondNativeAd == null || category.secondNativeAd != ad) {
            return;
        }
        category.secondNativeAd.unregisterView();

        // Add the Ad view into the ad container.
        category.secondAdLayout = category.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(category);
        // Inflate the Ad view.
        category.secondAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, category.secondAdLayout, false);
        category.secondAdLayout.addView(category.secondAdContainer);

        // Add the AdChoices view.
        LinearLayout adChoicesContainer = category.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(category, category.secondNativeAd, category.secondAdLayout);
        // Removing existing children keeps one AdChoices view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = category.secondAdContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = category.secondAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = category.secondAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = category.secondAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = category.secondAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(category.secondNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(category.secondNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(category.secondNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(category.secondNativeAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = AdHelper.collectBannerViews(category.secondNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
        // This overload takes the container, the icon MediaView and the clickable list; no main
        // media view is bound in this layout.
        category.secondNativeAd.registerViewForInteraction(category.secondAdContainer, nativeAdIcon, clickableViews);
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
