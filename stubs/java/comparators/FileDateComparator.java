/*
 * Stand-in for the maker's dynamic support library: its comparator of files by date.
 */
package comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from the oldest to the newest change.
 */
public class FileDateComparator implements Comparator<File> {

    /**
     * @param type 0 to compare the last changes.
     */
    public FileDateComparator(int type) {
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
