// Stand-in for the unavailable ad SDK (com.facebook.ads), written from this app's calls; no ads are served.
// Stand-in for: the common interface of every ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
