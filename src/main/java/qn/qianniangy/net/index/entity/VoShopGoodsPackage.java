/*
 * Holds one page of shop goods read from "list", with page and row totals from "page_count" and
 * "row_count"; only the list has a getter.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.shop.entity.VoGoodsDetailInfo;

/**
 * ...商城主页商品信息列表...
 */
public class VoShopGoodsPackage implements Serializable {

    @Expose
    @SerializedName("list")
    public List<VoGoodsDetailInfo> list;
    /**
     * Boxed Integer, so a missing key leaves null rather than 0.
     */
    @Expose
    @SerializedName("page_count")
    public Integer pageCount;
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoGoodsDetailInfo> getList() {
        return list;
    }
}
