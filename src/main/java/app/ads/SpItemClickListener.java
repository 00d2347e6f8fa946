/*
 * Starts a download of the video at a position with shareTarget set to "Sp"; it matches the plain
 * and Wp listeners except for that value.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;

public class SpItemClickListener implements View.OnClickListener {
    public final Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter;
    public final int position;

    public SpItemClickListener(Winzo_ActivityVerticalPlayer.VideoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.videoUrl = adapter.activity.videoList.get(position).videoUrl;
        adapter.activity.fileName = null;
        String lastSegment = adapter.activity.videoUrl.substring(adapter.activity.videoUrl.lastIndexOf("/") + 1);
        // Takes the last URL segment up to its first dot, so "x/clip01.mp4" becomes "clip01"; a
        // segment with no dot makes substring throw.
        String videoFileName = lastSegment.substring(0, lastSegment.indexOf("."));
        Log.e("res", videoFileName);
        adapter.activity.fileName = videoFileName;
        adapter.activity.shareTarget = "Sp";
        adapter.activity.downloadVideo();
    }
}
