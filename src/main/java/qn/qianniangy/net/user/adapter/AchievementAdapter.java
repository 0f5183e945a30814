/*
 * Feeds a list widget with one row per VoAchievement, showing a remote cover image, a name and a
 * sales value, and passes row taps to an OnAchievementListener. setData replaces the list and
 * calls notifyDataSetChanged, so every visible row is bound again. The click handler reads the
 * listener field when the tap happens, not when the row is bound, so setListener also affects rows
 * that are already on screen.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoAchievement;
import qn.qianniangy.net.user.listener.OnAchievementListener;

public class AchievementAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoAchievement> mDataList;
    private OnAchievementListener mListener;

    public AchievementAdapter(Context context, List<VoAchievement> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setData(List<VoAchievement> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnAchievementListener listener) {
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
        // A null convertView means there is no recycled row. The layout is inflated once, and its
        // child views are cached in a ViewHolder kept as the view's tag. Recycled rows read that
        // tag and skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_achievements, null);
            holder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);

            holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the click handler can capture it. Each bind captures the item at
        // this position again, so a recycled row reports its current item.
        final VoAchievement vo = mDataList.get(position);

        // The item's cover path is passed along with the base URL from ConfigPrefs.getOssUrl(),
        // which is read again on each bind.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getCoverPic());

        holder.tv_goodsname.setText(vo.getName());
        holder.tv_sales.setText(vo.getSales());

        // A new click listener replaces the old one on every bind, so a recycled view never keeps
        // the handler of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAchievementClick(position, vo);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up only when a row is first inflated.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goodsname, tv_sales;
    }
}
