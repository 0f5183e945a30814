/*
 * Fills a menu grid with one cell per navigation entry, showing a remote icon and a name, and
 * forwards cell taps to the listener given at construction. Cells are inflated once and reused
 * through a ViewHolder tag. Each bind reloads the icon, resets the text and attaches a new click
 * handler that captures the current position and entry. setData swaps the list and asks the grid
 * to rebind.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoIndexNav;
import qn.qianniangy.net.index.listener.OnIndexNavListener;

public class IndexNavAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoIndexNav> dataList;
    private OnIndexNavListener listener;

    /**
     * The listener must be non-null, since cell clicks call it without checking.
     */
    public IndexNavAdapter(Context context, List<VoIndexNav> dataList, OnIndexNavListener listener){
        mContext = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public void setData(List<VoIndexNav> dataList){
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_menu, null);
            holder.iv_icon = view.findViewById(R.id.iv_icon);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        final VoIndexNav vo = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_icon, ConfigPrefs.getOssUrl(), vo.getPicUrl());
        // Concatenating with "" turns the name into text, so a null name appears as the word null.
        holder.tv_title.setText(""+vo.getName());

        // Replaced on every bind so a recycled cell reports its current position, for example
        // position 3 after being reused from position 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuClick(position,vo);
            }
        });
        return view;
    }

    static final class ViewHolder{
        ImageView iv_icon;
        TextView tv_title;
    }
}
