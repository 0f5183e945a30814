/*
 * Callback for a device tap, giving the list position and the tapped VoDevice.
 */
package qn.qianniangy.net.device.listener;

import qn.qianniangy.net.device.entity.VoDevice;

public interface OnDeviceListener {
    void onDeviceClick(int position,VoDevice voDevice);
}
