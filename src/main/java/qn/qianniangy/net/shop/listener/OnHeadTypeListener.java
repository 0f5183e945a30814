/*
 * Callback that reports the chosen invoice type and its position.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoInvoiceType;

public interface OnHeadTypeListener {

    // 选择发票类型
    void onSelectInvoiceType(int position, VoInvoiceType invoiceType);
}
