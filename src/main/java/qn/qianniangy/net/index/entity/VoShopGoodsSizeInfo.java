/*
 * Holds one size attribute of a shop good, an int id and a name, plus a selection flag that only
 * setSelected changes.
 */
package qn.qianniangy.net.index.entity;

import java.io.Serializable;

/**
 * ...商城商品尺寸信息列表...
 */
public class VoShopGoodsSizeInfo implements Serializable {
    /**
     * The fields keep underscore names while the getters and setters use camel case, such as
     * getAttrId for attr_id.
     */
    private int attr_id;
    private String attr_name;
    private boolean isSelected;

    public int getAttrId() {
        return attr_id;
    }

    public void setAttrId(int attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttrName() {
        return attr_name;
    }

    public void setAttrName(String attr_name) {
        this.attr_name = attr_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
