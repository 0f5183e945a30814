/*
 * Binds a list of bonus records to ListView rows, reusing one ViewHolder per row, and hands a tap
 * on a row's detail link back to the OnBonusRecord listener. The caller supplies the list through
 * the constructor or setData. setBonusRecord must be called before any detail link can be tapped,
 * since the click handler calls the listener directly.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoBonusMineRecord;
import qn.qianniangy.net.user.listener.OnBonusRecord;

public class BonusMineRecordAdapter extends BaseAdapter {

    /**
     * Backing list read directly by getCount and getView. It must be non-null; setData swaps it
     * and refreshes the list.
     */
    private List<VoBonusMineRecord> dataList;
    private Context mContext;

    private OnBonusRecord onBonusRecord;


    public BonusMineRecordAdapter(Context context, List<VoBonusMineRecord> mDataList) {
        mContext = context;
        dataList = mDataList;
    }

    public void setData(List<VoBonusMineRecord> mData) {
        dataList = mData;
        notifyDataSetChanged();
    }

    public void setBonusRecord(OnBonusRecord bonusRecord) {
        this.onBonusRecord = bonusRecord;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position itself rather than the record, so callers of getItem get an Integer.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_bonus_mine_record, null);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_check_remarks = (TextView) view.findViewById(R.id.tv_check_remarks);
            viewHolder.tv_check = (TextView) view.findViewById(R.id.tv_check);
            viewHolder.tv_info = (TextView) view.findViewById(R.id.tv_info);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final VoBonusMineRecord vo = dataList.get(i);
        viewHolder.tv_time.setText(vo.getTime());
        viewHolder.tv_price.setText(TextTool.doubleToMoney(vo.getPrice()));
        viewHolder.tv_check.setText(vo.getCheck());
        viewHolder.tv_check_remarks.setText("备注：" + vo.getCheckRemarks());
        // The detail link shows only when the record's log id is nonzero. A GONE link takes no
        // taps, so the listener set below fires only for rows that have a log id.
        viewHolder.tv_info.setVisibility(vo.getLogId() == 0 ? View.GONE : View.VISIBLE);

        Log.e("getLogId:", gson.toJson((vo.getLogId() == 0)));

        // A new listener is attached on every bind so a recycled row reports its current position
        // and record, not the ones it showed before.
        viewHolder.tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBonusRecord.onBonusRecordDetail(i, vo);
            }
        });

        return view;
    }

    /**
     * Shared Gson instance, used only to serialize the log line in getView.
     */
    private Gson gson = new Gson();

    static final class ViewHolder {
        TextView tv_time;
        TextView tv_price;
        TextView tv_check_remarks;
        TextView tv_check;
        TextView tv_info;
    }
}
