/*
 * On each info event, stores the reporting MediaPlayer in slot 0 of a caller-owned array, turns on
 * looping and fades the thumbnail out over 200 ms.
 */
package app.ads;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

public class MyPlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final MediaPlayer[] mediaPlayers;
    public final ImageView thumbView;

    public MyPlayerInfoListener(ActivityMyPlayer player, MediaPlayer[] mediaPlayers, ImageView thumbView) {
        this.mediaPlayers = mediaPlayers;
        this.thumbView = thumbView;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayers[0] = mediaPlayer;
        mediaPlayer.setLooping(true);
        thumbView.animate().alpha(0.0f).setDuration(200).start();
        // Returning false reports the info as not handled.
        return false;
    }
}
