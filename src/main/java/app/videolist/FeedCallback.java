package app.videolist;

/**
 * Callbacks for clearing the feed, flag changes at a position, and page changes with a failure
 * flag.
 */
public interface FeedCallback
{
    void onClear();
    void onFlagChanged(boolean flaged, int position);
    void onPageChanged(int position,boolean isFail);
}
