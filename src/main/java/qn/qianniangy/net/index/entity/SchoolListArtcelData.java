/*
 * Describes one content item of a school list as Gson decodes it, with every field held as text.
 * Besides the getters and setters, getTypeIcon turns the type code into a drawable resource id for
 * the item's icon, and for documents it also uses the file extension.
 */
package qn.qianniangy.net.index.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import qn.qianniangy.net.R;

/**
 * Content item of a school list; type 1 picture, 2 video, 3 audio, 4 document, 5 cover image.
 */
public class SchoolListArtcelData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Matched against "1" to "5" as text in getTypeIcon; any other value gets the generic icon.
     */
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("file")
    public String file;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("is_down")
    public String isDown;

    /**
     * Study progress in percent as text, "100" when finished.
     */
    @Expose
    @SerializedName("read_process")
    public String read_process;

    /**
     * Read only for type "4", in any letter case, because getTypeIcon lowercases it first.
     */
    @Expose
    @SerializedName("extension")
    public String extension;

    @Expose
    @SerializedName("kb_size")
    public String kb_size;

    @Expose
    @SerializedName("size")
    public String size;

    /**
     * Icon of the item's kind; a document takes the icon of its extension.
     */
    public int getTypeIcon() {
        // Starts from the generic icon. That icon is returned for a null or empty type, for any
        // type outside "1" to "5", and for a document whose extension matches none of the known
        // suffixes.
        int icon = R.drawable.ic_tool_type_other;
        if (TextUtils.isEmpty(type)) {
            return icon;
        }
        // Cases "1" and "5" share the picture icon by falling through. Each case ends in break, so
        // a type never picks up a later case's icon.
        switch (type) {
            case "1":
            case "5":
                icon = R.drawable.ic_tool_type_img;
                break;
            case "2":
                icon = R.drawable.ic_tool_type_mp4;
                break;
            case "3":
                icon = R.drawable.ic_tool_type_mp3;
                break;
            case "4":
                // A null extension becomes the empty string, so equals never runs on null. For
                // example, "DOCX" becomes "docx" and picks the doc icon, while null keeps the
                // generic icon.
                String suffix = extension == null ? "" : extension.toLowerCase();
                // The old and the newer spreadsheet suffixes share one icon, and the presentation
                // and word suffixes below pair up the same way.
                if (suffix.equals("xls") || suffix.equals("xlsx")) {
                    icon = R.drawable.ic_tool_type_xls;
                } else if (suffix.equals("ppt") || suffix.equals("pptx")) {
                    icon = R.drawable.ic_tool_type_ppt;
                } else if (suffix.equals("doc") || suffix.equals("docx")) {
                    icon = R.drawable.ic_tool_type_doc;
                } else if (suffix.equals("pdf")) {
                    icon = R.drawable.ic_tool_type_pdf;
                } else if (suffix.equals("txt")) {
                    icon = R.drawable.ic_tool_type_txt;
                }
                break;
        }
        return icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsDown() {
        return isDown;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public String getRead_process() {
        return read_process;
    }

    public void setRead_process(String read_process) {
        this.read_process = read_process;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getKb_size() {
        return kb_size;
    }

    public void setKb_size(String kb_size) {
        this.kb_size = kb_size;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
