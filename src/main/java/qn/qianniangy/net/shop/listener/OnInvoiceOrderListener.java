package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoInvoiceOrder;
import qn.qianniangy.net.shop.entity.VoRecord;

/**
 * 描述：申请开票
 */

public interface OnInvoiceOrderListener {

    // 申请开票
    void onApplyOpen(int position, VoInvoiceOrder order);

    // 查看订单详情
    void onOpenOrderDetail(int position, VoInvoiceOrder order);

    // 查看发票详情
    void onRecordOrderDetail(int position, VoRecord record);
}
