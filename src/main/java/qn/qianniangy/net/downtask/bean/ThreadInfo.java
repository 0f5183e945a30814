/*
 * Mirrors one row of the download table: the caller's id, URL, title, total length and state,
 * filled column by column in ThreadDaoImpl.query.
 */
package qn.qianniangy.net.downtask.bean;

/**
 * A download record: state 1 is downloading, 2 paused or failed; filelength is in bytes.
 */
public class ThreadInfo {

    /**
     * This is the caller's file id, not the table's autoincrement _id, which is never read into
     * this object.
     */
    private int id;

    private String title;

    private String url;

    private long filelength;

    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFilelength() {
        return filelength;
    }

    public void setFilelength(long filelength) {
        this.filelength = filelength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
