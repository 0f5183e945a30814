/*
 * Callback that reports a tapped full goods item and its position.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoGoodsFull;

public interface OnGoodsFullListener {

    // 点击了商品
    void onGoodsDetail(int position, VoGoodsFull goods);
}
