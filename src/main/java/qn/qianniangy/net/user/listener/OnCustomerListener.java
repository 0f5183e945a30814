/*
 * Callback for the edit action on a customer row, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoCustomer;

public interface OnCustomerListener {
    void onCustomerEditClick(int position, VoCustomer vo);
}
