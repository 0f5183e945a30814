package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoMchCoupon;
import qn.qianniangy.net.shop.entity.VoPayType;

/**
 * 描述：订单确认界面回调
 */

public interface OnOrderPreListener {
    // 选择了支付方式
    void onPayTypeSelect(int position, VoPayType payType);

    // 选择优惠券
    void onCouponSelect(int position, VoMchCoupon coupon);
}
