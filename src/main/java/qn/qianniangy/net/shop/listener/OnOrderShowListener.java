package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoGoodsShow;

/**
 * Callback raised when a shown goods item is tapped to open its details.
 */
public interface OnOrderShowListener {

    // 点击商品去查看详情
    void onOrderShowClick(int position, VoGoodsShow goodsShow);
}
