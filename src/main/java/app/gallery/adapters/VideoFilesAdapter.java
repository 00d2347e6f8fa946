/*
 * Lists local video files in RecyclerView rows. Each row has a thumbnail that Glide decodes from
 * the file itself, plus a delete button. Row taps open the player through MyPlayerClickListener,
 * and delete taps go through DeleteClickListener. Both hold this adapter and read its files and
 * activity. DeleteClickListener also removes entries from files and calls notifyDataSetChanged.
 * The name text views of the shared row layout are left untouched, and its llview section is
 * hidden.
 */
package app.gallery.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.io.File;
import java.util.ArrayList;

public class VideoFilesAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor is kept as the same object. DeleteClickListener's
     * removals therefore change the caller's list as well.
     */
    public ArrayList<File> files;
    public Activity activity;

    public VideoFilesAdapter(Activity activity, ArrayList<File> exampleList) {
        files = exampleList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (files != null) {
            return files.size();
        } else {
            return 0;
        }
    }
    // create new views (invoked by the layout manager)

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoFileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_online, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoFileViewHolder viewHolder = (VideoFileViewHolder) holder;
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        // load the video file as the thumbnail
        RequestManager requestManager = Glide.with(activity);
        File file = files.get(position);
        // asDrawable lets Glide choose the decoder for the file, so a video file yields a frame as
        // its thumbnail.
        requestManager.asDrawable().load(file).into(viewHolder.thumb);
        // The llview section is hidden on every file row.
        viewHolder.layout.setVisibility(View.GONE);
        // Both listeners capture the position at bind time. After a delete, notifyDataSetChanged
        // rebinds the rows, so these positions are refreshed.
        viewHolder.card.setOnClickListener(new MyPlayerClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    public class VideoFileViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public CardView card;
        public ImageView deleteButton;
        public LinearLayout layout;

        public VideoFileViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivSingerName);
            card = itemView.findViewById(R.id.cvMain);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            TextView title = itemView.findViewById(R.id.tvName);
            TextView userName = itemView.findViewById(R.id.tvUserName);
            layout = itemView.findViewById(R.id.llview);
        }
    }
}
