/*
 * Lists service-fee orders in a ListView. Each row shows the order number, the current user's
 * service income from that order and a nested grid of the order's goods. The income comes from the
 * first parent-user entry whose isMy is "1", and shows as ¥0.00 when no entry matches. Rows are
 * recycled through a ViewHolder in the view tag, and each bind builds a new FwfOrderGoodsAdapter
 * and new click listeners. Goods-grid clicks and the fee-detail button go to the OnFwfListener
 * from setListener.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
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

/**************************************************
 * 服务费详情订单(ListView)
 **************************************************/

public class FwfOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoShareOrder> mDataList;
    private OnFwfListener mListener;
    /**
     * Used only to turn the order and listener into JSON for the log lines written on a row tap.
     */
    private Gson gson = new Gson();

    public FwfOrderAdapter(Context context, List<VoShareOrder> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public void setData(List<VoShareOrder> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnFwfListener mListener) {

        this.mListener = mListener;
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the VoShareOrder stored there.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's layout params are not applied.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_fwf_order, null);
            holder.tv_order_no = (TextView) rowView.findViewById(R.id.tv_order_no);
            holder.gv_goods = (FullGridView) rowView.findViewById(R.id.gv_goods);
            holder.tv_fwf = (TextView) rowView.findViewById(R.id.tv_fwf);
            holder.tv_fwf_detail = (TextView) rowView.findViewById(R.id.tv_fwf_detail);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // 订单信息
        final VoShareOrder vo = mDataList.get(position);
        holder.tv_order_no.setText("订单号：" + vo.getOrderNo());

        // 找到当前用户的服务费数据
        VoShareOrderUser tmpVo = null;
        List<VoShareOrderUser> volist = vo.getParentUser();
        if (volist != null && volist.size() > 0) {
            // Stops at the first match: for isMy values "0", "1", "1" it picks the second entry
            // and ignores the third.
            for (VoShareOrderUser vsout : volist) {
                if (!TextUtils.isEmpty(vsout.getIsMy()) && vsout.getIsMy().equals("1")) {
                    tmpVo = vsout;
                    break;
                }
            }
        }

        if (tmpVo != null) {
            holder.tv_fwf.setText("服务收入：¥" + TextTool.doubleToMoney(tmpVo.getPrice()));
        } else {
            holder.tv_fwf.setText("服务收入：¥0.00");
        }

        // Set on every bind along with the selector, so a pressed goods cell shows no colored
        // highlight.
        holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
        holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With no order detail, the recycled grid's adapter and click listener are cleared.
        if (vo.getOrderDetail() != null) {
            // A new goods adapter on every bind, so the grid shows only this order's goods, never
            // those of the order the row held before.
            holder.gv_goods.setAdapter(new FwfOrderGoodsAdapter(mContext, vo.getOrderDetail()));
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Any goods cell reports the whole order at this row's position; the
                            // cell index i is not passed on.
                            mListener.onFwfOrderDetail(position, vo);
                        }
                    });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }

        holder.tv_fwf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the full parent-user list, not only the current user's entry; the
                // list can be null, as the check above allows.
                mListener.onFwfUsersDetail(vo.getParentUser());
            }
        });

        // A tap on the row itself only writes the order and listener as JSON to the error log.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击内容" + position, gson.toJson(vo));
                Log.e("点击内容" + position, gson.toJson(mListener));
            }
        });
        return rowView;
    }

    static final class ViewHolder {
        TextView tv_order_no;
        FullGridView gv_goods;                     // 订单中商品列表
        TextView tv_fwf;                           // 服务收入（这个人在该订单中的收入）
        TextView tv_fwf_detail;                    // 服务费详情按钮
    }

}
