/*
 * Adapts a list of VoIndexPermissChild entries into image-only cells, one per entry. getView
 * inflates a cell or reuses one and loads the entry's image into the cached view from the
 * ConfigPrefs OSS base URL. It then installs a click handler that reports the position and entry
 * to the OnPermissChildListener passed to the constructor, and does nothing if that listener is
 * null. setData swaps the list and triggers a redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoIndexPermissChild;
import qn.qianniangy.net.index.listener.OnPermissChildListener;

public class PermissChildAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoIndexPermissChild> dataList;
    private OnPermissChildListener mListener;

    public PermissChildAdapter(Context context, List<VoIndexPermissChild> list,
                               OnPermissChildListener listener) {
        this.mContext = context;
        this.dataList = list;
        this.mListener = listener;
    }
    public void setData(List<VoIndexPermissChild> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder vh ;
        // Only a new cell looks up iv_pic; a recycled cell gets it back from its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_permiss_child, null);
            vh.iv_pic=(SelectableRoundedImageView) view.findViewById(R.id.iv_pic);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        final VoIndexPermissChild vo = dataList.get(position);
        ImageTool.loadRemoteImage(mContext, vh.iv_pic, ConfigPrefs.getOssUrl(), vo.getImage());

        // A new listener replaces the previous one on every bind, so a recycled cell reports its
        // current position and entry, not the ones it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(mListener!=null){
                 mListener.onPermissChildClick(position,vo);
               }
            }
        });
        return view;
    }
    static final class ViewHolder { //通过一个静态内部类来减少不断的new(因为不用new出多个了....)

        SelectableRoundedImageView iv_pic;


    }
}
