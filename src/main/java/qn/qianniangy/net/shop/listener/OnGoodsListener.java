/*
 * Callback that reports a tapped goods item, which GoodsActiveActivity uses to open the detail
 * screen.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoGoods;

public interface OnGoodsListener {

    // 点击商品去详情
    void onGoodsDetail(int position, VoGoods goods);
}
