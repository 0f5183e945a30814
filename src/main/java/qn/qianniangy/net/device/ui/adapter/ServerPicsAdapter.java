/*
 * Fills a small picture grid from a list of image paths, each loaded remotely against the
 * configured storage base URL. A count label passed to the constructor is drawn only on the cell
 * at index 2 (the third cell), and only when that label is non-empty. ServerProcessListAdapter
 * passes at most three paths, plus a label such as "+5" when more pictures exist.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.ArrayList;

import qn.qianniangy.net.R;

public class ServerPicsAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    private ArrayList<String> mDataList;

    public ServerPicsAdapter(Context context, ArrayList<String> dataList, String totalCount) {
        this.mContext = context;
        this.mDataList = dataList;
        this.totalCount = totalCount;
    }

    /**
     * Declared after the constructor but set by it. An empty string means no label is shown
     * anywhere.
     */
    private String totalCount = "";

    /**
     * Replaces only the paths; the count label stays as it was given to the constructor.
     */
    public void setData(ArrayList<String> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_server_pic, null);
            holder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_pic_count = (TextView) convertView.findViewById(R.id.tv_pic_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = mDataList.get(position);
        ImageTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), url);
        // Every path sets the label's visibility, so a recycled cell never keeps a stale count.
        // With fewer than three paths, no cell reaches index 2 and the label never shows.
        if (TextUtils.isEmpty(totalCount)) {
            holder.tv_pic_count.setVisibility(View.GONE);
        } else {
            if (position == 2) {
                holder.tv_pic_count.setVisibility(View.VISIBLE);
                holder.tv_pic_count.setText(totalCount);
            } else {
                holder.tv_pic_count.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        TextView tv_pic_count;
    }

}
