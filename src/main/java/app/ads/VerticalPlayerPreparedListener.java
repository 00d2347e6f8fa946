/*
 * Hides the loading indicator once the video is prepared; together with the info listener, this
 * undoes the indicator shown by VerticalPlayerPageListener.onPageChanged.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class VerticalPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Winzo_ActivityVerticalPlayer player;

    public VerticalPlayerPreparedListener(Winzo_ActivityVerticalPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.loadingIndicator.setVisibility(View.GONE);
    }
}
