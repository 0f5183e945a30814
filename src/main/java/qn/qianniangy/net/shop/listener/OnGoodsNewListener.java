/*
 * Callback that reports a tapped module item on the discovery screen, with its position.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoGoodsNew;

public interface OnGoodsNewListener {

    // 点击发现界面的每个模块
    void onGoodsClick(int position, VoGoodsNew goodsNew);
}
