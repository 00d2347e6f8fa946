/*
 * Routes a loaded ad to whichever screen built the listener, like FirstNativeAdListener, but for
 * each screen's secondNativeAd, rendered through renderBanner into native_ad_containerbanner. One
 * constructor sets dashboard and the other sets home, leaving the other null, so onAdLoaded checks
 * each in turn.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityShortVideoHome;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

/**
 * Fills the banner slot of the dashboard or the short-video home once its secondNativeAd has loaded.
 */
public class SecondNativeAdListener extends ScreenAdListener {

    public final Winzo_ActivityGameDasboard dashboard;
    public final ActivityShortVideoHome home;

    public SecondNativeAdListener(Winzo_ActivityGameDasboard dashboard) {
        this.dashboard = dashboard;
        this.home = null;
    }

    public SecondNativeAdListener(ActivityShortVideoHome home) {
        this.dashboard = null;
        this.home = home;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad the screen currently holds is rendered.
        if (dashboard != null && dashboard.secondNativeAd != null && dashboard.secondNativeAd == ad) {
            // renderBanner attaches the banner itself, and the container is fetched afterwards, so
            // the screen holds both the banner view and its layout.
            dashboard.secondAdContainer = renderBanner(dashboard, dashboard.secondNativeAd);
            dashboard.secondAdLayout = dashboard.findViewById(R.id.native_ad_containerbanner);
        } else if (home != null && home.secondNativeAd != null && home.secondNativeAd == ad) {
            home.secondAdContainer = renderBanner(home, home.secondNativeAd);
            home.secondNativeAdLayout = home.findViewById(R.id.native_ad_containerbanner);
        }
    }
}
