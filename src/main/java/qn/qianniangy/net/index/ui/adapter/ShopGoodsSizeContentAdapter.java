/*
 * Draws one option chip of an attribute group: its name, a gray background when out of stock, and
 * a selected state that mirrors the option's checked flag. ShopGoodsSizeAdapter handles the clicks
 * and redraws this adapter after changing the flags.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;

public class ShopGoodsSizeContentAdapter extends BaseQuickAdapter<VoGoodsAttrChild, BaseViewHolder> {

    public ShopGoodsSizeContentAdapter(@Nullable List<VoGoodsAttrChild> data) {
        super(R.layout.view_item_goods_size_content, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoGoodsAttrChild voGoodsAttrChild) {
        TextView tvItemGoodsSize = baseViewHolder.getView(R.id.tv_item_goods_size);
        // An out-of-stock option gets the gray background. In-stock options get the layout's
        // background (#F5F5F5) back, so a recycled chip does not keep the gray look.
        if (TextUtils.isEmpty(voGoodsAttrChild.getNum()) || TextUtils.equals("0", voGoodsAttrChild.getNum())) {
            tvItemGoodsSize.setBackgroundResource(R.drawable.shape_round_gray_50);
        } else {
            tvItemGoodsSize.setBackgroundResource(R.color.cr_bg_body);
        }
        tvItemGoodsSize.setText(voGoodsAttrChild.getAttrName());
        // Set on every bind, so a recycled chip shows the current option's flag rather than the
        // one it last held.
        tvItemGoodsSize.setSelected(voGoodsAttrChild.isChecked());
    }
}
