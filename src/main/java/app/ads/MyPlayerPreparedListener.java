/*
 * Implements the prepared callback with an empty body, so preparing a video triggers nothing here.
 */
package app.ads;

import android.media.MediaPlayer;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

public class MyPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public MyPlayerPreparedListener(ActivityMyPlayer player) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }
}
