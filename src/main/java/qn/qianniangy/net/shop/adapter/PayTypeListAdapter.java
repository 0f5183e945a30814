/*
 * Lists the payment methods on the order confirmation page, each row with a remote icon, a name
 * and a check mark. The host supplies methods through the constructor or setData and marks the
 * chosen one with setCurrent; both calls redraw. Every row forwards taps to
 * OnOrderPreListener.onPayTypeSelect with its position and method. setListener must therefore be
 * called before the first tap, and the adapter never changes the selection by itself.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoPayType;
import qn.qianniangy.net.shop.listener.OnOrderPreListener;

/**
 * 订单确认页-支付方式列表
 *
 */
public class PayTypeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoPayType> dataList;
    private OnOrderPreListener mListener;
    /**
     * The selected method. Rows are matched by getPayType equality, so a different object with the
     * same pay type still shows as checked. Null leaves every row unchecked.
     */
    private VoPayType currentVo;

    public void setListener(OnOrderPreListener mListener) {
        this.mListener = mListener;
    }

    public PayTypeListAdapter(Context context, List<VoPayType> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoPayType> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setCurrent(VoPayType vo){
        this.currentVo = vo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read without a check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the payment method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_paytype, null);
            holder.iv_paytype = (ImageView) convertView.findViewById(R.id.iv_paytype);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.tv_payname = (TextView) convertView.findViewById(R.id.tv_payname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoPayType vo = dataList.get(position);
        // Loads the icon through ImageTool, not the ImageProcessTool used by the goods adapters,
        // passing the OSS base address and the method's icon path.
        ImageTool.loadRemoteImage(mContext, holder.iv_paytype,
                ConfigPrefs.getOssUrl(), vo.getIcon());
        holder.tv_payname.setText(vo.getName());

        // Both branches set an image, so a recycled row never carries a stale check mark.
        if(currentVo==null){
            holder.iv_state.setImageResource(R.drawable.ic_goods_unchecked);
        } else {
            // equals is called on the selected method's pay type, so that value must be non-null
            // whenever currentVo is set.
            if(currentVo.getPayType().equals(vo.getPayType())){
                holder.iv_state.setImageResource(R.drawable.ic_goods_checked);
            } else {
                holder.iv_state.setImageResource(R.drawable.ic_goods_unchecked);
            }
        }

        // A new click listener is attached on each bind so it captures this row's position and
        // method rather than those of the row the view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onPayTypeSelect(position, vo);
            }
        });

        return convertView;
    }

    /**
     * Cached icon, check mark and name views of one payment row.
     */
    final static class ViewHolder {
        ImageView iv_paytype,iv_state;
        TextView tv_payname;
    }

}
