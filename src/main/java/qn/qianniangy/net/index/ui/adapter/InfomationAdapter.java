/*
 * Renders information rows with a cover, title, description, creation time, view count and like
 * count. It routes two kinds of taps to an optional listener: a tap on the whole row opens an
 * item, and a tap on the like count triggers onZan. Rows are inflated once and reused through a
 * ViewHolder tag, so every bind rewrites all shown text, the like icon and both click handlers.
 * setData swaps the list reference and triggers a rebind.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoInformation;
import qn.qianniangy.net.index.listener.OnInfomationListener;

public class InfomationAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoInformation> dataList;
    private OnInfomationListener mListener;
    public InfomationAdapter(Context context, List<VoInformation> dataList){
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Optional; both click handlers check for null, so taps made before a listener is set do
     * nothing.
     */
    public void setListener(OnInfomationListener listener){
        mListener = listener;
    }

    public void setData(List<VoInformation> dataList){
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_information, null);
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.iv_mask = view.findViewById(R.id.iv_mask);
            holder.iv_play = view.findViewById(R.id.iv_play);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_desc = view.findViewById(R.id.tv_desc);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_look_count = view.findViewById(R.id.tv_look_count);
            holder.tv_good_count = view.findViewById(R.id.tv_good_count);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        final VoInformation vo = dataList.get(i);
        // Each value is concatenated with "" so that numbers and strings alike become text, with
        // null fields shown as null.
        holder.tv_title.setText(""+vo.getTitle());
        holder.tv_desc.setText(""+vo.getDes());
        holder.tv_time.setText(""+vo.getCreatetime());
        holder.tv_look_count.setText(""+vo.getPageview());
        holder.tv_good_count.setText(""+vo.getLike());
        // The like icon has three states from isLike: null and false both show the gray icon, and
        // true shows the red one. The icon is set in every branch, so a recycled row never keeps
        // the previous item's red icon.
        if(vo.isLike == null){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_gray_good);
            holder.tv_good_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(vo.isLike ? R.drawable.ic_red_good : R.drawable.ic_gray_good);
            holder.tv_good_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        ImageProcessTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), vo.getCover());
        // A new handler on each bind keeps the reported position and item in step with the
        // recycled row's content.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onInfoClick(i, vo);
                }
            }
        });
        // The like count has its own click handler, so a tap on it goes to onZan and is consumed
        // there instead of also opening the item.
        holder.tv_good_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onZan(i, vo);
                }
            }
        });
        return view;
    }

    static final class ViewHolder{
        SelectableRoundedImageView iv_pic;
        ImageView iv_mask;
        ImageView iv_play;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_time;
        TextView tv_look_count;
        TextView tv_good_count;
    }
}
