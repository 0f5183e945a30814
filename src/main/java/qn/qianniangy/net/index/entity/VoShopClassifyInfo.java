/*
 * Holds one shop category that can nest child categories of the same type. It also carries a
 * selection flag and a position value that only their setters change.
 */
package qn.qianniangy.net.index.entity;

import java.io.Serializable;
import java.util.List;

public class VoShopClassifyInfo implements Serializable {
    /**
     * No constructor or setter here assigns id, parent_id or carousel, so on objects made with the
     * constructor they stay 0 or null.
     */
    private int id;
    private String parent_id;
    private String name;
    private List<VoShopClassifyInfo> childrenList;
    private List<VoBannerInfo> carousel;

    private boolean isSelected;
    private int positionModel;


    /**
     * Sets only the name and the child list; the list reference is stored as passed.
     */
    public VoShopClassifyInfo(String name, List<VoShopClassifyInfo> childrenList) {
        this.name = name;
        this.childrenList = childrenList;
    }

    public int getId() {
        return id;
    }

    public String getParentId() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public List<VoBannerInfo> getCarousel() {
        return carousel;
    }

    public List<VoShopClassifyInfo> getChildrenList() {
        return childrenList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPositionModel() {
        return positionModel;
    }

    public void setPositionModel(int positionModel) {
        this.positionModel = positionModel;
    }
}
