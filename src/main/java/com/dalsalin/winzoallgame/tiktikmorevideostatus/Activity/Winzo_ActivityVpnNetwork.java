/*
 * Shows the activity_activitynetworkvpn layout with no other logic, and ignores the Back button so
 * the screen cannot be closed that way.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class Winzo_ActivityVpnNetwork extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitynetworkvpn);


    }
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
