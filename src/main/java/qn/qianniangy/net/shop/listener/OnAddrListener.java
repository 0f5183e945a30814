package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoAddr;

/**
 * 描述：选择地址回调
 */

public interface OnAddrListener {
    // 选择地址
    void onSelectAddress(int position, VoAddr addr);
}
