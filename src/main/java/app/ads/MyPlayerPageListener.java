/*
 * Connects page events from the vertical list to ActivityMyPlayer. Init and page changes set
 * isPlaying and start playback. Release stops the video in the page leaving view and restores its
 * thumbnail.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.videolist.PageListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class MyPlayerPageListener implements PageListener {
    public final ActivityMyPlayer player;

    public MyPlayerPageListener(ActivityMyPlayer player) {
        this.player = player;
    }

    @Override
    public void onInitComplete() {
        player.isPlaying = true;
        Log.e("ViewPagerActivity", "onInitComplete");
        player.startPlayback();
    }

    @Override
    public void onPageChanged(int position, boolean isBottom) {
        player.isPlaying = true;
        // Logs the selected position and whether the scroll reached the bottom.
        Log.e("ViewPagerActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
        player.startPlayback();
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e("ViewPagerActivity", "释放位置:" + position + " 下一页:" + isNext);
        // The released page is taken as child 0 when moving to the next page and as child 1 when
        // moving back; for example, isNext true reads getChildAt(0).
        int childIndex = isNext ? 0 : 1;
        View itemView = player.recyclerView.getChildAt(childIndex);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        videoView.stopPlayback();
        ImageView thumbImageView = itemView.findViewById(R.id.img_thumb);
        // The thumbnail fades back in and the play icon hides, so the page shows its still image
        // when scrolled back into view.
        thumbImageView.animate().alpha(1.0f).start();
        ImageView playImageView = itemView.findViewById(R.id.img_play);
        playImageView.animate().alpha(0.0f).start();
    }
}
