package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ExitActivity;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the exit screen's banner slot once activity.secondNativeAd has loaded.
 */
public class ExitSecondNativeAdListener extends ScreenAdListener {

    public final ExitActivity activity;

    public ExitSecondNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.secondNativeAd != null && activity.secondNativeAd == ad) {
            activity.secondAdContainer = renderBanner(activity, activity.secondNativeAd);
            activity.secondNativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
        }
    }
}
