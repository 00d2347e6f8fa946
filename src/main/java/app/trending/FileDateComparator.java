/*
 * Orders File objects by last-modified time, newest first. Both arguments are cast to File, so any
 * other type throws ClassCastException.
 */
package app.trending;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File o1 = (File) first;
        File o2 = (File) second;
        // newest first, in the same order as app.ads.FileDateComparator
        if (o1.lastModified() > o2.lastModified()) {
            return -1;
        }
        // Example: times 1000 and 2000 give 1, which places the older first argument after the
        // other; equal times give 0.
        return o1.lastModified() < o2.lastModified() ? 1 : 0;
    }
}
