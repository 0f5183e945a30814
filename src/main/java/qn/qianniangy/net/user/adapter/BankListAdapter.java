/*
 * Lists banks by icon and name for selection, highlights a search keyword inside each name, and
 * reports taps to an OnBankListener. The list and keyword are always set together, in the
 * constructor or in setData, so the highlighting matches the list being shown. Rows are inflated
 * once and then recycled through a ViewHolder tag.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoBank;
import qn.qianniangy.net.user.listener.OnBankListener;

public class BankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoBank> mDataList;
    private OnBankListener mListener;

    /**
     * The search text to highlight. Null or empty shows the names without styling.
     */
    private String keyword;

    public BankListAdapter(Context context, List<VoBank> dataList, String keyword) {
        this.mContext = context;
        this.mDataList = dataList;
        this.keyword = keyword;
    }

    /**
     * Replacing the data and the keyword in one call means notifyDataSetChanged binds every
     * visible row with both new values.
     */
    public void setData(List<VoBank> dataList, String keyword) {
        this.mDataList = dataList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setListener(OnBankListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the current list.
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
        // Inflate only when there is no recycled view. Otherwise reuse the cached holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_bank, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoBank vo = mDataList.get(position);

        // TextUtils.isEmpty treats null and "" the same, so both give plain text. Otherwise the
        // name, keyword and accent colour are passed to TextTool.textHight.
        if (TextUtils.isEmpty(keyword)) {
            holder.tv_bankname.setText(vo.getIssName());
        } else {
            holder.tv_bankname.setText(TextTool.textHight(vo.getIssName(), keyword, "#FF472C"));
        }

        // The icon path is loaded against the base URL from ConfigPrefs.getOssUrl().
        ImageTool.loadRemoteImage(mContext, holder.iv_icon, ConfigPrefs.getOssUrl(), vo.getIcon());
        // The listener is read at tap time and receives the position and the captured VoBank.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBankClick(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        ImageView iv_icon;
        TextView tv_bankname;
    }
}
