package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ExitActivity;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the exit screen's native ad slot once activity.firstNativeAd has loaded.
 */
public class ExitFirstNativeAdListener extends ScreenAdListener {

    public final ExitActivity activity;

    public ExitFirstNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.firstNativeAd != null && activity.firstNativeAd == ad) {
            activity.firstAdContainer = renderNative(activity, activity.firstNativeAd);
            activity.firstNativeAdLayout = activity.findViewById(R.id.native_ad_container);
        }
    }
}
