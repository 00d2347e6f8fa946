package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGamePlay;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the game-play screen's native ad slot once activity.firstNativeAd has loaded.
 */
public class GamePlayFirstAdListener extends ScreenAdListener {

    public final Winzo_ActivityGamePlay activity;

    public GamePlayFirstAdListener(Winzo_ActivityGamePlay activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (activity.firstNativeAd != null && activity.firstNativeAd == ad) {
            activity.firstAdContainer = renderNative(activity, activity.firstNativeAd);
            activity.firstAdLayout = activity.findViewById(R.id.native_ad_container);
        }
    }
}
