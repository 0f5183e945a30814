/*
 * Timed-discount data for a goods record. It holds the price before and after the discount as
 * Strings, and the start and end of the window as boxed Longs read from begin_time and end_time.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品活动 限时限量折扣
 */

public class VoGoodsActiveTime implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both prices are text, so any comparison between them or arithmetic on them needs parsing
     * first.
     */
    @Expose
    @SerializedName("after_price")
    public String afterPrice;//活动后价格
    @Expose
    @SerializedName("before_price")
    public String beforePrice;//活动前价格
    /**
     * A boxed Long, so a missing key leaves it null, and unboxing that null into a long throws
     * NullPointerException. The same holds for endTime.
     */
    @Expose
    @SerializedName("begin_time")
    public Long beginTime;
    @Expose
    @SerializedName("end_time")
    public Long endTime;


    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
