/*
 * Lists bonus transfers, showing each one's creation time and its amount formatted by
 * TextTool.doubleToMoney. A tap on a whole row goes to the OnBonusTransListener with the row's
 * position and record. The listener must be set through setListener before a row is tapped. The
 * list given to the constructor or setData must be non-null, since getCount reads its size.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoBonusTrans;
import qn.qianniangy.net.user.listener.OnBonusTransListener;

public class BonusTransAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoBonusTrans> dataList;
    private OnBonusTransListener mListener;

    public BonusTransAdapter(Context context, List<VoBonusTrans> mDataList) {
        mContext = context;
        dataList = mDataList;
    }

    public void setListener(OnBonusTransListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<VoBonusTrans> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position as an Integer rather than the VoBonusTrans at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_bonus_trans, null);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final VoBonusTrans vo = dataList.get(position);
        viewHolder.tv_time.setText(vo.getCreateTime());
        viewHolder.tv_money.setText(TextTool.doubleToMoney(vo.getMoney()));

        // The listener is replaced on each bind, so a recycled row reports the position and record
        // it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBonusTransClick(position, vo);
            }
        });

        return view;
    }

    static final class ViewHolder {
        TextView tv_money;
        TextView tv_time;
    }
}
