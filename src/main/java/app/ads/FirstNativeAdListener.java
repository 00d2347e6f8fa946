/*
 * Routes a loaded native ad to the screen that built the listener. Each constructor sets one of
 * dashboard and home and leaves the other null, so onAdLoaded checks the dashboard first, then the
 * home screen. It renders through ScreenAdListener.renderNative into that screen's
 * native_ad_container.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityShortVideoHome;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the native ad slot of the dashboard or the short-video home once its firstNativeAd has loaded.
 */
public class FirstNativeAdListener extends ScreenAdListener {

    public final Winzo_ActivityGameDasboard dashboard;
    public final ActivityShortVideoHome home;

    public FirstNativeAdListener(Winzo_ActivityGameDasboard dashboard) {
        this.dashboard = dashboard;
        this.home = null;
    }

    public FirstNativeAdListener(ActivityShortVideoHome home) {
        this.dashboard = null;
        this.home = home;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (dashboard != null && dashboard.firstNativeAd != null && dashboard.firstNativeAd == ad) {
            // renderNative attaches the inflated view to native_ad_container itself, and the
            // container is looked up only afterwards, so the screen ends up holding both the ad
            // view and its layout.
            dashboard.firstAdContainer = renderNative(dashboard, dashboard.firstNativeAd);
            dashboard.firstAdLayout = dashboard.findViewById(R.id.native_ad_container);
        } else if (home != null && home.firstNativeAd != null && home.firstNativeAd == ad) {
            home.firstAdContainer = renderNative(home, home.firstNativeAd);
            home.firstNativeAdLayout = home.findViewById(R.id.native_ad_container);
        }
    }
}
