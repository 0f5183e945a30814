/*
 * Shows partner videos as grid tiles, each with a name and a cover taken from the first content
 * item of the first module class. Tiles are reused through a ViewHolder tag, so every bind resets
 * both the title and the image. setData swaps the list reference and triggers a rebind.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoIndexVideo;
import qn.qianniangy.net.index.entity.VoIndexVideoChild;
import qn.qianniangy.net.index.listener.OnIndexVideoListener;

public class IndexPartnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoIndexVideo.VideoBean> dataList;
    private OnIndexVideoListener listener;

    public IndexPartnerAdapter(Context context, List<VoIndexVideo.VideoBean> dataList, OnIndexVideoListener listener){
        mContext = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public void setData(List<VoIndexVideo.VideoBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_home_partner, null);
            holder.iv_cover = view.findViewById(R.id.iv_cover);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        VoIndexVideo.VideoBean vo = dataList.get(i);
        // Prefixing "" converts the name to a string, so a null name is shown as the text null.
        holder.tv_title.setText(""+vo.getName());

        // A recycled tile still shows the previous video's cover; clearing it first keeps a video
        // without content from inheriting that picture.
        holder.iv_cover.setImageDrawable(null);
        // Both nested lists are checked for null and size. For example, moduleClass [A, B] with A
        // holding contents [c1, c2] loads c1's cover, while A with an empty content list loads
        // nothing.
        if(vo.getModuleClass() != null && vo.getModuleClass().size() > 0){
            if(vo.getModuleClass().get(0).getModuleContent() != null && vo.getModuleClass().get(0).getModuleContent().size() > 0){
                // If either list is empty no load happens, so the cover stays cleared.
                ImageTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), vo.getModuleClass().get(0).getModuleContent().get(0).getCover());
            }
        }
        return view;
    }

    static final class ViewHolder{
        SelectableRoundedImageView iv_cover;
        TextView tv_title;
    }
}
