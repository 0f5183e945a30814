/*
 * Shows finance records in a BaseQuickAdapter list, one row per VoFinanceRecordInfo with its type
 * text and creation time.
 */
package qn.qianniangy.net.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoFinanceRecordInfo;

public class FinanceRecordAdapter extends BaseQuickAdapter<VoFinanceRecordInfo, BaseViewHolder> {

    public FinanceRecordAdapter(List data) {
        super(R.layout.view_item_finance_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoFinanceRecordInfo entity) {
        // Both texts are set on each bind, so a recycled row keeps no text from its previous
        // record.
        baseViewHolder.setText(R.id.tv_item_record_name, entity.getType_text());
        baseViewHolder.setText(R.id.tv_item_record_time, entity.getCreated_at());
    }
}
