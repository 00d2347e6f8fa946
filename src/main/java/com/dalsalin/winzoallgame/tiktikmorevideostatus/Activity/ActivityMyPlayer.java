/*
 * Plays locally saved videos from the app's folder on external storage as a full-screen vertical
 * pager, starting at the index passed in the "position" extra. loadVideos lists and sorts the
 * files into videoFiles, then builds the adapter and layout manager. It runs only once storage
 * permission is in place, either at once or from the permission callback. startPlayback binds
 * videoView to the first attached page and starts it. onResume restarts that view when isPlaying
 * is true, and the bottom buttons jump to the dashboard or to ActivityDownload.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FileDateComparator;
import app.ads.MyPlayerInfoListener;
import app.ads.MyPlayerPageListener;
import app.ads.MyPlayerPlayToggleListener;
import app.ads.MyPlayerPreparedListener;
import app.ads.MyPlayerShareListener;
import app.ads.MyPlayerWhatsAppShareListener;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.model.ViewPagerLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ActivityMyPlayer extends AppCompatActivity {
    /**
     * Index of the video to show first, read from the intent and used to scroll there after
     * loading.
     */
    public int position = 0;
    /**
     * Null until startPlayback runs; onResume uses it when isPlaying is true.
     */
    public VideoView videoView;
    /**
     * Reads videoFiles from the enclosing activity, so the list must be filled before this adapter
     * is created.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        // enclosing activity, used by the share listeners
        public final ActivityMyPlayer activity = ActivityMyPlayer.this;
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public VideoView videoView;
            public ImageView whatsappButton;
            public ImageView shareButton;
            public ImageView downloadButton;
            public ImageView likeButton;
            public VideoViewHolder(View view) {
                super(view);
                ImageView img_thumb = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
                ImageView img_play = view.findViewById(R.id.img_play);
                RelativeLayout root_view = view.findViewById(R.id.root_view);
                whatsappButton = view.findViewById(R.id.tvWhatUp);
                shareButton = view.findViewById(R.id.ivShare);
                downloadButton = view.findViewById(R.id.ivDownload);
                likeButton = view.findViewById(R.id.ivLike);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_my, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // This only sets the source. Playback is started elsewhere, by startPlayback on the
            // first attached child.
            videoViewHolder.videoView.setVideoURI(Uri.fromFile(videoFiles.get(position)));
            // Here `this` is the adapter. Each listener gets the adapter and this row's index, so
            // it can find the file and the activity.
            videoViewHolder.whatsappButton.setOnClickListener(new MyPlayerWhatsAppShareListener(this, position));
            videoViewHolder.shareButton.setOnClickListener(new MyPlayerShareListener(this, position));
            // This player hides the download and like buttons, leaving only the WhatsApp and share
            // actions.
            videoViewHolder.downloadButton.setVisibility(View.GONE);
            videoViewHolder.likeButton.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return videoFiles.size();
        }
    }

    public ViewPagerLayoutManager layoutManager;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Starts empty. loadVideos replaces the whole list instead of adding to it.
     */
    public ArrayList<File> videoFiles = new ArrayList<>();
    public boolean isPlaying = false;
    public String currentPath = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the screen kept on, for uninterrupted viewing.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_vertical_player);
        // The banner container is emptied and nothing is added to it here.
        ViewGroup adContainer = findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        recyclerView = findViewById(R.id.recycler);
        position = getIntent().getIntExtra("position", 0);
        boolean permissionAccepted = false;
        // Below Android 6.0, storage permission is granted at install time, so videos load
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 matches the check in onRequestPermissionsResult, which then calls
                // loadVideos.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                permissionAccepted = true;
            }
        } else {
            permissionAccepted = true;
        }
        if (permissionAccepted) {
            loadVideos();
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.llHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TASK with NEW_TASK leaves the dashboard as the only activity in a fresh
                // task.
                startActivity(new Intent(ActivityMyPlayer.this, Winzo_ActivityGameDasboard.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
        findViewById(R.id.llFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "Fav" extra chooses which fragment ActivityDownload shows: true for
                // favourites, false for the studio list.
                startActivity(new Intent(ActivityMyPlayer.this, ActivityDownload.class).putExtra("Fav", true));
            }
        });
        findViewById(R.id.llDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMyPlayer.this, ActivityDownload.class).putExtra("Fav", false));
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // loadVideos runs whatever grantResults holds. If the folder cannot be listed, files is
        // null and no adapter is set.
        if (requestCode == 1) {
            loadVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This assumes startPlayback has already assigned videoView.
        if (isPlaying) {
            videoView.start();
        }
    }

    public void loadVideos() {
        // This resolves to <external storage>/<app_name>. File drops the trailing slash.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/");
        // This creates only the parent, the storage root, not the app folder itself. An absent
        // folder makes listFiles return null.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = file.listFiles();
        // Order comes from FileDateComparator. A single file needs no sort.
        if (files != null && files.length > 1)
            Arrays.sort(files, new FileDateComparator());
        if (files != null) {
            for (File file1 : files) {
                // Each entry is checked against those already added, by File.equals, before it is
                // kept.
                if (!inFiles.contains(file1)) {
                    inFiles.add(file1);
                }
            }
        }
        videoFiles = inFiles;
        // With no files, no layout manager or adapter is attached, so the recycler stays empty.
        if (videoFiles.size() > 0) {
            layoutManager = new ViewPagerLayoutManager(this, ViewPagerLayoutManager.VERTICAL);
            adapter = new VideoAdapter();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // The page listener is attached after the adapter. The scroll below then lands on the
            // requested index, for example 3 for the fourth file, assuming that index exists.
            layoutManager.pageListener = new MyPlayerPageListener(this);
            // jump to the video that was opened
            recyclerView.scrollToPosition(position);

        }
    }

    /**
     * This needs at least one attached child in the recycler. It uses child 0, the first attached
     * view, not the view at a given adapter position.
     */
    public void startPlayback() {
        View child = recyclerView.getChildAt(0);
        videoView = child.findViewById(R.id.video_view);
        ImageView img_play = child.findViewById(R.id.img_play);
        ImageView img_thumb = child.findViewById(R.id.img_thumb);
        RelativeLayout rl = child.findViewById(R.id.root_view);
        // A one-element array passed to the info listener as a mutable holder for a MediaPlayer.
        MediaPlayer mediaPlayer[] = new MediaPlayer[1];
        // Playback starts before the info, prepared and play-toggle listeners are attached.
        videoView.start();
        videoView.setOnInfoListener(new MyPlayerInfoListener(this, mediaPlayer,img_thumb));
        videoView.setOnPreparedListener(new MyPlayerPreparedListener(this));
        img_play.setOnClickListener(new MyPlayerPlayToggleListener(this, img_play));

    }

}
