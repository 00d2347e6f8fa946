package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityCat;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the language screen's native ad slot once activity.nativeAd has loaded.
 */
public class CatAdListener extends ScreenAdListener {

    public final Winzo_ActivityCat activity;

    public CatAdListener(Winzo_ActivityCat activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            activity.adContainer = renderNative(activity, activity.nativeAd);
            activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        }
    }
}
