/*
 * Drives Winzo_ActivityVerticalPlayer from page events. Init and page changes set pageStarted and
 * call setupCurrentPage. Release stops the page leaving view and resets its overlays.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.videolist.PageListener;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class VerticalPlayerPageListener implements PageListener {
    public final Winzo_ActivityVerticalPlayer player;

    public VerticalPlayerPageListener(Winzo_ActivityVerticalPlayer player) {
        this.player = player;
    }

    @Override
    public void onInitComplete() {
        player.pageStarted = true;
        Log.e("ViewPagerActivity", "onInitComplete");
        player.setupCurrentPage();
    }

    @Override
    public void onPageChanged(int position, boolean isBottom) {
        // The indicator shown here is hidden again by the info or prepared listener once the new
        // video responds.
        player.loadingIndicator.setVisibility(View.VISIBLE);
        player.pageStarted = true;
        Log.e("ViewPagerActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
        // Hides the activity's play icon before the new page is set up.
        player.playImage.animate().alpha(0.0f).start();
        player.setupCurrentPage();
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e("ViewPagerActivity", "释放位置:" + position + " 下一页:" + isNext);
        // Takes child 0 when isNext is true and child 1 otherwise; for example, swiping forward
        // releases getChildAt(0).
        int childIndex = isNext ? 0 : 1;
        View itemView = player.recyclerView.getChildAt(childIndex);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        videoView.stopPlayback();
        ImageView thumbImageView = itemView.findViewById(R.id.img_thumb);
        thumbImageView.animate().alpha(1.0f).start();
        ImageView playImageView = itemView.findViewById(R.id.img_play);
        playImageView.animate().alpha(0.0f).start();
    }
}
