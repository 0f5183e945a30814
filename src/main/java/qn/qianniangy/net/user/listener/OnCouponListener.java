/*
 * Callback for a tap on a coupon row, receiving its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoCoupon;

public interface OnCouponListener {
    void onCouponItemClick(int position, VoCoupon vo);
}
