/*
 * Callbacks for a service info row, one for a tap on the row and one for a tap on its image.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoServiceInfo;

public interface OnServiceInfoListener {
    void onServiceInfoClick(int position, VoServiceInfo vo);
    void onServiceOpenImageClick(int position, VoServiceInfo vo);
}
