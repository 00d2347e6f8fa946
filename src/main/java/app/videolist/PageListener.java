package app.videolist;

/**
 * Callbacks of a paging layout: the first page laid out, a page released, and the page a scroll
 * settles on.
 */
public interface PageListener
{
    void onInitComplete();
    void onPageRelease(boolean isNext, int position);
    void onPageChanged(int position,boolean isBottom);
}
