/*
 * Fills each label chip in a goods card's horizontal label row with one activity name string;
 * ShopGoodsAdapter creates this adapter and supplies the list.
 */
package qn.qianniangy.net.index.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;

public class ShopGoodsLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShopGoodsLabelAdapter() {
        super(R.layout.view_item_goods_label);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_goods_label,s);
    }
}
