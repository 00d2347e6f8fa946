package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityFunnyShort;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the video list screen's banner slot once activity.bottomAd has loaded.
 */
public class BottomAdListener extends ScreenAdListener {

    public final Winzo_ActivityFunnyShort activity;

    public BottomAdListener(Winzo_ActivityFunnyShort activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.bottomAd != null && activity.bottomAd == ad) {
            activity.bottomAdView = renderBanner(activity, activity.bottomAd);
            activity.bottomAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
        }
    }
}
