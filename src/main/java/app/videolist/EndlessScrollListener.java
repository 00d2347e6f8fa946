package app.videolist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when scrolling nears the end of the list. loading false means a load may
 * fire. True means the listener waits until the item count grows past previousTotal.
 */
public abstract class EndlessScrollListener
        extends RecyclerView.OnScrollListener
{
    public int                        page          = 0;
    public RecyclerView.LayoutManager layoutManager;
    public boolean                    loading       = true;
    public int                        previousTotal = 0;
    // the next page is requested once the last visible item comes this close to the end
    public int                        visibleThreshold = 5;

    public EndlessScrollListener( GridLayoutManager layoutManager )
    {
        this.layoutManager    = layoutManager;
        // Replaces the default of 5 with five times the span count. For example, 2 spans start
        // loading 10 items before the end.
        this.visibleThreshold = layoutManager.getSpanCount() * 5;
    }

    @Override
    public void onScrolled ( RecyclerView view , int dx , int dy )
    {
        int totalItemCount   = layoutManager.getItemCount();
        int lastVisibleItem = 0;

        if ( layoutManager instanceof StaggeredGridLayoutManager )
        {
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;

            // last visible position of every span
            int[] lastPositions = lm.findLastVisibleItemPositions( null );

            // The largest position across all spans counts as the last visible item.
            for ( int i = 0; i < lastPositions.length; i++ )
            {
                if ( i == 0 )
                {
                    lastVisibleItem = lastPositions[ i ];
                } else
                {
                    if ( lastPositions[ i ] > lastVisibleItem )
                    {
                        lastVisibleItem = lastPositions[ i ];
                    }
                }
            }
        } else if ( layoutManager instanceof GridLayoutManager )
        {
            lastVisibleItem = ( (GridLayoutManager)layoutManager ).findLastVisibleItemPosition();
        } else if ( layoutManager instanceof LinearLayoutManager )
        {
            lastVisibleItem = ( (LinearLayoutManager)layoutManager ).findLastVisibleItemPosition();
        }

        // The item count shrank, so paging restarts from zero and the new count becomes the
        // baseline. An empty list then waits for growth before a load can fire.
        if ( totalItemCount < previousTotal )
        {
            this.page          = 0;
            this.previousTotal = totalItemCount;
            if ( totalItemCount == 0 )
            { this.loading = true; }
        }

        // The count grew past the baseline, so record it and arm the trigger.
        if ( loading && ( totalItemCount > previousTotal ) )
        {           //dataset changed
            loading = false;
            previousTotal = totalItemCount;
        }

        // For example, 30 items, threshold 10 and last visible 21 gives 31 > 30, so it fires. Page
        // is pre-incremented, so the first call gets 1. Resetting loading blocks repeats until
        // the count grows again.
        if ( !loading && ( lastVisibleItem + visibleThreshold > totalItemCount ) )
        {
            onLoadMore( ++page , totalItemCount , view );
            loading = true;
        }
    }

    public abstract void onLoadMore ( int page , int total , RecyclerView view );

}
