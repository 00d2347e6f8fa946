/*
 * Sorts Files newest first by last-modified time; a file stamped 2000 precedes one stamped 1000.
 */
package app.ads;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // newest first
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
