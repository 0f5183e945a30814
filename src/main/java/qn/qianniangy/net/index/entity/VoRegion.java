/*
 * Holds one area record with id, pid, name, pinyin, code, zip and first, all as Strings that Gson
 * decodes from keys of the same names.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Area of the region list.
 */
public class VoRegion implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * The pid is stored as received; no link to another VoRegion object is resolved here.
     */
    @Expose
    @SerializedName("pid")
    public String pid;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * The pinyin and first values are plain text; no sorting or grouping by them happens in this
     * class.
     */
    @Expose
    @SerializedName("pinyin")
    public String pinyin;

    /**
     * Code and zip are Strings, so a value sent as the JSON string "010" keeps its leading zero.
     * Parsing it into an int would turn it into 10.
     */
    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("zip")
    public String zip;

    @Expose
    @SerializedName("first")
    public String first;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
