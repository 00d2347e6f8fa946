/*
 * Forwards a category card tap to the adapter's CategorySelectionListener, along with the position
 * fixed when the card was bound.
 */
package app.gallery.adapters;

import android.view.View;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    /**
     * This value is captured at bind time and stays the same until the card is bound again.
     */
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.categorySelected(position);
    }
}
