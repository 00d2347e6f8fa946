/*
 * Plays a vertical, one-page-at-a-time feed of videos passed in by intent, starting at a given
 * position, and lets the user like, download and share each one. onCreate loads the list, marks
 * items whose URL appears in the stored favourites JSON, and wires a RecyclerView with a
 * ViewPagerLayoutManager whose page listener receives this activity. setupCurrentPage then starts
 * the visible page's video and attaches its listeners. downloadVideo reads the shared fields
 * fileName, videoUrl and shareTarget. It either starts VideoDownloadTask or, if the file already
 * exists, goes straight to sharing; the task's onPostExecute ends in the same share choice.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FavoriteToggleListener;
import app.ads.PlainItemClickListener;
import app.ads.PlayPauseClickListener;
import app.ads.SpItemClickListener;
import app.ads.VerticalPlayerBannerAdListener;
import app.ads.VerticalPlayerInfoListener;
import app.ads.VerticalPlayerPageListener;
import app.ads.VerticalPlayerPlayToggleListener;
import app.ads.VerticalPlayerPreparedListener;
import app.ads.WpItemClickListener;
import app.common.util.helper.AdHelper;
import app.videolist.VideoItem;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.model.ViewPagerLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Winzo_ActivityVerticalPlayer extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adContainer;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView playImage;
    /**
     * Video view of the page last set up by setupCurrentPage; onResume touches it only when
     * pageStarted is true, since nothing here assigns it earlier.
     */
    public VideoView currentVideoView;
    public DonutProgress downloadProgress;

    /**
     * Chooses what happens after a download: "Wp" shares to one fixed package, "Sp" opens the
     * general share sheet, and any other value, the default "share" included, only shows a toast.
     * Compared case-insensitively.
     */
    public String shareTarget = "share";
    /**
     * Counts setupCurrentPage calls; the seventh call wraps it back to 0.
     */
    public int playCount =0;
    public int startPosition = 0;
    /**
     * Replaced in onCreate by the intent extra; the adapter reads this list directly, so its size
     * is the page count.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * onResume restarts playback only while this is true.
     */
    public boolean autoPlay = true;
    public boolean pageStarted = false;

    /**
     * Part of the saved file name: the file is <external
     * storage>/<app_name>/<app_name><fileName>.mp4, so app_name "X" and fileName "cat" give
     * X/Xcat.mp4.
     */
    public String fileName = "";
    /**
     * Source URL that downloadVideo passes to VideoDownloadTask.
     */
    public String videoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is showing, so playback is not cut by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_vertical_player);

        // The native ad is requested only when online; offline, nativeAd stays null.
        if (Winzo_ActivityGameDasboard.isOnline(this)) {


            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            VerticalPlayerBannerAdListener nativeAdListener = new VerticalPlayerBannerAdListener(this);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }

        recyclerView = findViewById(R.id.recycler);
        loadingIndicator = findViewById(R.id.avi);
        AVLoadingIndicatorView aviLoadMOre = findViewById(R.id.aviLoadMOre);
        downloadProgress = findViewById(R.id.donut_progress);

        // The extra must be an ArrayList of VideoItem, since the cast is unchecked.
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("itemsList");
        startPosition = getIntent().getIntExtra("position",0);
        ArrayList<VideoItem> list;
        // Favourites are a JSON list of VideoItem stored under "MyFave" in the private prefs
        // "Like".
        SharedPreferences shrd = getSharedPreferences("Like",MODE_PRIVATE);
        String json = shrd.getString("MyFave","");
        Gson gson = new Gson();
        Type type = new TypeToken<List<VideoItem>>() {
        }.getType();
        list = (ArrayList<VideoItem>) gson.fromJson(json, type);
        // Covers the case with no stored favourites, where Gson yields null, so the loop below
        // sees an empty list.
        if (list == null){
            list = new ArrayList<>();
        }
        // Marks the items that are already saved as favourites
        try {

            int i =0;
            boolean found;
            // Compares each feed item with every favourite by URL, ignoring case, e.g. "A.mp4"
            // matches "a.mp4". A match sets liked; a miss leaves the flag as it came in the
            // intent. Any exception, such as a null videoUrl, stops the marking at that item, and
            // the later items stay unmarked.
            for (i = 0; i < videoList.size(); i++) {
                String itemUrl = videoList.get(i).videoUrl;
                found = false;
                for (int k = 0; k < list.size(); k++) {
                    String favouriteUrl = list.get(k).videoUrl;
                    if (itemUrl.equalsIgnoreCase(favouriteUrl)) {
                        found = true;
                        break;
                    } else {
                        found = false;
                    }
                }
                if (found) {
                    videoList.get(i).liked = true;
                }

            }
        }catch (Exception e){

        }


        // The vertical pager layout plus scrollToPosition opens the feed on the item the user
        // tapped, not on the first one.
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        VideoPagerAdapter adapter = new VideoPagerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(startPosition);


        // The spinner stays visible until setupCurrentPage finds the video already playing, or
        // other code hides it.
        loadingIndicator.setVisibility(View.VISIBLE);
        layoutManager.pageListener = new VerticalPlayerPageListener(this);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.llHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showAd(Winzo_ActivityVerticalPlayer.this);
                // Each click creates a new Timer with its own thread. The Timer stops only through
                // cancel in one of the branches below, so repeated clicks start separate pollers
                // that share the static ad flags.
                final Timer timerr = new Timer();
                // Polls until the interstitial is done, then navigates
                timerr.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The first check runs immediately and then every 3 ms on the Timer's own
                        // thread. If no ad is showing, it navigates at once. Otherwise it waits
                        // for adShown. Both flags are reset before leaving, so the next click
                        // starts from a clean state.
                        if(FB_Google_Intertitial.adReady == true) {
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timerr.cancel();
                                // Clears the task and starts the dashboard as its only entry.
                                Intent intent = new Intent(Winzo_ActivityVerticalPlayer.this, Winzo_ActivityGameDasboard.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                            else{
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");

                            }

                        }
                        else{
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timerr.cancel();
                            Intent intent = new Intent(Winzo_ActivityVerticalPlayer.this, Winzo_ActivityGameDasboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                },0,3);

            }
        });
        // Uses the same ad polling as Home, but opens ActivityDownload with "Fav" true and does
        // not finish, so this screen stays on the back stack.
        findViewById(R.id.llFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showAd(Winzo_ActivityVerticalPlayer.this);
                final Timer timerr = new Timer();
                // Polls until the interstitial is done, then navigates
                timerr.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if(FB_Google_Intertitial.adReady == true) {
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timerr.cancel();
                                startActivity(new Intent(Winzo_ActivityVerticalPlayer.this, ActivityDownload.class).putExtra("Fav", true));
                            }
                            else{
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");

                            }
                        }
                        else{
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timerr.cancel();
                            startActivity(new Intent(Winzo_ActivityVerticalPlayer.this, ActivityDownload.class).putExtra("Fav", true));
                        }
                    }
                },0,3);

            }
        });
        // Same as the favourites button, except that "Fav" is false.
        findViewById(R.id.llDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showAd(Winzo_ActivityVerticalPlayer.this);
                final Timer timerr = new Timer();
                // Polls until the interstitial is done, then navigates
                timerr.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if(FB_Google_Intertitial.adReady == true) {
                            if (FB_Google_Intertitial.adShown) {
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adShown = false;
                                FB_Google_Intertitial.adReady = false;
                                timerr.cancel();
                                startActivity(new Intent(Winzo_ActivityVerticalPlayer.this, ActivityDownload.class).putExtra("Fav", false));
                            }
                            else{
                                AdHelper.logAd(FB_Google_Intertitial.adShown, "jjjjjjjjjjjjjjj");

                            }
                        }
                        else{
                            FB_Google_Intertitial.adShown = false;
                            FB_Google_Intertitial.adReady = false;
                            timerr.cancel();
                            startActivity(new Intent(Winzo_ActivityVerticalPlayer.this, ActivityDownload.class).putExtra("Fav", false));
                        }
                    }
                },0,3);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageStarted guards playImage and currentVideoView, which only setupCurrentPage assigns.
        // The play icon is faded out, and the video resumes only when autoPlay is set.
        if (pageStarted){
            playImage.animate().alpha(0f).start();
            if (autoPlay) {
                currentVideoView.start();
            }
        }
    }
    /**
     * On API 23 and above it checks the storage write permission first. If the permission is
     * missing, it only requests it with request code 1 and does nothing further in this call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void downloadVideo(){
        boolean canWrite =true;
        // Below API 23, canWrite stays true, as the permission is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = false;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //Asking request Permissions
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                canWrite = true;
            }
        }
        if (canWrite) {
            File directory1 = new File(
                    Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)
            );
            File files = new File(directory1, getString(R.string.app_name) + fileName + ".mp4");

            // An existing file skips the download and goes straight to the share target, so the
            // same video is not fetched twice.
            if (!files.exists()) {
                try {
                    // The catch sees only failures raised while starting the task; errors during
                    // the download itself are handled in doInBackground.
                    new VideoDownloadTask().execute(videoUrl);
                } catch (Exception e) {
                    Toast.makeText(this, "Not able to download", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (shareTarget.equalsIgnoreCase("Wp")){
                    shareToPackage("com.whatsapp");
                }else if (shareTarget.equalsIgnoreCase("Sp")){
                    shareVideo();
                }else {
                    Toast.makeText(this, "This Video Already Downloaded", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Binds each VideoItem to one full-screen page: Glide loads the thumbnail, the video URI is
     * set, the like icon follows liked, and each button gets a listener built with this adapter
     * and the position.
     */
    public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> {
        // enclosing activity, used by the item click listeners
        public final Winzo_ActivityVerticalPlayer activity = Winzo_ActivityVerticalPlayer.this;

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
             VideoItem item =  videoList.get(position);
            Glide.with(Winzo_ActivityVerticalPlayer.this).load(videoList.get(position).thumbnail).into(holder.thumbImage);
            // Only sets the source; playback is started by setupCurrentPage for the visible page.
            holder.videoView.setVideoURI(Uri.parse(videoList.get(position).videoUrl));
            if (videoList.get(position).liked)
                holder.likeButton.setImageResource(R.drawable.ic_fill_like);
            else
                holder.likeButton.setImageResource(R.drawable.ic_tc_fav);

            // Listeners capture the position at bind time, and a rebind replaces them with ones
            // for the new position.
            holder.whatsAppButton.setOnClickListener(new WpItemClickListener( this, position));

            holder.shareButton.setOnClickListener(new SpItemClickListener( this, position));
            holder.downloadButton.setOnClickListener(new PlainItemClickListener( this, position));
            holder.likeButton.setOnClickListener(new FavoriteToggleListener( this, position, holder));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        /**
         * Keeps only the views that onBindViewHolder sets; setupCurrentPage looks up the play
         * icon, circle and root view itself.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbImage;
            public VideoView videoView;

            public ImageView whatsAppButton;
            public ImageView shareButton;
            public ImageView downloadButton;
            public ImageView likeButton;

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbImage = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                ImageView playButton = itemView.findViewById(R.id.img_play);
                RelativeLayout rootView = itemView.findViewById(R.id.root_view);
                ImageView ivCricler = itemView.findViewById(R.id.ivCricler);
                whatsAppButton = itemView.findViewById(R.id.tvWhatUp);
                shareButton = itemView.findViewById(R.id.ivShare);
                downloadButton = itemView.findViewById(R.id.ivDownload);
                likeButton = itemView.findViewById(R.id.ivLike);
                TextView userNameView = itemView.findViewById(R.id.tvUserName);
                TextView titleView = itemView.findViewById(R.id.tvTitle);
                TextView likeView = itemView.findViewById(R.id.tvLike);
                TextView commentView = itemView.findViewById(R.id.tvComment);
                TextView time = itemView.findViewById(R.id.tvName);

            }
        }
    }

    /**
     * Takes the first attached child of the RecyclerView as the current page, so it needs at least
     * one page laid out. It starts that page's video and attaches the info, prepared and tap
     * listeners.
     */
    public void setupCurrentPage(){
        playCount=playCount+1;
        View view = recyclerView.getChildAt(0);
        currentVideoView = view.findViewById(R.id.video_view);
        playImage = view.findViewById(R.id.img_play);
        ImageView thumbImage = view.findViewById(R.id.img_thumb);
        ImageView ivCricler = view.findViewById(R.id.ivCricler);
        RelativeLayout rootView = view.findViewById(R.id.root_view);

        MediaPlayer[] mediaPlayer = new MediaPlayer[1];

// Calls 1 to 6 leave playCount at 1 to 6, and call 7 resets it to 0. Playback starts in both
// branches.
if (playCount==7) {
    playCount=0;
    currentVideoView.start();
}
else {
    currentVideoView.start();
}
        currentVideoView.setOnInfoListener(new VerticalPlayerInfoListener(this, mediaPlayer, thumbImage));

        currentVideoView.setOnPreparedListener(new VerticalPlayerPreparedListener(this));

        // Both a tap anywhere on the page and a tap on the play icon toggle playback, each through
        // its own listener given ivCricler.
        rootView.setOnClickListener(new VerticalPlayerPlayToggleListener(this, ivCricler));

        playImage.setOnClickListener(new PlayPauseClickListener(this, ivCricler));
        // Hides the spinner only if playback is already running at this moment; otherwise it stays
        // visible here.
        if (currentVideoView.isPlaying()){
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    //Share video to Specific Package
    public void shareToPackage(String pkgName) {
        // The share text carries a store link built from this app's own package name.
        String site = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String ShareSub = "Download and Share Unlimited hot and funny Video from this url: " + site;


        String filePath1 = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" +
                        getString(R.string.app_name) + fileName;
        // The suffix is added only when the path does not already contain ".mp4", so fileName
        // "clip" gets it and "clip.mp4" is left as is.
        if (!filePath1.contains(".mp4")) {
            filePath1 = filePath1 + ".mp4";
        }

        File newFile = new File(filePath1);
        if (newFile.exists()) {

            Uri url = null;
            try {
                // Above API 21 it shares a content URI from FileProvider with authority
                // <package>.provider. On older versions, or if getUriForFile throws, it falls back
                // to a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    url = FileProvider.getUriForFile(Winzo_ActivityVerticalPlayer.this,
                            getPackageName() + ".provider", newFile);
                } else {
                    url = Uri.fromFile(newFile);
                }
            } catch (Exception e) {
                url = Uri.fromFile(newFile);
                e.printStackTrace();
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Restricts the intent to one app; if that app is missing, startActivity throws and
            // the toast below is shown.
            share.setPackage(pkgName);
            share.putExtra(Intent.EXTRA_TEXT, ShareSub);
            share.putExtra(Intent.EXTRA_STREAM, url);
            share.setType("video/*");
            // Lets the receiving app read the content URI without holding storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(share);
            } catch (Exception ex) {
                Toast.makeText(this, "Please make sure the shared app is installed or not?", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Video Not Yet Downloaded", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Works like shareToPackage but sets no package, so the system lets the user pick the app. The
     * text is prefixed with fileName, with underscores turned into spaces, e.g. "funny_cat"
     * becomes "funny cat". If no app can handle the intent, nothing is shown.
     */
    public void shareVideo() {
        String ShareSub = "Download and Share Unlimited Funny Video Status from this url: " + "https://play.google.com/store/apps/details?id=" + getPackageName();


        String filePath1 = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" +
                        getString(R.string.app_name) + fileName;
        if (!filePath1.contains(".mp4")) {
            filePath1 = filePath1 + ".mp4";
        }

        File newFile = new File(filePath1);
        if (newFile.exists()) {

            Uri url = null;
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    url = FileProvider.getUriForFile(Winzo_ActivityVerticalPlayer.this,
                            getPackageName() + ".provider", newFile);
                } else {
                    url = Uri.fromFile(newFile);
                }
            } catch (Exception e) {
                url = Uri.fromFile(newFile);
                e.printStackTrace();
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, fileName.replace("_", " ") + "\n\n"
                    + ShareSub);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, url);
            share.setType("video/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
            }
        } else {
            Toast.makeText(this, "Video Not yet Downloaded", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Downloads videoUrl into the app folder on a worker thread and shows progress in the donut
     * view. It returns null on success and the exception text on failure, then onPostExecute on
     * the UI thread picks the share or toast.
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {

        /**
         * Set only once the connection and folder steps have passed, so null means no file was
         * created and there is nothing to delete.
         */
        public File outputFile;

        @Override
        public String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // This connection is used only for the content length; the bytes are read through
                // url.openStream, which makes a second request.
                conection.setRequestProperty("Accept",
                        "application/xml,text/xml,application/xhtml+xml");
                conection.connect();
                try {
                    new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name))
                            .mkdirs();

                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = conection.getContentLength();

                // download the file
                BufferedInputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Same path as downloadVideo checks, so a finished download is found there next
                // time.
                outputFile = new File(Environment.getExternalStorageDirectory().toString()
                        + "/"
                        + getString(R.string.app_name), getString(R.string.app_name) + "" + fileName + ".mp4");

                // Output stream
                FileOutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the server gave the length
                    if (lengthOfFile > 0) {
                        // total is a long, so total*100 cannot overflow: 512000 of 2048000 bytes
                        // gives 25. Progress is sent only when the server reported a length, which
                        // is -1 when unknown.
                        this.publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure leaves no partial file, which would pass for a download later, and
                // returns the error for onPostExecute to report.
                Log.e("Error: ", e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                return e.toString();
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Hidden before any share or toast, whether the download succeeded or failed.
            downloadProgress.setVisibility(View.GONE);
            if (shareTarget.equalsIgnoreCase("Wp")) {
                shareToPackage("com.whatsapp");
            }else if (shareTarget.equalsIgnoreCase("Sp")) {
                shareVideo();
            }else if (s != null) {
                // the share branches above find no file after a failure and say so themselves
                Toast.makeText(Winzo_ActivityVerticalPlayer.this, "Not able to download", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(Winzo_ActivityVerticalPlayer.this, "Video  Downloaded", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress ring is visible from
            // the first byte.
            downloadProgress.setVisibility(View.VISIBLE);

        }


        @Override
        public void onProgressUpdate(String... values) {
            // Turns the string progress back into a percent; values above 100 are ignored, which
            // can happen when more bytes arrive than the reported length.
            int progress = Integer.parseInt(values[0]);
            if (progress <= 100){
                downloadProgress.setProgress(progress);
            }

        }
    }
}
