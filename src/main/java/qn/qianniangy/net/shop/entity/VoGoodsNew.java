/*
 * Describes one new-arrival goods item, parsed by Gson from the listed JSON keys into strings plus
 * a list of tags. Besides plain accessors it offers isSaleOver, which reads the stock string to
 * decide whether the item is sold out.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新品
 */
public class VoGoodsNew implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("mid")
    public String mid;

    @Expose
    @SerializedName("goods_name")
    public String goodsName;

    @Expose
    @SerializedName("cat_name")
    public String catName;

    @Expose
    @SerializedName("cover_pic")
    public String coverPic;

    @Expose
    @SerializedName("addtime")
    public String addtime;

    @Expose
    @SerializedName("advantages")
    public String advantages;

    /**
     * Stock is kept as a string, not a number, so isSaleOver compares text rather than a parsed
     * value.
     */
    @Expose
    @SerializedName("stock_num")
    public String stockNum;

    @Expose
    @SerializedName("goods_tag_list")
    public List<VoGoodsNewTag> goodsTagList;

    /**
     * Returns true only when stockNum is exactly "0". Null or "" fail the isEmpty test first,
     * which also keeps equals from being called on null. Values such as "00", " 0" or "5" return
     * false, so only the literal zero string counts as sold out.
     */
    public boolean isSaleOver() {
        return !TextUtils.isEmpty(stockNum) && stockNum.equals("0");
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public List<VoGoodsNewTag> getGoodsTagList() {
        return goodsTagList;
    }

    public void setGoodsTagList(List<VoGoodsNewTag> goodsTagList) {
        this.goodsTagList = goodsTagList;
    }
}
