/*
 * A full-width popup that lists shop categories in a wrapping flex layout, with single selection
 * and a cancel area. Clicks go to the OnItemClickListener set through setOnClickListener, and
 * onRefresh swaps in a new list.
 */
package qn.qianniangy.net.index.ui.sub;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoShopClassifyInfo;
import qn.qianniangy.net.index.ui.adapter.ShopClassifyTopAdapter;

public class ShopClassifyTopAllPopup extends PopupWindow{

    RecyclerView rlv_shop_classify_top_all;
    ShopClassifyTopAdapter classifyTopAdapter;
    private OnItemClickListener onItemClickListener;

    public ShopClassifyTopAllPopup(Activity context, List<VoShopClassifyInfo> list) {
        super(context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_popup_shop_classify_top_all,null);
        rlv_shop_classify_top_all = inflate.findViewById(R.id.rlv_shop_classify_top_all);
        View v_popup_cancel = inflate.findViewById(R.id.v_popup_cancel);

        classifyTopAdapter = new ShopClassifyTopAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);

        rlv_shop_classify_top_all.setLayoutManager(layoutManager);
        rlv_shop_classify_top_all.setAdapter(classifyTopAdapter);
        classifyTopAdapter.setNewInstance(list);
        // Tapping the item that is already selected does nothing. Otherwise the listener is told
        // first, while the old selection is still marked. Then every item is cleared and only the
        // tapped one is marked, so exactly one item is selected after a click.
        classifyTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            VoShopClassifyInfo item = classifyTopAdapter.getData().get(position);
            if (item.isSelected()) return;
            if (this.onItemClickListener != null){
                this.onItemClickListener.itemInfo(position, item);
            }
            for (VoShopClassifyInfo datum : classifyTopAdapter.getData()) {
                datum.setSelected(false);
            }
            item.setSelected(true);
            classifyTopAdapter.notifyDataSetChanged();
        });

        // The cancel area only notifies the listener. The popup is not dismissed here, so the
        // listener has to do that if it is needed.
        v_popup_cancel.setOnClickListener(v -> {
            if (this.onItemClickListener != null){
                this.onItemClickListener.cancel();
            }
        });

        //添加视图
        setContentView(inflate);
        //宽度铺满，高度自适应
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Hands the new list to the adapter's setDiffNewData and then forces a full redraw.
     */
    public void onRefresh(List<VoShopClassifyInfo> list) {
        if (this.classifyTopAdapter != null){
            this.classifyTopAdapter.setDiffNewData(list);
            this.classifyTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null silences
     * both callbacks.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // 点击事件
    public interface OnItemClickListener {
        void itemInfo(int position, VoShopClassifyInfo item);
        void cancel();
    }
}
