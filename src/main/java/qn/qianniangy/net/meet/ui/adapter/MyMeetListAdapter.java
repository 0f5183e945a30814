/*
 * Binds a list of VoMyMeet records to ListView rows that show the meeting name, time, registrant,
 * phone and a coloured payment status. getView recycles rows through a ViewHolder kept in each
 * view's tag, and forwards row clicks to an optional OnMyMeetListener along with the position and
 * record. setData swaps the backing list and redraws the rows.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.entity.VoMyMeet;
import qn.qianniangy.net.meet.listener.OnMyMeetListener;

public class MyMeetListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getCount calls size() on this list, so it must be non-null whenever the list is shown.
     */
    private List<VoMyMeet> dataList;
    private OnMyMeetListener mListener;//接口

    public MyMeetListAdapter(Context mContext, List<VoMyMeet> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnMyMeetListener mListener) {
        this.mListener = mListener;
    }

    /**
     * notifyDataSetChanged makes the ListView call getCount and getView again with the new list.
     */
    public void setData(List<VoMyMeet> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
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
        View view;
        ViewHolder holder;
        // A fresh row is inflated and its five TextViews are looked up once. The holder stored in
        // the tag lets a recycled row skip findViewById.
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_meet_mine, null);
            holder.tv_meet_name = view.findViewById(R.id.tv_meet_name);
            holder.tv_meet_time = view.findViewById(R.id.tv_meet_time);
            holder.tv_meet_user = view.findViewById(R.id.tv_meet_user);
            holder.tv_meet_mobile = view.findViewById(R.id.tv_meet_mobile);
            holder.tv_meet_pay = view.findViewById(R.id.tv_meet_pay);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final VoMyMeet vo = dataList.get(position);
        holder.tv_meet_name.setText(vo.getMeetName());
        holder.tv_meet_time.setText("会议时间："+vo.getMeetTime());
        holder.tv_meet_user.setText("报名人："+vo.getUserName());
        holder.tv_meet_mobile.setText("联系电话："+vo.getMobile());

        String isPay = vo.getIsPay();
        // Refund takes precedence: a refunded record shows the grey refunded label even when isPay
        // is "1". Only the exact string "1" counts as paid. Null, empty or any other value, such
        // as "0", gives the unpaid label, which passes only 未支付 with #FF472C.
        if(vo.isRefund()){
            holder.tv_meet_pay.setText(TextTool.textHight("支付状态：已退款", "支付状态：已退款", "#999999"));
        }else{
            if (!TextUtils.isEmpty(isPay)&&isPay.equals("1")) {//已支付
                holder.tv_meet_pay.setText(TextTool.textHight("支付状态：已支付", "支付状态：已支付", "#999999"));
            }else{//未支付
                holder.tv_meet_pay.setText(TextTool.textHight("支付状态：未支付", "未支付", "#FF472C"));
            }
        }

        // The handler is set again on every bind, so a recycled row reports its current position
        // and record, not those it was built for. The null check lets the adapter run without a
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onMyMeetClick(position, vo);
                }
            }
        });
        return view;
    }

    /**
     * Caches a row's TextViews so that rebinding a recycled row needs no lookups.
     */
    final static class ViewHolder {
        TextView tv_meet_name;
        TextView tv_meet_time;
        TextView tv_meet_user;
        TextView tv_meet_mobile;
        TextView tv_meet_pay;
    }
}
