/*
 * Runs the start screen. When the device is online at creation, it starts a Google Play update
 * check and loads two Facebook native ads into their containers. When offline, it shows a
 * non-cancelable internet dialog and registers a receiver that dismisses the dialog and loads the
 * ads once a network appears. The start button and the back key both show the shared interstitial
 * in FB_Google_Intertitial, then poll its static adReady and adShown flags on a Timer before
 * opening the dashboard or the exit screen. The receiver and dialog sit in static fields, which
 * onDestroy clears after unregistering.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.helper.AdHelper;
import app.update.checker.core.FetchTask;
import app.update.checker.core.TaskBuilder;
import app.update.checker.core.TaskCallback;
import app.update.checker.core.enums.StoreSource;
import app.actions.ActivityHolder;
import app.actions.RateClickListener;
import app.ads.ShareClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the click listener for the rate layout; the listener it sets on the start layout
 * in onCreate is replaced later in the same method by an anonymous one.
 */
public class Winzo_Activity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startLayout, rateLayout, shareLayout;
    /**
     * Static, so it is shared by every instance of this screen; it stays null unless the offline
     * branch of onCreate created it, and onDestroy resets it.
     */
    public static ConnectivityReceiver connectivityReceiver;
    public static Dialog internetDialog;
    /**
     * Both ads use the same R.string.Fb_Native placement; each listener compares the loaded ad
     * against these fields, so a fresh load replaces the field and later callbacks from the old ad
     * are ignored.
     */
    public NativeAd bannerAd, nativeAd;
    public LinearLayout bannerAdView, nativeAdView;
    public NativeAdLayout bannerAdLayout, nativeAdLayout;

    @Override
    public void onBackPressed() {
        // Opens the exit screen only after the interstitial finishes. If FB_Google_Intertitial
        // never set adReady, that happens on the first tick.
        FB_Google_Intertitial.showAd(Winzo_Activity.this);
        // Poll the interstitial state and open the exit screen once it is done
        Timer timer = new Timer();
        // Delay 0 and period 3 ms: the first check runs at once and repeats every 3 ms until
        // cancel, on the Timer's own thread rather than the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Three cases: not ready means no interstitial is pending, so it leaves at once;
                // ready but not shown keeps waiting and logs each tick; ready and shown resets the
                // flags and leaves.
                if (FB_Google_Intertitial.adReady) {
                    if (FB_Google_Intertitial.adShown) {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjj");
                        // Both flags go back to false so the next showAd starts a fresh wait; a
                        // leftover adShown of true would let the next poll pass on its first tick.
                        FB_Google_Intertitial.adShown = false;
                        FB_Google_Intertitial.adReady = false;
                        // Cancelling before startActivity stops further ticks, so the exit screen
                        // is opened once per wait.
                        timer.cancel();
                        startActivity(new Intent(Winzo_Activity.this, ExitActivity.class));
                    } else {
                        AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjj");
                    }
                } else {
                    FB_Google_Intertitial.adShown = false;
                    FB_Google_Intertitial.adReady = false;
                    timer.cancel();
                    startActivity(new Intent(Winzo_Activity.this, ExitActivity.class));
                }
            }
        }, 0, 3);
    }

    @Override
    public void onClick(View v) {
        // Only ivRate is matched here, because the start layout's listener is overwritten below;
        // other ids fall through with no action.
        int i = v.getId();
        if (i == R.id.ivRate) {
            // The market: scheme opens the store listing for this app's own package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // An ActivityNotFoundException means no installed app handles the market: URI.
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The online check is made once at creation and chooses between the ads path and the
        // offline dialog path.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {
            // The holder and the fetch task are assigned on the builder before execute, and the
            // TaskCallback wraps that same builder.
            TaskBuilder taskBuilder = new TaskBuilder(Winzo_Activity.this);
            taskBuilder.activityHolder = new ActivityHolder(Winzo_Activity.this, R.drawable.logo);
            taskBuilder.fetchTask = new FetchTask(taskBuilder.context, Boolean.TRUE, StoreSource.GOOGLE_PLAY, null, new TaskCallback(taskBuilder));
            taskBuilder.fetchTask.execute();
            loadNativeAd();
            loadBannerAd();
        } else {
            internetDialog = new Dialog(Winzo_Activity.this, R.style.UserDialog);
            internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key cannot close it; only the receiver or onDestroy
            // dismisses it.
            internetDialog.setCancelable(false);
            internetDialog.setContentView(R.layout.dialog_internet);
            if (!Winzo_ActivityGameDasboard.isOnline(Winzo_Activity.this)) {
                try { // if no acess to internet
                    // Listens for both Wi-Fi state changes and general connectivity changes; a
                    // failure to register is swallowed, and the dialog is still shown.
                    connectivityReceiver = new ConnectivityReceiver();
                    final IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(connectivityReceiver, intentFilter); // call broadcast recever
                } catch (Exception e) {
                }
            }
            ImageView imgview = (ImageView) internetDialog.findViewById(R.id.img_views);
            // The image in the offline dialog opens the rate action.
            imgview.setOnClickListener(new RateClickListener(Winzo_Activity.this));
            if (!Winzo_ActivityGameDasboard.isOnline(Winzo_Activity.this)) {
                // Shown only when still offline after the receiver is registered.
                internetDialog.show(); // show internet dialog
            }
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        startLayout = (LinearLayout) findViewById(R.id.ivStart);
        rateLayout = (LinearLayout) findViewById(R.id.ivRate);
        startLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.ivShare);
        shareLayout.setOnClickListener(new ShareClickListener(this));
        // Replaces the listener set on this layout a few lines above, so start clicks never reach
        // this class's onClick.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FB_Google_Intertitial.showAd(Winzo_Activity.this);

                // Poll the interstitial state and open the dashboard once it is done
                Timer timer = new Timer();
                // Same polling as the back key, but it opens the game dashboard instead of the
                // exit screen.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adReady) {
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timer.cancel();
                                startActivity(new Intent(Winzo_Activity.this, Winzo_ActivityGameDasboard.class));
                            } else {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjj");
                            }
                        } else {
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(Winzo_Activity.this, Winzo_ActivityGameDasboard.class));
                        }
                    }
                }, 0, 3);
            }
        });
    }

    /**
     * Creates a new NativeAd on each call and overwrites the field; the receiver calls this again
     * after reconnecting.
     */
    public void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check drops callbacks for an ad that is no longer the current one.
                if (nativeAd != null && nativeAd == ad) {
                    // Clears any earlier binding before the ad is bound to the new inflated view.
                    nativeAd.unregisterView();

                    nativeAdLayout = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(Winzo_Activity.this);
                    // Inflated with attachToRoot false, then added explicitly after the container
                    // is emptied.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativeads, nativeAdLayout, false);
                    // A reload after reconnecting replaces the ad shown before.
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(nativeAdView);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(Winzo_Activity.this, nativeAd, nativeAdLayout);
                    // Both loaders share ad_choices_container, so whichever ad loads last owns the
                    // AdChoices icon.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // The returned flag sets the call-to-action button to VISIBLE or INVISIBLE in
                    // the next line.
                    boolean hasCallToAction = AdHelper.bindTexts(nativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext);
                    ArrayList<View> clickableViews = AdHelper.collectViews(nativeAdCallToAction, (hasCallToAction ? View.VISIBLE : View.INVISIBLE), nativeAd, sponsoredLabel, nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Binds the media and icon views and makes only the collected views clickable.
                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Uses the same placement id as loadNativeAd but a separate NativeAd, layout and container.
     */
    public void loadBannerAd() {
        bannerAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        NativeAdListener bannerAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (bannerAd != null && bannerAd == ad) {
                    bannerAd.unregisterView();
                    bannerAdLayout = findViewById(R.id.native_ad_containerbanner);
                    LayoutInflater inflater = LayoutInflater.from(Winzo_Activity.this);
                    bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, bannerAdLayout, false);
                    // A reload after reconnecting replaces the ad shown before.
                    bannerAdLayout.removeAllViews();
                    bannerAdLayout.addView(bannerAdView);

                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(Winzo_Activity.this, bannerAd, bannerAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    MediaView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
                    TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

                    // The title shows the advertiser name and the social-context text sits under
                    // it.
                    nativeAdTitle.setText(bannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                    // A missing call to action keeps its layout space.
                    nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(bannerAd.getAdCallToAction());

                    ArrayList<View> clickableViews = AdHelper.collectBannerViews(bannerAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);

                    // Registers only an icon view; this layout has no media view.
                    bannerAd.registerViewForInteraction(bannerAdView, nativeAdIcon, clickableViews);

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(bannerAdListener).build());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The offline receiver and dialog are this screen's while its receiver is registered;
        // one that another instance registered throws here and stays for that instance.
        if (connectivityReceiver != null) {
            try {
                // If unregistering throws, the remaining steps are skipped, so the dialog and
                // fields stay as they were.
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                internetDialog.dismiss();
                internetDialog = null;
            } catch (IllegalArgumentException registeredByAnother) {
            }
        }
    }


    /**
     * Builds a plain-text ACTION_SEND with a fixed store link and always routes it through a
     * chooser.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "\nLet me recommend you this application\n\n";
        String storeLink = "https://play.google.com/store/apps/details?id=com.dalsalin.winzoallgame.tiktikmorevideostatus\n\n";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + storeLink);
        startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }


    /**
     * An inner class, so it can call the enclosing activity's ad loaders and reach the static
     * dialog.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        public boolean firstCheck = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (firstCheck) {
                firstCheck = false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info_wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo info_mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Counts as connected only when Wi-Fi or mobile is available and isOnline also agrees;
            // every broadcast that passes this check dismisses the dialog and reloads both ads.
            if (((info_wifi != null && info_wifi.isAvailable()) || (info_mobile != null && info_mobile.isAvailable()))
                    && Winzo_ActivityGameDasboard.isOnline(context)) {
                // if internet connection succfully work
                internetDialog.dismiss(); //dimise internet dialog
                loadNativeAd();
                loadBannerAd();
            }
        }
    }
}
