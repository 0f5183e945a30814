/*
 * Holds one block with a tag, an icon and its VoModuleContent items, filled by Gson from tag, icon
 * and module_content. The tag is plain text with no fixed set of values here, so code that picks a
 * layout from it must handle unknown tags, and null when the key is absent.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Block of a module page; the tag picks its layout.
 */
public class VoModule implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("tag")
    public String tag;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("module_content")
    public List<VoModuleContent> moduleContent;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<VoModuleContent> getModuleContent() {
        return moduleContent;
    }

    public void setModuleContent(List<VoModuleContent> moduleContent) {
        this.moduleContent = moduleContent;
    }
}
