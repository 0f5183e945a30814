/*
 * Callback for a tapped device order, passing its index and the order.
 */
package qn.qianniangy.net.device;

import qn.qianniangy.net.entity.VoDeviceOrder;

public interface OnOrderListener {

    public void onOrderClick(int index, VoDeviceOrder orderInfo);
}
