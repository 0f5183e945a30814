/*
 * Holds one product's detail as Gson parses it from JSON, with each field bound to its key by
 * @SerializedName, and adds yes/no checks derived from those fields. Each check reads only this
 * object: star-warehouse goods from starGoodsId, full reduction from isFullReduce, a quantity gift
 * from the nested activity object, a timed promotion from whether activeTime is present, and sold
 * out from stockNum. Apart from the setters, no method changes state, so the checks can be called
 * in any order.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.index.entity.VoBannerInfo;

/**
 * @Description: 商品详情
 */
public class VoGoodsDetailInfo implements Serializable {

    /**
     * Kept as a string; isXxzGoods treats null, "" and "0" alike as no star-warehouse id.
     */
    @Expose
    @SerializedName("star_goods_id")
    public String starGoodsId; //星选仓id

    /**
     * Kept as a string flag; isFullMoneyGive counts only the exact text "1" as on, so "true", " 1"
     * or "0" all read as off.
     */
    @Expose
    @SerializedName("is_full_reduce")
    public String isFullReduce; //是否满立减

    /**
     * isFullNumGive needs both this object and its getFullActiveGive() result to be non-null.
     */
    @Expose
    @SerializedName("activity")
    public VoGoodsActive goodsActive; //商品赠送信息

    @Expose
    @SerializedName("activity_name")
    public List<String> activityName; //商品活动名称

    /**
     * isActiveTime checks only that this is non-null, so an empty JSON object {} under
     * time_limit_info still counts as a timed promotion.
     */
    @Expose
    @SerializedName("time_limit_info")
    public VoGoodsActiveTime activeTime; //商品活动时间

    /**
     * A missing key leaves the int default 0.
     */
    @Expose
    @SerializedName("min_count")
    public int minCount; //最小购买数量

    @Expose
    @SerializedName("original_price")
    public float originalPrice; //原价

    /**
     * isSaleOver tests this for exactly 0, so a missing key (default 0) also reads as sold out,
     * while a negative value does not.
     */
    @Expose
    @SerializedName("stock_num")
    public int stockNum; //库存：当库存为0时，则表示商品已抢完

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;   //名称

    @Expose
    @SerializedName("cover_pic")
    public String coverPic; //封面图

    /**
     * Each element is a VoBannerInfo; null when the key is absent, and an empty list for [].
     */
    @Expose
    @SerializedName("pic_list")
    public List<VoBannerInfo> picList; //pic_list

    @Expose
    @SerializedName("price")
    public float price; //价格

    @Expose
    @SerializedName("detail")
    public String detail; //详情

    @Expose
    @SerializedName("sales")
    public String sales; //销量

    @Expose
    @SerializedName("attr_group_list")
    public List<VoGoodsAttrGroup> attrGroupList; //多规格list

    /**
     * This is separate from stockNum; isSaleOver reads only stockNum, never this field.
     */
    @Expose
    @SerializedName("num")
    public int num; //库存
    @Expose
    @SerializedName("service_list")
    public List<String> serviceList; //商品提供服务

    @Expose
    @SerializedName("parameter_list")
    public List<VoParameter> parameterList; //商品参数信息
    @Expose
    @SerializedName("video_url")
    public String videoUrl; //视频地址
    @Expose
    @SerializedName("cover_video")
    public String coverVideo; //视频

    public String getCoverPic() {
        return coverPic;
    }

    public List<String> getActivityName() {
        return activityName;
    }

    //判断是否星选仓商品
    public boolean isXxzGoods() {
        // Short-circuit order matters: equals is reached only for a non-empty id, so null is
        // handled. Examples: null -> false, "0" -> false, "12" -> true.
        if (TextUtils.isEmpty(starGoodsId) || starGoodsId.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    //是否满立减商品
    public boolean isFullMoneyGive() {
        // Examples: "1" -> true; "0", "" or null -> false.
        if (TextUtils.isEmpty(isFullReduce) || !isFullReduce.equals("1")) {
            //非满立减商品
            return false;
        } else {
            return true;
        }
    }

    //是否赠送商品（购买满多少件赠送多少）
    public boolean isFullNumGive() {
        // The null check on goodsActive must come first, or a product with no activity object
        // would throw NullPointerException on getFullActiveGive().
        if (goodsActive == null || goodsActive.getFullActiveGive() == null) {
            //非赠送商品
            return false;
        } else {
            return true;
        }
    }

    //是否限时促销
    public boolean isActiveTime() {
        if (activeTime == null) {
            //非限时促销
            return false;
        } else {
            return true;
        }
    }

    public boolean isSaleOver() {
        // Reads through getStockNum(), so a subclass that overrides the getter changes the
        // sold-out result as well.
        if (getStockNum() == 0) {
            //已抢完
            return true;
        } else {
            return false;
        }
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getIsFullReduce() {
        return isFullReduce;
    }

    public void setIsFullReduce(String isFullReduce) {
        this.isFullReduce = isFullReduce;
    }

    public VoGoodsActive getGoodsActive() {
        return goodsActive;
    }

    public void setGoodsActive(VoGoodsActive goodsActive) {
        this.goodsActive = goodsActive;
    }

    public VoGoodsActiveTime getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(VoGoodsActiveTime activeTime) {
        this.activeTime = activeTime;
    }

    public String getCoverVideo() {
        return coverVideo;
    }

    public void setCoverVideo(String coverVideo) {
        this.coverVideo = coverVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStarGoodsId() {
        return starGoodsId;
    }

    public void setStarGoodsId(String starGoodsId) {
        this.starGoodsId = starGoodsId;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * Returns the value isSaleOver compares with 0.
     */
    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VoBannerInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<VoBannerInfo> picList) {
        this.picList = picList;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public List<VoGoodsAttrGroup> getAttrGroupList() {
        return attrGroupList;
    }

    public void setAttrGroupList(List<VoGoodsAttrGroup> attrGroupList) {
        this.attrGroupList = attrGroupList;
    }

    /**
     * Returns num, not stockNum; it has no effect on isSaleOver.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList;
    }

    public List<VoParameter> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<VoParameter> parameterList) {
        this.parameterList = parameterList;
    }
}
