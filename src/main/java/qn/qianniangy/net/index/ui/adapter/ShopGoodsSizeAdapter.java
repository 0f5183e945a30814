/*
 * Renders each attribute group of a goods as a title plus a flex-wrapped set of option chips
 * backed by ShopGoodsSizeContentAdapter. Binding auto-checks an option when none is checked, and a
 * tap leaves exactly the tapped option checked in its group. Both cases post a GoodActionEvent on
 * the default EventBus carrying the option's attrId. The event type is 1 for the automatic pick
 * and 2 for a user tap.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.GoodActionEvent;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;
import qn.qianniangy.net.shop.entity.VoGoodsAttrGroup;

public class ShopGoodsSizeAdapter extends BaseQuickAdapter<VoGoodsAttrGroup, BaseViewHolder> {
    public ShopGoodsSizeAdapter(@Nullable List<VoGoodsAttrGroup> data) {
        super(R.layout.view_item_goods_size, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoGoodsAttrGroup voGoodsAttrGroup) {
        baseViewHolder.setText(R.id.tv_action_goods_size_title, voGoodsAttrGroup.getAttrGroupName());
        // When no option is checked yet, the first option in stock is checked and an event with
        // type 1 is posted. A rebound row keeps the user's choice.
        if (voGoodsAttrGroup.getAttrList() != null && voGoodsAttrGroup.getAttrList().size() > 0) {
            boolean hasChecked = false;
            for (VoGoodsAttrChild attrChild : voGoodsAttrGroup.getAttrList()) {
                if (attrChild.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            if (!hasChecked) {
                for (VoGoodsAttrChild attrChild : voGoodsAttrGroup.getAttrList()) {
                    // Stock is kept as a string, and only an empty value or exactly "0" counts as
                    // out of stock. For options with stock "0", "" and "5", the third one is
                    // checked. If every option is out of stock, nothing is checked and no event is
                    // posted.
                    if (!TextUtils.isEmpty(attrChild.getNum()) && !TextUtils.equals("0", attrChild.getNum())) {
                        attrChild.setChecked(true);
                        EventBus.getDefault().post(new GoodActionEvent(attrChild.getAttrId(), 1));
                        break;
                    }
                }
            }
        }

        // A new content adapter and layout manager are made on each bind. The chips share the
        // group's option objects, so checked flags set above show up in the chips.
        ShopGoodsSizeContentAdapter goodsSizeContentAdapter = new ShopGoodsSizeContentAdapter(voGoodsAttrGroup.getAttrList());
        RecyclerView rvGoodsSizeContent = baseViewHolder.getView(R.id.rlv_action_goods_size_content);
        rvGoodsSizeContent.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rvGoodsSizeContent.setAdapter(goodsSizeContentAdapter);
        goodsSizeContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VoGoodsAttrChild voGoodsAttrChild = goodsSizeContentAdapter.getItem(position);
                // Out-of-stock and already checked options are ignored, so repeat taps post no
                // duplicate events.
                if (TextUtils.isEmpty(voGoodsAttrChild.getNum()) || TextUtils.equals("0", voGoodsAttrChild.getNum())) {
                    return;
                }else {
                    if (voGoodsAttrChild.isChecked()) {
                        return;
                    }
                    // The option is unchecked at this point, so this always checks it.
                    voGoodsAttrChild.setChecked(!voGoodsAttrChild.isChecked());
                    for (VoGoodsAttrChild attrChild : goodsSizeContentAdapter.getData()) {
                        if (voGoodsAttrChild != attrChild) {
                            attrChild.setChecked(false);
                        }
                    }
                    goodsSizeContentAdapter.notifyDataSetChanged();
                    // position indexes the same list, so this is the attrId of the tapped option.
                    EventBus.getDefault().post(new GoodActionEvent(goodsSizeContentAdapter.getData().get(position).getAttrId(), 2));
                }
            }
        });
    }
}
