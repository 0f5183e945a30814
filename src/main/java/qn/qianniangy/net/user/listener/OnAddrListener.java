/*
 * Callbacks for an address list row, covering tap, edit, check and delete, each receiving the
 * position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoAddr;

public interface OnAddrListener {
    void onAddrItemClick(int position,VoAddr vo);
    void onAddrEdit(int position,VoAddr vo);
    void onAddrChecked(int position,VoAddr vo);
    void onAddrDelete(int position,VoAddr vo);
}
