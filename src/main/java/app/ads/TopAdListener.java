package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityFunnyShort;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the video list screen's native ad slot once activity.topAd has loaded.
 */
public class TopAdListener extends ScreenAdListener {

    public final Winzo_ActivityFunnyShort activity;

    public TopAdListener(Winzo_ActivityFunnyShort activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.topAd != null && activity.topAd == ad) {
            activity.topAdView = renderNative(activity, activity.topAd);
            activity.topAdLayout = activity.findViewById(R.id.native_ad_container);
        }
    }
}
