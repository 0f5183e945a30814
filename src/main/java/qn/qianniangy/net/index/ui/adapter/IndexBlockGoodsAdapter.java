/*
 * Feeds a list widget with one row per block child, each row showing a remote picture and a title.
 * The caller's list is held by reference and swapped through setData, after which the widget
 * rebuilds its rows from the new list. getView inflates a row only when no recycled view is
 * offered, and otherwise reuses the views cached in that row's tag.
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
import qn.qianniangy.net.index.entity.VoIndexBlockChild;

public class IndexBlockGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoIndexBlockChild> dataList;

    public IndexBlockGoodsAdapter(Context context, List<VoIndexBlockChild> dataList){
        mContext = context;
        this.dataList = dataList;
    }

    public void setData(List<VoIndexBlockChild> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the widget first asks for a count, or this call throws;
        // an empty list gives zero rows.
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed, so getItem(i) and getItemId(i) both yield i.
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_goods_vip, null);
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        VoIndexBlockChild vo = dataList.get(i);
        ImageTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), vo.getPicUrl());
        holder.tv_title.setText(vo.getTitle());
        return view;
    }

    static final class ViewHolder{
        SelectableRoundedImageView iv_pic;
        TextView tv_title;
    }
}
