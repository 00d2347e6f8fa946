/*
 * Shows one card per entry of LanguageNames.languagesAlt in a RecyclerView, with the entry's text
 * as the card title. Tapping a card passes its position to the CategorySelectionListener given at
 * construction. The tap goes through a CategoryClickListener, which reads this adapter's listener
 * field at click time.
 */
package app.gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.languages.LanguageNames;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * CategoryClickListener reads this field when a card is tapped, not when it is bound, so it
     * must be non-null by the first tap. Replacing it also changes the target for cards already
     * bound.
     */
    public CategorySelectionListener listener;

    public CategoryAdapter(Activity activity, CategorySelectionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the same array that onBindViewHolder indexes, so positions 0 to
        // length - 1 always have a title.
        return app.languages.LanguageNames.languagesAlt.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hagorow_catlistitem, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder cat_holder = (CategoryViewHolder) holder;
        cat_holder.title.setText(LanguageNames.languagesAlt[position]);
        // A new listener is made on every bind with the current position, so a recycled holder
        // reports the row it now shows rather than the row it showed before.
        cat_holder.card.setOnClickListener(new CategoryClickListener(this, position));
    }

    public interface CategorySelectionListener {
        /**
         * The position is both the adapter position and the index into languagesAlt.
         */
        void categorySelected(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ImageView thumb = itemView.findViewById(R.id.thumbimage);
            title = itemView.findViewById(R.id.text_category_title);
            card = itemView.findViewById(R.id.rlClick);
        }
    }
}
