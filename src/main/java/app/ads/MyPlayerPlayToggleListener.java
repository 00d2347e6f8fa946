package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

public class MyPlayerPlayToggleListener implements View.OnClickListener {
    public final ActivityMyPlayer player;
    public final ImageView playIcon;

    public MyPlayerPlayToggleListener(ActivityMyPlayer player, ImageView playIcon) {
        this.player = player;
        this.playIcon = playIcon;
    }

    @Override
    public void onClick(View v) {
        // The play icon shows while paused and fades out on resume. Unlike the vertical
        // player, no autoPlay flag is kept here.
        if (player.videoView.isPlaying()) {
            playIcon.animate().alpha(1.0f).start();
            player.videoView.pause();
        } else {
            playIcon.animate().alpha(0.0f).start();
            player.videoView.start();
        }
    }
}
