/*
 * Fixed record of one listed item: its name, its modification time in epoch milliseconds
 * (FileListAdapter passes it to Date), a size count and its directory.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

public class FileEntry {
    public final String fileName;
    public final long modified;
    public final String dir;
    public final int size;

    /**
     * Name and dir must not be null, and the Kotlin check throws before any field is set; modified
     * and size accept any value.
     */
    public FileEntry(String name, long modified, int size, String dir) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        } else if (dir != null) {
            this.fileName = name;
            this.modified = modified;
            this.size = size;
            this.dir = dir;
        } else {
            Intrinsics.checkParameterIsNotNull(dir, "dir");
            throw null;
        }
    }

    public final String getFileName() {
        return this.fileName;
    }
}
