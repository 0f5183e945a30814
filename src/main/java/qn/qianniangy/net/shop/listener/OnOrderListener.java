/*
 * Callbacks for every action an order entry can trigger: open, pay, cancel, confirm receipt,
 * review, logistics, more actions, QR code, buyout, store purchase and re-signing. Each method
 * receives the entry's position and its VoOrder.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoOrder;

public interface OnOrderListener {

    // 点击订单
    void onOrderClick(int position, VoOrder order);

    // 确认收货
    void onOrderConfirm(int position, VoOrder order);

    // 评价
    void onOrderAppraise(int position, VoOrder order);

    // 取消
    void onOrderCancel(int position, VoOrder order);

    // 立即支付
    void onOrderPay(int position, VoOrder order);

    // 查看物流
    void onOrderLogistic(int position, VoOrder order);

    // 更多操作
    void onOrderMore(int position, VoOrder order);

    // 查看公众号小程序二维码
    void onOpenGzQrcode(int position, VoOrder order);

    // 买断
    void onOrderMaiDuan(int position, VoOrder order);

    // 前往门店购买
    void onOrderMenDian(int position, VoOrder order);

    // 申请补签
    void onOrderBuQian(int position, VoOrder order);
}
