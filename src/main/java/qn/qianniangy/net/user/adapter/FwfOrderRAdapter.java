/*
 * RecyclerView version of the service-fee order list, using the same row layout. Each bound order
 * shows its number, the current user's service income and a nested goods grid. onCreateViewHolder
 * inflates a row and its ViewHolder looks up the views once. onBindViewHolder then refills them
 * and replaces the grid adapter and click listeners for the order at that position. The income is
 * taken from the first parent-user entry whose isMy is "1", else ¥0.00. Clicks go to the
 * OnFwfListener from setFwfListener, which must be set before the user taps, because the handlers
 * call it directly.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;
import qn.qianniangy.net.user.listener.OnFwfListener;

/**************************************************
 * 服务费详情订单(RecyclerView)
 **************************************************/

public  class FwfOrderRAdapter extends RecyclerView.Adapter<FwfOrderRAdapter.ViewHolder> {

    private Context mContext;
    private List<VoShareOrder> mDataList;
    private OnFwfListener fwfListener;
    private Gson gson = new Gson();
    /**
     * Finds the four row views once when the holder is created, so binds skip findViewById.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_order_no;
        FullGridView gv_goods;                     // 订单中商品列表
        TextView tv_fwf;                           // 服务收入（这个人在该订单中的收入）
        TextView tv_fwf_detail;                    // 服务费详情按钮
        public ViewHolder(View view) {
            super(view);
            tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            gv_goods = (FullGridView) view.findViewById(R.id.gv_goods);
            tv_fwf = (TextView) view.findViewById(R.id.tv_fwf);
            tv_fwf_detail = (TextView) view.findViewById(R.id.tv_fwf_detail);
        }
    }
    public FwfOrderRAdapter(Context mContext, List<VoShareOrder> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setFwfListener(OnFwfListener fwfListener) {
        Log.e("设置","设置fwfListener");
        this.fwfListener = fwfListener;
    }

    public void setData(List<VoShareOrder> mDataList) {
        Log.e("setData",""+mDataList.size());
        this.mDataList = mDataList;
        // Rebinds every visible row after the list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root gets the RecyclerView's
        // layout params and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_fwf_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click handlers capture the position at bind time, so they report the index the row had
     * when it was last bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 订单信息
        final VoShareOrder vo = mDataList.get(position);
        holder.tv_order_no.setText("订单号：" + vo.getOrderNo());

        // 找到当前用户的服务费数据
        VoShareOrderUser tmpVo = null;
        List<VoShareOrderUser> volist = vo.getParentUser();
        if (volist != null && volist.size() > 0) {
            // Takes the first entry whose isMy is "1"; with no match, or a null or empty list, the
            // income shows ¥0.00.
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

        holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
        holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Without order detail, the grid drops the adapter and listener from the last order bound
        // to this holder.
        if (vo.getOrderDetail() != null) {
            // A new goods adapter per bind, so the grid keeps nothing from the order this holder
            // showed before.
            holder.gv_goods.setAdapter(new FwfOrderGoodsAdapter(mContext, vo.getOrderDetail()));
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("点击1：", "" + position);
                    Log.e("点击2：", gson.toJson(vo));
                    // Reports the whole order for any cell clicked, after logging the bind
                    // position and the order's JSON.
                    fwfListener.onFwfOrderDetail(position, vo);
                }
            });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }

        holder.tv_fwf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order's full parent-user list, which may be null, as the check above
                // allows.
                fwfListener.onFwfUsersDetail(vo.getParentUser());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list set by the constructor or by the latest setData.
        return mDataList.size();
    }

}
