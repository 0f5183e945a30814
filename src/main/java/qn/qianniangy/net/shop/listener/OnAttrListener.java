/*
 * Callback that reports a chosen child attribute by group and child index.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;

public interface OnAttrListener {

    // 选择商品的某个属性
    void onSelectAttr(int posGroup, int posChild, VoGoodsAttrChild childAttr);
}
