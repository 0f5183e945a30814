/*
 * Callbacks that pass only string ids, of an order or of a goods item, with no position.
 */
package qn.qianniangy.net.shop.listener;

public interface OnOrderGoodsListener {

    // 点击订单
    void onOrderDetail(String orderId);

    // 点击商品
    void onGoodsDetail(String goodsId);
}
