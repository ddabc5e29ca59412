package app.download2;

import h.d.b.h_2;

/**
 * One file row; name and dir must be non-null.
 */
public class FileEntry {
    public final String fileName;
    /**
     * Read as milliseconds since the epoch when displayed.
     */
    public final long modified;
    public final String parentDir;
    /**
     * An int, so values above Integer.MAX_VALUE cannot be held.
     */
    public final int size;

    public FileEntry(String name, long modified, int size, String dir) {
        if (name == null) {
            h_2.a("name");
            throw null;
        } else if (dir != null) {
            this.fileName = name;
            this.modified = modified;
            this.size = size;
            this.parentDir = dir;
        } else {
            h_2.a("dir");
            throw null;
        }
    }

    public final String getFileName() {
        return this.fileName;
    }
}
