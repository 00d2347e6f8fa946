/*
 * Shows one game card per entry of images. Glide loads each card's image, and its title comes from
 * titles. The games, titles and images arrays are parallel by position. SubGameClickListener reads
 * all three with the same index when a card is tapped.
 */
package app.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class SubGameAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    public int[] images;
    public String[] titles;
    /**
     * Only SubGameClickListener reads this array, passing the entry on as the "game" extra.
     */
    public String[] games;

    public SubGameAdapter(Context context, String[] games, int[] images, String[] titles) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.games = games;
    }

    @Override
    public int getItemCount() {
        // The row count follows images, so titles and games must each have at least that many
        // entries.
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row's layout parameters. The
        // holder ignores the null listener argument.
        return new SubGameViewHolder(inflater.inflate(R.layout.listitem_subgame, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubGameViewHolder viewHolder = (SubGameViewHolder) holder;
        // Glide loads the drawable resource asynchronously and cancels any earlier load into the
        // same recycled image view.
        Glide.with(context).load(images[position]).into(viewHolder.image);
        viewHolder.title.setText(titles[position]);
        viewHolder.container.setOnClickListener(new SubGameClickListener(this, position));
    }

    public class SubGameViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        public LinearLayout container;

        public SubGameViewHolder(View itemView, SubGameClickListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.imgGame);
            title = itemView.findViewById(R.id.txtGame);
            container = itemView.findViewById(R.id.Llview);
        }
    }
}
