/*
 * Click callback from StoreApplyAdapter rows; StoreApplyFragment opens the detail page from it.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoStoreApply;

public interface OnStoreApplyListener {
    void onStoreApplyClick(int position, VoStoreApply vo);
}
