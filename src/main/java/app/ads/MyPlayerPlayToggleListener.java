package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

public class MyPlayerPlayToggleListener implements View.OnClickListener {
    public final ActivityMyPlayer player;
    public final ImageView thumbView;

    public MyPlayerPlayToggleListener(ActivityMyPlayer player, ImageView thumbView) {
        this.player = player;
        this.thumbView = thumbView;
    }

    @Override
    public void onClick(View v) {
        // The thumbnail covers the video while paused and fades out on resume. Unlike the vertical
        // player, no autoPlay flag is kept here.
        if (player.videoView.isPlaying()) {
            thumbView.animate().alpha(1.0f).start();
            player.videoView.pause();
        } else {
            thumbView.animate().alpha(0.0f).start();
            player.videoView.start();
        }
    }
}
