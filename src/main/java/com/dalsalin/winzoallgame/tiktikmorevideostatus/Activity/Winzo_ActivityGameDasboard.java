/*
 * Dashboard screen that, when a network connection is active at creation, starts loading two
 * native ads, and otherwise shows a non-cancelable offline dialog and registers a receiver that
 * dismisses it once the device is connected. Two buttons each ask FB_Google_Intertitial to show an
 * interstitial and then poll its static adReady and adShown flags from a java.util.Timer,
 * resetting both flags before opening the next screen. The dialog and receiver live in static
 * fields, so every instance of this screen and the receiver share them, and onDestroy releases
 * them only when unregistering succeeds.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.FirstNativeAdListener;
import app.ads.SecondNativeAdListener;
import app.ads.InternetRetryClickListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

import app.common.util.helper.AdHelper;

public class Winzo_ActivityGameDasboard extends AppCompatActivity {

    public LinearLayout firstAdContainer;
    public LinearLayout secondAdContainer;
    /**
     * onCreate assigns the two ads only on the online path and leaves them null otherwise; the
     * layout and container fields are not assigned in this class.
     */
    public NativeAd firstNativeAd,secondNativeAd;
    public NativeAdLayout firstAdLayout,secondAdLayout;

    /**
     * Static so ConnectivityReceiver, which holds no activity reference, can reach it; each
     * offline onCreate replaces whatever dialog an earlier instance left here.
     */
    public static Dialog internetDialog;
    /**
     * Kept so onDestroy can unregister it; it is null until an offline start registers one and
     * again after onDestroy releases it.
     */
    public static ConnectivityReceiver connectivityReceiver;

    @Override
    public void onBackPressed() {
        // Finishes this screen directly instead of going through the superclass back handling.
        finish();
    }


    /**
     * Static nested class, so it can be built without an activity instance and reaches the dialog
     * only through the static field.
     */
    public static class ConnectivityReceiver extends BroadcastReceiver {


        public boolean isFirstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (isFirstEvent) {
                isFirstEvent = false;
            }
            // getNetworkInfo by type reports whether each radio is available, while isOnline
            // checks the active network; both tests must pass before the dialog goes away.
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network info may be missing on devices without that radio
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())){
                // A radio that is present but not yet connected leaves the dialog up until a later
                // broadcast finds the active network connected.
                if (Winzo_ActivityGameDasboard.isOnline(context)) {
                    internetDialog.dismiss();
                }
            }
        }
    }

    /**
     * True only when there is an active network and it reports connected; with no active network,
     * getActiveNetworkInfo returns null and this gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Checked once at creation; if the connection comes up later, this screen does not load
        // the ads.
        if (isOnline(this)) {
            // Both ads use the same placement id string, and each gets its own listener that
            // receives this activity.
            firstNativeAd = new NativeAd(Winzo_ActivityGameDasboard.this, getString(R.string.Fb_Native));
            NativeAdListener firstNativeAdListener = new FirstNativeAdListener(this);

            firstNativeAd.loadAd(firstNativeAd.buildLoadAdConfig()
                    .withAdListener(firstNativeAdListener)
                    .build());

            secondNativeAd = new NativeAd(Winzo_ActivityGameDasboard.this, getResources().getString
                    (R.string.Fb_Native));
            NativeAdListener secondNativeAdListener = new SecondNativeAdListener(this);


            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig()
                    .withAdListener(secondNativeAdListener)
                    .build());
        } else {
            internetDialog = new Dialog(this, R.style.UserDialog);
            internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and taps outside do not close it.
            internetDialog.setCancelable(false);
            internetDialog.setContentView(R.layout.dialog_internet);

            // Checked again because the connection may have come up since the first check; in that
            // case no receiver is registered and the dialog is never shown.
            if (!isOnline(this)) {

                try {
                    connectivityReceiver = new ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Any failure to register is swallowed, and the code below still wires the
                    // retry control and shows the dialog.
                    registerReceiver(connectivityReceiver, intentFilter);
                } catch (Exception unused) {
                }
            }

            ImageView ImgView = internetDialog.findViewById(R.id.img_views);
            // Retry taps go to InternetRetryClickListener, which is handed this activity.
            ImgView.setOnClickListener(new InternetRetryClickListener(this));
            if (!isOnline(this)) {
                internetDialog.show();
            }

            // Replaces the window's default background so only the dialog layout's own drawing is
            // visible; it is applied even when the dialog was not shown.
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final LinearLayout llTikTok = findViewById(R.id.cvTikTik);
        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This screen learns what happened to the interstitial only through the static
                // flags polled below.
                FB_Google_Intertitial.showAd(Winzo_ActivityGameDasboard.this);
                // Poll until the interstitial is gone, then open the next screen
                final Timer timer = new Timer();
                // This runs with no initial delay and every 3 ms. If adReady is false, no
                // interstitial is up and the next screen opens on the first tick. If it is true,
                // each tick waits until adShown turns true.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the UI thread. For
                        // example, with adReady true and adShown false, each tick only logs; the
                        // first tick after adShown turns true resets both flags, cancels the timer
                        // and opens ActivityGameCategory.
                        if (FB_Google_Intertitial.adReady)
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                // Both shared flags go back to false so the next button press, on
                                // this or another screen, starts polling from false.
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                // cancel stops further ticks, but the current run still continues
                                // to startActivity below.
                                timer.cancel();


                                startActivity(new Intent(Winzo_ActivityGameDasboard.this, ActivityGameCategory.class));
                            } else
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        else {
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();

                            startActivity(new Intent(Winzo_ActivityGameDasboard.this, ActivityGameCategory.class));

                        }
                    }
                }, 0, 3);
            }
        });
        // Same flow as the start button, but it opens ActivityShortVideoHome.
        findViewById(R.id.cvTikTik).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showAd(Winzo_ActivityGameDasboard.this);
                // Each click creates a new Timer with its own thread, which lives until its task
                // cancels it.
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adReady)
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timer.cancel();
                                startActivity(new Intent(Winzo_ActivityGameDasboard.this, ActivityShortVideoHome.class));
                            } else
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");
                        else {
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timer.cancel();
                            startActivity(new Intent(Winzo_ActivityGameDasboard.this, ActivityShortVideoHome.class));
                        }
                    }
                }, 0, 3);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The offline receiver and dialog are this screen's while its receiver is registered;
        // one that another instance registered throws here and stays for that instance.
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                // Dismissing here keeps the dialog from outliving the window of the activity that
                // is being destroyed.
                internetDialog.dismiss();
                internetDialog = null;
            } catch (IllegalArgumentException registeredByAnother) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 1001 with RESULT_OK closes this screen as well; other results leave it
            // open, and any exception thrown in this method is ignored.
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                finish();
            }
        } catch (Exception e) {

        }
    }
    static {
        // Runs once when the class is first initialized; if the library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("native-lib");
    }

}
