/*
 * Shows one row per share order, with the order number, the current user's service income taken
 * from the order's parent users, and a grid of its goods. Each bind finds the user flagged as the
 * viewer, builds a fresh FwfOrderGoodsAdapter for the grid, and wires the grid and the detail link
 * to an OnFwfListener. setListener must supply that listener before any tap. Tapping the row
 * itself only writes the order and the listener to the log.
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

public class BonusMineRecordOrderAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its size. setData replaces it and refreshes the list.
     */
    private List<VoShareOrder> mDataList;
    private Context mContext;
    private OnFwfListener mListener;

    public BonusMineRecordOrderAdapter(Context context, List<VoShareOrder> mDataList) {
        mContext = context;
        this.mDataList = mDataList;
    }

    public void setData(List<VoShareOrder> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnFwfListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_fwf_order, null);
            viewHolder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            viewHolder.gv_goods = (FullGridView) convertView.findViewById(R.id.gv_goods);
            viewHolder.tv_fwf = (TextView) convertView.findViewById(R.id.tv_fwf);
            viewHolder.tv_fwf_detail = (TextView) convertView.findViewById(R.id.tv_fwf_detail);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoShareOrder vo = mDataList.get(position);

        viewHolder.tv_order_no.setText("订单号：" + vo.getOrderNo());
        List<VoShareOrderUser> parentUser = vo.getParentUser();
        // the first parent user marked as the current user
        VoShareOrderUser myUser = null;
        // The loop stops at the first user whose isMy equals "1". A null, empty or other value
        // skips that user, and a null or empty list leaves myUser null.
        if (parentUser != null && parentUser.size() > 0) {
            for (VoShareOrderUser vouser : parentUser) {
                if (!TextUtils.isEmpty(vouser.getIsMy()) && vouser.getIsMy().equals("1")) {
                    myUser = vouser;
                    break;
                }
            }
        }
        // Example: users with isMy "0" and then "1" at price 12.5 give "服务收入：¥" followed by
        // TextTool.doubleToMoney(12.5). With no match, the text is the fixed ¥0.00.
        if (myUser != null) {
            viewHolder.tv_fwf.setText("服务收入：¥" + TextTool.doubleToMoney(myUser.getPrice()));
        } else {
            viewHolder.tv_fwf.setText("服务收入：¥0.00");
        }
        // The transparent cache hint and selector stop the grid from drawing a selection highlight
        // over a tapped goods cell.
        viewHolder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
        viewHolder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // If order detail is null, the adapter and click handler are cleared so that nothing from
        // the recycled row's previous order stays on the grid.
        if (vo.getOrderDetail() != null) {
            viewHolder.gv_goods.setAdapter(new FwfOrderGoodsAdapter(mContext, vo.getOrderDetail()));
            viewHolder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Reports the outer row position and the whole order, not the index of the
                    // tapped goods cell.
                    mListener.onFwfOrderDetail(position, vo);
                }
            });
        } else {
            viewHolder.gv_goods.setAdapter(null);
            viewHolder.gv_goods.setOnItemClickListener(null);
        }
        viewHolder.tv_fwf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order's parent user list as it is, which may be null or empty when
                // the order has none.
                mListener.onFwfUsersDetail(vo.getParentUser());
            }
        });

        // A row click only logs the order and the listener as Gson JSON, under a tag that carries
        // the position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击内容" + position, gson.toJson(vo));
                Log.e("点击内容" + position, gson.toJson(mListener));
            }
        });

        return convertView;
    }

    private Gson gson = new Gson();

    static final class ViewHolder {
        TextView tv_order_no;
        FullGridView gv_goods;
        TextView tv_fwf;
        TextView tv_fwf_detail;
    }
}
