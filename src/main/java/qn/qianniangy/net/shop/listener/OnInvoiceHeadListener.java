/*
 * Callbacks for an invoice head entry: edit it, delete it or select it, each given the position
 * and the head.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoInvoiceHead;

public interface OnInvoiceHeadListener {

    // 编辑发票抬头
    void onInvoiceHeadEdit(int position, VoInvoiceHead invoiceHead);

    // 删除发票抬头
    void onInvoiceHeadDelete(int position, VoInvoiceHead invoiceHead);

    // 选择发票抬头
    void onSelectInvoiceHead(int position, VoInvoiceHead invoiceHead);
}
