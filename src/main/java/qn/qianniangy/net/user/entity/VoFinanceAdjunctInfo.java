package qn.qianniangy.net.user.entity;

import java.io.Serializable;

/**
 * The attachment of a finance order: its file name and uploaded path.
 */
public class VoFinanceAdjunctInfo implements Serializable {

    private String name;
    private String url;

    public VoFinanceAdjunctInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
