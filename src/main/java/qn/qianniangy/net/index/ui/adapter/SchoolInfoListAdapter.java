/*
 * Binds VoSchoolInfo rows into a list whose row layout depends on the row's type string. Each row
 * shows a cover image, a title and a study count. Download, preview and share buttons, plus the
 * row itself, each forward the position and row object to the OnSchoolInfoListener. setData swaps
 * the backing list by reference and asks the host to redraw; views are recycled through a
 * ViewHolder kept as the tag.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoSchoolInfo;
import qn.qianniangy.net.index.listener.OnSchoolInfoListener;

/**
 * 学校讯息详情列表适配器
 */
public class SchoolInfoListAdapter extends BaseAdapter {

    private Context mContext;
    private OnSchoolInfoListener mListener;
    /**
     * Read by getCount without a null check, so it must be non-null before the list is shown.
     */
    private List<VoSchoolInfo> dataList;

    public SchoolInfoListAdapter(Context context, List<VoSchoolInfo> list) {
        mContext = context;
        dataList = list;
    }

    public void setData(List<VoSchoolInfo> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Every click reads mListener at tap time, so a null or later-set listener is fine.
     */
    public void setListener(OnSchoolInfoListener listener){
        mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position, not the VoSchoolInfo; callers get the row through the listener
        // callbacks.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups run only for new rows; a recycled row restores its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_school_info, null);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.iv_type = convertView.findViewById(R.id.iv_type);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_download = convertView.findViewById(R.id.tv_download);
            holder.tv_preview = convertView.findViewById(R.id.tv_preview);
            holder.tv_share = convertView.findViewById(R.id.tv_share);
            holder.iv_play = convertView.findViewById(R.id.iv_play);
            holder.rl_pic = convertView.findViewById(R.id.rl_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoSchoolInfo vo = dataList.get(position);
        String cate=vo.getType();
        if (!TextUtils.isEmpty(cate)){
            // Each case sets the type icon and the visibility of download, picture area and play
            // icon together, so a recycled row showing one of these three types loses the previous
            // row's state. "1" shows the picture without play, "2" hides the picture and shows
            // download, and "3" shows the picture with play.
            switch (cate){
                case "1":// 图文
                    holder.iv_type.setImageResource(R.drawable.ic_school_type_pictext);
                    holder.tv_download.setVisibility(View.GONE);
                    holder.rl_pic.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.iv_type.setImageResource(R.drawable.ic_school_type_video);
                    holder.tv_download.setVisibility(View.VISIBLE);
                    holder.rl_pic.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "3":// 视频
                    holder.iv_type.setImageResource(R.drawable.ic_school_type_movie);
                    holder.tv_download.setVisibility(View.GONE);
                    holder.rl_pic.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The cover is loaded for every row, including type "2", whose picture area is hidden.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), vo.getCover());
        holder.tv_name.setText(vo.getTitle());
        // The study count is joined to a fixed label, so a value of 12 shows as "学习人数: 12".
        holder.tv_desc.setText("学习人数: " + vo.getStudyNum());
        // All four listeners are replaced on each bind and capture the final position and vo, so
        // recycled views report the row they currently display.
        holder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onDownloadClick(position,vo);
                }
            }
        });

        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onPreviewClick(position,vo);
                }
            }
        });

        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSharelick(position,vo);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSchoolInfoClick(position,vo);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row layout so rebinding skips findViewById.
     */
    final static class ViewHolder{
        SelectableRoundedImageView iv_cover;
        ImageView iv_play;
        ImageView iv_type;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_download;
        TextView tv_preview;
        TextView tv_share;
        RelativeLayout rl_pic;
    }

}
