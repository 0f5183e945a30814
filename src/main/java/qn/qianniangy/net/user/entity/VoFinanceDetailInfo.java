/*
 * Gathers one finance detail form in plain fields: names and phones of the people involved,
 * product and remark text, image path lists, an attachment, customer entries, a selection array
 * and local VoFile items. There are no serialization annotations and no logic beyond accessors.
 * Each getter returns the stored object itself and each setter stores the argument it gets, so the
 * lists and the array are shared with callers rather than copied.
 */
package qn.qianniangy.net.user.entity;

import java.io.Serializable;
import java.util.List;

public class VoFinanceDetailInfo implements Serializable {

    /**
     * Its comment gives a meaning only to 0 and 1, and nothing here rejects other values.
     */
    private int type;           // 0:会员;1:虚拟会员
    private String product;     // 产品类型
    private String extend;      // 备注信息
    // 提交人
    private String submitter_name;     // 提交人姓名
    private String submitter_mobile;   // 提交人电话
    // 接收人
    private String receiver_name;      // 接收人姓名
    private String receiver_mobile;    // 接收人电话
    // 介绍人
    private String referrer_name;      // 介绍人姓名
    private String referrer_mobile;    // 介绍人电话

    private String market;                      // 营销点
    /**
     * Both image lists hold plain strings whose format is not checked here, and each list is null
     * until it is set.
     */
    private List<String> payment_img;           // 缴费证明
    private List<String> identity_card;         // 身份证
    private VoFinanceAdjunctInfo attachment;    // 附件列表
    private List<VoFinanceAddressInfo> addrs;   // 客户信息[姓名,手机号,类型,性质]
    /**
     * getHaveSelect hands back this same array, so writing into the result changes this object's
     * state directly.
     */
    private int[] haveSelect;                   // 已选择的多选列表

    /**
     * Each VoFile keeps its own selectModel, so one list can mix files from all four categories
     * listed in VoFile; nothing here filters or groups them.
     */
    private List<VoFile> voFileList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * The accessors keep the underscored field names, as in getSubmitter_name, so any tool that
     * derives property names from getters sees those names.
     */
    public String getSubmitter_name() {
        return submitter_name;
    }

    public void setSubmitter_name(String submitter_name) {
        this.submitter_name = submitter_name;
    }

    public String getSubmitter_mobile() {
        return submitter_mobile;
    }

    public void setSubmitter_mobile(String submitter_mobile) {
        this.submitter_mobile = submitter_mobile;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReferrer_name() {
        return referrer_name;
    }

    public void setReferrer_name(String referrer_name) {
        this.referrer_name = referrer_name;
    }

    public String getReferrer_mobile() {
        return referrer_mobile;
    }

    public void setReferrer_mobile(String referrer_mobile) {
        this.referrer_mobile = referrer_mobile;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public List<String> getPayment_img() {
        return payment_img;
    }

    public void setPayment_img(List<String> payment_img) {
        this.payment_img = payment_img;
    }

    public List<String> getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(List<String> identity_card) {
        this.identity_card = identity_card;
    }

    public VoFinanceAdjunctInfo getAttachment() {
        return attachment;
    }

    public void setAttachment(VoFinanceAdjunctInfo attachment) {
        this.attachment = attachment;
    }

    public List<VoFinanceAddressInfo> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<VoFinanceAddressInfo> addrs) {
        this.addrs = addrs;
    }

    public int[] getHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(int[] haveSelect) {
        this.haveSelect = haveSelect;
    }

    public List<VoFile> getVoFileList() {
        return voFileList;
    }

    public void setVoFileList(List<VoFile> voFileList) {
        this.voFileList = voFileList;
    }
}
