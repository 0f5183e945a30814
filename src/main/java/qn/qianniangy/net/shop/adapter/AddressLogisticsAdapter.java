/*
 * ListView adapter that shows one row per parcel from a list of VoOrderExpress records. Each row
 * shows the carrier name joined to the tracking code, an optional courier phone line, and a copy
 * button. The copy button puts the tracking code on the system clipboard and toasts a
 * confirmation. setData swaps the whole list and redraws. getView recycles rows through a
 * ViewHolder stored in the row's tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseToast;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderExpress;

/**
 * 订单包裹列表：一行一个包裹，显示快递公司与运单号（可复制）及快递电话
 */
public class AddressLogisticsAdapter extends BaseAdapter {

    /**
     * Supplies both the clipboard service and the toast context when the copy button is tapped.
     */
    private Activity mActivity;
    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<VoOrderExpress> dataList;

    public AddressLogisticsAdapter(Context context, Activity activity, List<VoOrderExpress> dataList, VoOrder orderInfo) {
        this.mActivity = activity;
        this.dataList = dataList;
    }

    public void setData(List<VoOrderExpress> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the VoOrderExpress at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when the ListView offers no recycled view. Otherwise the holder
        // from the tag is reused, so every field below is reset on each bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_address_logistics, null);
            viewHolder.tv_express_no = view.findViewById(R.id.tv_express_no);
            viewHolder.tv_phone = view.findViewById(R.id.tv_phone);
            viewHolder.tv_copy = view.findViewById(R.id.tv_copy);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final VoOrderExpress express = dataList.get(i);
        // Example: carrier "SF" with code "123" shows as "SF：123" with the full-width colon. A
        // null name or code is concatenated as the text "null".
        viewHolder.tv_express_no.setText(express.getLogisticName() + "：" + express.getExpressCode());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // parcel's hidden or shown state.
        if (TextUtils.isEmpty(express.getPhone())) {
            viewHolder.tv_phone.setVisibility(View.GONE);
        } else {
            viewHolder.tv_phone.setVisibility(View.VISIBLE);
            viewHolder.tv_phone.setText("快递电话：" + express.getPhone());
        }
        // The listener is replaced on each bind, so the final express it captures always belongs
        // to the row now shown.
        viewHolder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null; only the tracking code text goes to the clipboard.
                cmb.setPrimaryClip(ClipData.newPlainText(null, express.getExpressCode()));
                BaseToast.showToast(mActivity, "已复制");
            }
        });
        return view;
    }

    final static class ViewHolder {
        TextView tv_express_no, tv_phone, tv_copy;
    }
}
