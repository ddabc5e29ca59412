package app.data.model;

import java.io.Serializable;

/** A file to download, caught on a page, and its row in the downloads database. */
public final class DownloadEntry implements Serializable {
    /** The row's key and the tag of the entry's download task: the time the entry was made. */
    public long id;
    public String fileName;
    public String url;
    /** The page the file was found on. */
    public String websiteUrl;
    /** 1 image, 2 music, 3 video, 4 archive, 5 text, 6 program, 7 other. */
    public int fileType;
    /** The folder the file is saved in, ending in a slash; empty until it is downloaded. */
    public String path = "";
    /** 0 not downloaded, 1 downloading, 3 finished. */
    public int status;
    /** The size in bytes, -1 while it is unknown. */
    public long size = -1;
    /** okdownload's id of the entry's task, which keys its saved progress. */
    public int taskId;
    public boolean checked;
    /** The height of a video format, such as "720p". */
    public String height = "";

    public DownloadEntry(String fileName, String url, String websiteUrl, int fileType, long id) {
        this.fileName = fileName;
        this.url = url;
        this.websiteUrl = websiteUrl;
        this.fileType = fileType;
        this.id = id;
    }

    public String getFullPath() {
        return path + fileName;
    }
}
