// Stand-in for the unavailable ad SDK (com.facebook.ads), written from this app's calls; no ads are served.
// Stand-in for: the callbacks shared by every ad type.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
