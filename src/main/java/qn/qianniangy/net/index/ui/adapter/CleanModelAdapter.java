/*
 * Shows each cleaning-model entry as one row of the address-chooser item layout, putting only the
 * entry's type text into tv_name.
 */
package qn.qianniangy.net.index.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.CleanModel;

public class CleanModelAdapter extends BaseQuickAdapter<CleanModel.DataBean, BaseViewHolder> {


    public CleanModelAdapter() {
        super(R.layout.view_lv_item_choose_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanModel.DataBean item) {
        helper.setText(R.id.tv_name, item.getType());
    }
}
