/*
 * Shows category entries as chips whose background and selected state follow each
 * VoShopClassifyInfo's selected flag. clearSelected resets every flag but does not redraw, so the
 * caller must notify the adapter afterwards for the chips to change.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoShopClassifyInfo;

public class ShopClassifyTopAdapter extends BaseQuickAdapter<VoShopClassifyInfo, BaseViewHolder> {

    public ShopClassifyTopAdapter() {
        super(R.layout.view_item_goods_classify_three);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoShopClassifyInfo voShopClassifyInfo) {
        TextView tvClassifyTopName = baseViewHolder.getView(R.id.tv_classify_top_name);
        tvClassifyTopName.setText(voShopClassifyInfo.getName());
        // Both branches set the selected state and the background, so a recycled chip keeps no
        // earlier look.
        if (voShopClassifyInfo.isSelected()) {
            tvClassifyTopName.setSelected(true);
            tvClassifyTopName.setBackgroundResource(R.drawable.bg_shop_goods_classify_top);
        }else {
            tvClassifyTopName.setSelected(false);
            tvClassifyTopName.setBackgroundResource(R.drawable.bg_shop_goods_classify_top_);
        }
    }

    public void clearSelected() {
        for (VoShopClassifyInfo voShopClassifyInfo : getData()) {
            voShopClassifyInfo.setSelected(false);
        }
    }
}
