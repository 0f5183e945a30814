/*
 * Binds meeting lecturer entries to rows showing the nested lecturer's name, role and avatar. Each
 * entry is unwrapped through getMeetLecturer. Name and role fill the two labels, and the cover
 * image is loaded through ImageProcessTool with the base URL from ConfigPrefs. No click listener
 * is attached, so rows only display data.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import com.bumptech.glide.Glide;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.entity.VoMeetLecturer;
import qn.qianniangy.net.meet.entity.VoMeetLecturerInfo;

/**
 * @describe 会议演讲人
 */

public class MeetLectureAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoMeetLecturer> dataList;

    public MeetLectureAdapter(Context mContext, List<VoMeetLecturer> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Swaps the list reference and redraws; getCount reads its size, so the list must be non-null.
     */
    public void setData(List<VoMeetLecturer> dataList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_meet_lecturer, null);
            viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the nested lecturer info is null, the row's views are cleared in this bind.
        VoMeetLecturerInfo vo = dataList.get(position).getMeetLecturer();
        // Rows are reused through the ViewHolder, so every field is written in both branches to
        // avoid leaving an earlier lecturer's data behind.
        if(vo!=null){
            viewHolder.tv_name.setText(vo.getName());
            viewHolder.tv_desc.setText(vo.getRole());
            ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getCoverUrl());
        } else {
            viewHolder.tv_name.setText(null);
            viewHolder.tv_desc.setText(null);
            // Glide's clear cancels any pending load into this avatar view and removes its image,
            // so a request started for an earlier row does not land here.
            Glide.with(mContext).clear(viewHolder.iv_avatar);
        }


        return convertView;
    }

    static final class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_desc;
    }
}
