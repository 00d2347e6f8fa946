/*
 * Toggles playback of the current video on tap, showing the play icon while paused and recording
 * the choice in autoPlay. Pausing also clears the spin view's animation.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class VerticalPlayerPlayToggleListener implements View.OnClickListener {
    public final Winzo_ActivityVerticalPlayer player;
    public final ImageView spinView;

    public VerticalPlayerPlayToggleListener(Winzo_ActivityVerticalPlayer player, ImageView spinView) {
        this.player = player;
        this.spinView = spinView;
    }

    @Override
    public void onClick(View v) {
        if (player.currentVideoView.isPlaying()) {
            player.playImage.animate().alpha(1.0f).start();
            player.currentVideoView.pause();
            spinView.clearAnimation();
            // Setting autoPlay to false records that the user paused; a later tap sets it back to
            // true.
            player.autoPlay = false;
        } else {
            player.playImage.animate().alpha(0.0f).start();
            player.currentVideoView.start();
            player.autoPlay = true;
        }
    }
}
