/*
 * Describes one download request: an id, the source URL, the local file name, and byte counts for
 * the total length and the amount already done. Because it is Serializable, it can travel as an
 * intent extra.
 */
package qn.qianniangy.net.downtask.bean;

import java.io.Serializable;

/**
 * A file to download, handed to DownloadService; length and finished are in bytes.
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This id is the key of DownloadService.mTasks, so two files sharing an id cannot download at
     * the same time.
     */
    private int id;

    private String url;

    private String fileName;

    private int length;

    private int finished;

    /**
     * Leaves the id and both counts at 0 and both strings null.
     */
    public FileInfo() {
    }

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
