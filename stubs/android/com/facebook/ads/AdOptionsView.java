// Stand-in for the unavailable ad SDK (com.facebook.ads), written from this app's calls; no ads are served.
// Stand-in for: the ad-choices icon view; an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
