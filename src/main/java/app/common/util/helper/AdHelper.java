package app.common.util.helper;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;

/**
 * Small helpers shared by the ad listeners and the interstitial polls: a log line, and the text
 * binding and clickable views of a native ad.
 */
public final class AdHelper {

    /**
     * Logs the flag followed by the text.
     */
    public static void logAd(boolean flag, String text) {
        Log.d("AdHelper", flag + text);
    }

    /**
     * Fills title, body and social context from the ad and says whether it has a call to action.
     */
    public static boolean bindTexts(NativeAdBase ad, TextView title, TextView body, TextView social) {
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        social.setText(ad.getAdSocialContext());
        return ad.hasCallToAction();
    }

    /**
     * Applies the visibility and call-to-action text to the button, fills the sponsored label and
     * returns the clickable views; the caller adds the button.
     */
    public static ArrayList<View> collectViews(Button button, int visibility, NativeAdBase ad, TextView sponsoredLabel, TextView title) {
        button.setVisibility(visibility);
        button.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        ArrayList<View> views = new ArrayList<>();
        views.add(title);
        return views;
    }

    /**
     * Fills the sponsored label and returns the title and the button as clickable views.
     */
    public static ArrayList<View> collectBannerViews(NativeAdBase ad, TextView sponsoredLabel, TextView title, Button button) {
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        ArrayList<View> views = new ArrayList<>();
        views.add(title);
        views.add(button);
        return views;
    }
}
