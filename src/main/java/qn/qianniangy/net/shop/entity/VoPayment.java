/*
 * Gson-mapped payment response holding only flat string values, such as channel, trade type, code
 * URL, terminal, merchant and prepay identifiers, a result code, a message and a sign, each from
 * the lowercase key in its @SerializedName. The class performs no check on resultcode or sign; it
 * only stores what Gson or a setter puts in. Fields are interleaved with accessors, and since Java
 * ignores declaration order here, moving them changes nothing as long as each annotation stays on
 * its field.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoPayment implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("channelid")
    public String channelid;

    @Expose
    @SerializedName("tradetype")
    public String tradetype;

    /**
     * Kept as text; nothing here validates it as a URL.
     */
    @Expose
    @SerializedName("codeurl")
    public String codeurl;

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    @Expose
    @SerializedName("termid")
    public String termid;

    @Expose
    @SerializedName("opt")
    public String opt;

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    @Expose
    @SerializedName("tradetrace")
    public String tradetrace;

    public String getTradetrace() {
        return tradetrace;
    }

    public void setTradetrace(String tradetrace) {
        this.tradetrace = tradetrace;
    }

    @Expose
    @SerializedName("returnmsg")
    public String returnmsg;

    @Expose
    @SerializedName("wtorderid")
    public String wtorderid;

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public String getWtorderid() {
        return wtorderid;
    }

    public void setWtorderid(String wtorderid) {
        this.wtorderid = wtorderid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Stored as received; recomputing or comparing it against the other fields is not done in this
     * class.
     */
    @Expose
    @SerializedName("sign")
    public String sign;

    @Expose
    @SerializedName("merid")
    public String merid;
    @Expose
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * Kept as a String, so a success test must compare text, and null means the key was absent.
     */
    @Expose
    @SerializedName("resultcode")
    public String resultcode;

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
