/*
 * Holds one row of the region table with every column as a string.
 * DBRegionHelper.queryRegionListByPid fills it and DBRegionHelper.add writes it, and a checked
 * flag tracks selection in lists.
 */
package cn.melvalix.library.db;

/**
 * 描述 地区
 */
public class Region {
    private String id;
    /**
     * Id of the parent region; queryRegionListByPid matches on this column to list a region's
     * children.
     */
    private String pid;
    private String name;
    private String level;
    private String pinyin;
    private String code;
    private String zip;
    private String first;
    /** 选择列表中是否选中，不入库 */
    private boolean checked;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
