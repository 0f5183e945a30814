/*
 * Fills a grid of rounded images from a list of picture paths, loading each one through
 * ImageProcessTool with the remote base from ConfigPrefs.getOssUrl(). Cells have no click
 * handling, and the list must be non-null because getCount reads its size.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;

public class FeedPicsAdapter extends BaseAdapter {

    private List<String> mDataList;
    private Context mContext;

    public FeedPicsAdapter(Context mContext, List<String> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setData(List<String> mData) {
        mDataList = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the path string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_detail_pic, null);
            viewHolder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String picUrl = mDataList.get(position);
        // The load starts on every bind, recycled cells included, so the image view always
        // receives the path for the row it now shows.
        ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), picUrl);

        return convertView;
    }

    static final class ViewHolder {
        SelectableRoundedImageView iv_pic;
    }
}
