/*
 * Displays video children as grid tiles with a remote cover and a title, and passes taps to the
 * listener supplied at construction together with the tile's position and item. Rows are inflated
 * once and held through a ViewHolder tag. Each bind rewrites the cover, title and click handler
 * for the current item. setData replaces the list reference and asks the grid to redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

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
import qn.qianniangy.net.index.entity.VoIndexVideoChild;
import qn.qianniangy.net.index.listener.OnIndexVideoListener;

public class IndexVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoIndexVideoChild> dataList;
    private OnIndexVideoListener listener;

    /**
     * The listener must not be null, because tile clicks invoke it unchecked.
     */
    public IndexVideoAdapter(Context context, List<VoIndexVideoChild> dataList, OnIndexVideoListener listener){
        mContext = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public void setData(List<VoIndexVideoChild> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list yields zero tiles.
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_home_video, null);
            holder.sriv_cover = view.findViewById(R.id.sriv_cover);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        final VoIndexVideoChild vo = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, holder.sriv_cover, ConfigPrefs.getOssUrl(), vo.getCover());
        // String concatenation makes a null title show as the text null.
        holder.tv_title.setText(""+vo.getTitle());

        // Recreated on each bind so the captured position and item follow the tile when it is
        // recycled for another index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuClick(position,vo);
            }
        });
        return view;
    }

    static final class ViewHolder{
        SelectableRoundedImageView sriv_cover;
        TextView tv_title;
    }
}
