/*
 * Shares a downloaded video file from ActivityMyPlayer through the system share sheet. It resolves
 * the file at the given position and builds a content URI through FileProvider, or a file URI. It
 * then sends an ACTION_SEND intent carrying the video stream and a caption made from the current
 * path plus an app message. A missing file shows a toast instead.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

import java.io.File;

public class MyPlayerShareListener implements View.OnClickListener {
    public final ActivityMyPlayer.VideoAdapter adapter;
    public final int position;

    public MyPlayerShareListener(ActivityMyPlayer.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String videoFilePath = adapter.activity.videoFiles.get(position).getAbsolutePath();
        String appMessage = "Download and Share Unlimited Funny Video Status from this url: https://play.google.com/store/apps/details?id="
                + adapter.activity.getPackageName();

        File videoFile = new File(videoFilePath);
        if (videoFile.exists()) {
            Uri videoUri;
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //use this if Lollipop_Mr1 (API 22) or above
                    // The authority is the package name plus ".provider" and must match a provider
                    // declared for the app. FileProvider throws IllegalArgumentException for a
                    // file outside its configured paths, which lands in the catch below and falls
                    // back to a file URI.
                    videoUri = FileProvider.getUriForFile(adapter.activity,
                            adapter.activity.getPackageName() + ".provider", videoFile);
                } else {
                    videoUri = Uri.fromFile(videoFile); //use this below Lollipop_Mr1 (API 22)
                }
            } catch (Exception e) {
                videoUri = Uri.fromFile(videoFile);
                e.printStackTrace();
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Underscores in currentPath become spaces, so "Funny_Status" is captioned "Funny
            // Status".
            shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.activity.currentPath.replace("_", " ") + "\n\n" + appMessage);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // If no app can take the intent, ActivityNotFoundException is caught and the click
                // ends without a message.
                adapter.activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
            }
        } else {
            Toast.makeText(adapter.activity, "Video Not yet Downloaded", Toast.LENGTH_LONG).show();
        }
    }
}
