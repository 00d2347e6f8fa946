/*
 * Sends a downloaded video from ActivityMyPlayer to one specific messaging app. It follows the
 * same steps as the general share listener: the file at the position is checked, turned into a
 * FileProvider content URI or a file URI, and placed as EXTRA_STREAM with a caption built from the
 * current path. Here, however, the intent is pinned to a single package with setPackage. Missing
 * files and launch failures each show a toast.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;

import java.io.File;

public class MyPlayerWhatsAppShareListener implements View.OnClickListener {
    public final ActivityMyPlayer.VideoAdapter adapter;
    public final int position;

    public MyPlayerWhatsAppShareListener(ActivityMyPlayer.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String videoFilePath = adapter.activity.videoFiles.get(position).getAbsolutePath();
        String appMessage = "Download and Share Unlimited Video Status from this url: https://play.google.com/store/apps/details?id="
                + adapter.activity.getPackageName();

        File videoFile = new File(videoFilePath);
        if (videoFile.exists()) {
            Uri videoUri;

            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //use this if Lollipop_Mr1 (API 22) or above
                    videoUri = FileProvider.getUriForFile(adapter.activity,
                            adapter.activity.getPackageName() + ".provider", videoFile);
                } else {
                    videoUri = Uri.fromFile(videoFile); //use this below Lollipop_Mr1 (API 22)
                }
            } catch (Exception e) {
                // Falling back to a file URI keeps the share going when FileProvider rejects the
                // file.
                videoUri = Uri.fromFile(videoFile);
                e.printStackTrace();
            }

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // Pinning the package skips the chooser; if that app is absent, startActivity throws
            // and the catch below shows a toast.
            whatsappIntent.setPackage("com.whatsapp");

            whatsappIntent.putExtra(Intent.EXTRA_TEXT, adapter.activity.currentPath.replace("_", " ") + "\n\n" + appMessage);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            whatsappIntent.setType("video/*");
            // The read grant lets the receiving app open the content URI.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.activity.startActivity(whatsappIntent);
            } catch (Exception e) {
                Toast.makeText(adapter.activity, "Please make sure the shared app is installed or not?", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(adapter.activity, "Video Not Yet Downloaded", Toast.LENGTH_LONG).show();
        }
    }
}
