/*
 * Splash screen that initializes the Audience Network SDK, registers a test device, and after 3000
 * ms opens Winzo_Activity and finishes itself, so back does not return here.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class Winzo_ActivityIntroScreen extends AppCompatActivity {
    /**
     * Created with no looper argument while the activity is built on the main thread, so its
     * posted runnable runs on the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Winzo_ActivityIntroScreen.this, Winzo_Activity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the 3 s pass opens nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
