/*
 * Holds the decoded home-screen response. Gson maps each JSON key named in @SerializedName onto a
 * public field, and the getters and setters only read or replace those references. Nested lists
 * and objects (information, banners, navigation, news, permiss entries, coupon, activity block,
 * video module) are their own entity types, so a change to the JSON shape is made in those
 * classes. A key absent from the JSON leaves its field null, and no default lists are created
 * here, so callers need a null check before iterating.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...公共接口，APP首页主要接口...
 */
public class VoIndex implements Serializable {

    /**
     * Fixed serial version. Changing it makes instances serialized under the old value fail to
     * deserialize with Java serialization.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("information")
    public List<VoInformation> informationList;

    @Expose
    @SerializedName("shop_banner")
    public List<VoBannerInfo> bannerList;

    @Expose
    @SerializedName("home_nav")
    public List<VoIndexNav> navList;

    @Expose
    @SerializedName("news_list")
    public List<VoIndexNews> newsList;

    @Expose
    @SerializedName("permiss")
    public List<VoIndexPermiss> permissList;

    @Expose
    @SerializedName("coupon_info")
    public VoIndexCoupon couponInfo;

    @Expose
    @SerializedName("activity_block")
    public VoIndexBlock activityBlock;

    /**
     * Typed VoIndexVideo even though it is read from the "module" key.
     */
    @Expose
    @SerializedName("module")
    public VoIndexVideo module;

    /**
     * Filled from the "mv_vv" key and kept as the raw string; no numeric parsing happens here.
     */
    @Expose
    @SerializedName("mv_vv")
    public String mvPlayCount;

    /**
     * Kept as the string received, so it must be parsed before being used as a number.
     */
    @Expose
    @SerializedName("not_read")
    public String notRead;

    public VoIndexCoupon getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(VoIndexCoupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public VoIndexBlock getActivityBlock() {
        return activityBlock;
    }

    public void setActivityBlock(VoIndexBlock activityBlock) {
        this.activityBlock = activityBlock;
    }

    public List<VoInformation> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<VoInformation> informationList) {
        this.informationList = informationList;
    }

    public List<VoBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<VoBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<VoIndexNav> getNavList() {
        return navList;
    }

    public void setNavList(List<VoIndexNav> navList) {
        this.navList = navList;
    }

    public List<VoIndexNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<VoIndexNews> newsList) {
        this.newsList = newsList;
    }

    public List<VoIndexPermiss> getPermissList() {
        return permissList;
    }

    public void setPermissList(List<VoIndexPermiss> permissList) {
        this.permissList = permissList;
    }

    public VoIndexVideo getModule() {
        return module;
    }

    public void setModule(VoIndexVideo module) {
        this.module = module;
    }

    public String getMvPlayCount() {
        return mvPlayCount;
    }

    public void setMvPlayCount(String mvPlayCount) {
        this.mvPlayCount = mvPlayCount;
    }

    public String getNotRead() {
        return notRead;
    }

    public void setNotRead(String notRead) {
        this.notRead = notRead;
    }
}
