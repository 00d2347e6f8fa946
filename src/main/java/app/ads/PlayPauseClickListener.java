/*
 * Toggles playback of the player's current video on each click. It fades the play overlay in when
 * pausing and out when playing, and sets the player's autoPlay flag to match the new state.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class PlayPauseClickListener implements View.OnClickListener {

    public final Winzo_ActivityVerticalPlayer player;
    public final ImageView spinView;

    public PlayPauseClickListener(Winzo_ActivityVerticalPlayer player, ImageView spinView) {
        this.player = player;
        this.spinView = spinView;
    }
    @Override
    public void onClick(View view) {
        if (player.currentVideoView.isPlaying()) {
            player.playImage.animate().alpha(1).start();
            player.currentVideoView.pause();
            // The spin animation stops on pause; the resume branch below does not restart it.
            spinView.clearAnimation();
            player.autoPlay = false;
            return;
        }
        player.playImage.animate().alpha(0).start();
        player.currentVideoView.start();
        player.autoPlay = true;
    }
}
