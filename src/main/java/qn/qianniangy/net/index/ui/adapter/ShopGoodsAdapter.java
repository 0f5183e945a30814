/*
 * Binds goods (VoGoodsDetailInfo) into cards with a rounded cover, a horizontal row of activity
 * labels, a name, a sales count and a price. On each bind the label row gets a new
 * ShopGoodsLabelAdapter filled with the activity names. The row is hidden when there are none.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsDetailInfo;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.Utils;

public class ShopGoodsAdapter extends BaseQuickAdapter<VoGoodsDetailInfo, BaseViewHolder> {
    public ShopGoodsAdapter() {
        super(R.layout.view_item_goods_new);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoGoodsDetailInfo voGoodsDetailInfo) {
        ImageView ivGoodsCover = baseViewHolder.getView(R.id.iv_goods_cover);
        RecyclerView rvGoodsLabel = baseViewHolder.getView(R.id.rlv_goods_label);
        // The appended OSS processing query asks for the cover resized to width 240 at quality
        // 100. The final argument is passed to GlideUtils as the rounding value.
        GlideUtils.loadImageRounded(getContext(),voGoodsDetailInfo.getCoverPic()+"?x-oss-process=image/resize,w_240/quality,q_100",ivGoodsCover,6);

        // A null list and an empty list both hide the row, so a recycled card never shows labels
        // from earlier goods.
        if (voGoodsDetailInfo.getActivityName() != null && voGoodsDetailInfo.getActivityName().size() > 0) {
            rvGoodsLabel.setVisibility(View.VISIBLE);

            ShopGoodsLabelAdapter shopGoodsLabelAdapter = new ShopGoodsLabelAdapter();
            rvGoodsLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvGoodsLabel.setAdapter(shopGoodsLabelAdapter);
            shopGoodsLabelAdapter.setNewInstance(voGoodsDetailInfo.getActivityName());

        }else {
            rvGoodsLabel.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_goods_name,voGoodsDetailInfo.getName());
        // For sales 12 this reads 已售12件.
        baseViewHolder.setText(R.id.tv_goods_sales,"已售"+voGoodsDetailInfo.getSales()+"件");
        // The price text is formatted by Utils.getMoneyModel.
        baseViewHolder.setText(R.id.tv_goods_price,Utils.getMoneyModel(voGoodsDetailInfo.getPrice()));
    }

    /**
     * Passes null as the new data, then redraws the list.
     */
    public void clearGoods() {
        setNewInstance(null);
        notifyDataSetChanged();
    }
}
