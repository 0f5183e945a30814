/*
 * Lists shared orders. Each row shows the order number, the current user's service income from
 * that order, and a nested grid of the order's goods. The income comes from scanning the order's
 * parent-user list for the entry marked as the current user. Tapping a goods cell requests the
 * order detail, and tapping the detail text requests the full parent-user list, both through
 * OnFwfListener. Rows are recycled, so the grid's adapter and item listener are set or cleared on
 * every bind.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;
import qn.qianniangy.net.user.listener.OnFwfListener;

public class BonusMineOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoShareOrder> mDataList;
    private OnFwfListener mListener;

    private Gson gson = new Gson();

    public BonusMineOrderAdapter(Context context, List<VoShareOrder> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setData(List<VoShareOrder> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnFwfListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the current list, so an empty list shows no rows.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate only when there is no recycled view, caching the order-number text, goods grid
        // and income views in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_fwf_order, null);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);

            holder.gv_goods = (FullGridView) convertView.findViewById(R.id.gv_goods);

            holder.tv_fwf = (TextView) convertView.findViewById(R.id.tv_fwf);
            holder.tv_fwf_detail = (TextView) convertView.findViewById(R.id.tv_fwf_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final because the grid and detail click handlers both capture this order.
        final VoShareOrder vo = mDataList.get(position);

        holder.tv_order_no.setText("订单号：" + vo.getOrderNo());

        //查找自己的记录
        VoShareOrderUser myUser = null;
        // A null or empty list leaves myUser null. Otherwise the loop stops at the first entry
        // whose isMy is exactly "1".
        List<VoShareOrderUser> parentUser = vo.getParentUser();
        if (parentUser != null && parentUser.size() > 0) {
            for (VoShareOrderUser u : parentUser) {
                // Null and empty isMy values are skipped before equals is called on them.
                if (!TextUtils.isEmpty(u.getIsMy())) {
                    String isMy = u.getIsMy();
                    if (isMy.equals("1")) {
                        myUser = u;
                        break;
                    }
                }
            }
        }
        // The service income is the current user's share; with no entry of theirs it is zero.
        holder.tv_fwf.setText("服务收入：¥"
                + (myUser != null ? TextTool.doubleToMoney(myUser.getPrice()) : "0.00"));

        // A transparent cache hint and selector stop the grid from drawing a highlight on tapped
        // cells. They are set again on every bind even though the values never change.
        holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
        holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new FwfOrderGoodsAdapter is built on each bind. Without order details, the adapter and
        // item listener are cleared so a recycled grid does not show or respond with the previous
        // order's goods.
        if (vo.getOrderDetail() != null) {
            holder.gv_goods.setAdapter(new FwfOrderGoodsAdapter(mContext, vo.getOrderDetail()));
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    mListener.onFwfOrderDetail(position, vo);
                }
            });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }

        holder.tv_fwf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole parent-user list is passed, not just the current user's entry. It can
                // be null when the order has none.
                mListener.onFwfUsersDetail(vo.getParentUser());
            }
        });

        return convertView;
    }

    /**
     * Caches the order-number text, the income and detail texts, and the nested goods grid of an
     * order row.
     */
    final static class ViewHolder {
        TextView tv_order_no;
        TextView tv_fwf, tv_fwf_detail;

        FullGridView gv_goods;
    }
}
