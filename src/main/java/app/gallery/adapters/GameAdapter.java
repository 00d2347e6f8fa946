/*
 * Shows one image card per entry of the images array in a RecyclerView. The titles array runs
 * parallel to images. Its entries are not shown in the card; they are passed on when the card is
 * tapped. Taps go through GameListClickListener, which reads context and titles from this adapter.
 */
package app.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class GameAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * GameListClickListener casts this context to Activity, so it must be an Activity context.
     */
    public Context context;
    public int[] images;
    /**
     * This array needs at least as many entries as images, because titles[position] is read for
     * every position below images.length.
     */
    public String[] titles;

    public GameAdapter(Context context, int[] images, String[] titles) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // The row count follows images alone, so the parallel titles array has to keep up with it.
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView add the view
        // itself, while the row keeps its layout parameters. The holder ignores the null listener
        // argument.
        return new GameViewHolder(inflater.inflate(R.layout.listitem_game, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameViewHolder viewHolder = (GameViewHolder) holder;
        viewHolder.image.setImageResource(images[position]);
        viewHolder.container.setOnClickListener(new GameListClickListener(this, position));
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout container;

        public GameViewHolder(View itemView, GameListClickListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.ivGame);
            container = itemView.findViewById(R.id.Llview);
        }
    }
}
