/*
 * On any info event from the vertical player's MediaPlayer, hides the loading indicator, stores
 * the player in slot 0 of the shared array, enables looping and fades the thumbnail out over 200
 * ms.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class VerticalPlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final Winzo_ActivityVerticalPlayer player;
    public final MediaPlayer[] mediaPlayers;
    public final ImageView thumbView;

    public VerticalPlayerInfoListener(Winzo_ActivityVerticalPlayer player, MediaPlayer[] mediaPlayers, ImageView thumbView) {
        this.player = player;
        this.mediaPlayers = mediaPlayers;
        this.thumbView = thumbView;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        player.loadingIndicator.setVisibility(View.GONE);
        mediaPlayers[0] = mediaPlayer;
        mediaPlayer.setLooping(true);
        thumbView.animate().alpha(0.0f).setDuration(200).start();
        // Returning false leaves the event marked as not handled.
        return false;
    }
}
