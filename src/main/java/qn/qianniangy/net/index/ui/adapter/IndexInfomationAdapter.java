/*
 * Binds information items to tiles that show a title and a cover, and reports tile taps to an
 * optional listener. Rows are inflated once and their views cached in a ViewHolder tag, so each
 * getView call rewrites the title, image and click handler of whatever recycled tile it receives.
 * setData swaps the list reference and asks the widget to rebind every visible tile.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoInformation;
import qn.qianniangy.net.index.listener.OnInfomationListener;

public class IndexInfomationAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoInformation> dataList;
    private OnInfomationListener mListener;
    public IndexInfomationAdapter(Context context, List<VoInformation> dataList){
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * May be called at any time; taps that happen while no listener is set are ignored.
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_company, null);
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.rl_play = view.findViewById(R.id.rl_play);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        final VoInformation vo = dataList.get(i);
        holder.tv_title.setText(vo.getTitle());
        String url = vo.getCover();
        // TextUtils.isEmpty is true for both null and "", so either kind of cover shows the local
        // error drawable instead of a remote load. Writing an image in both branches also replaces
        // whatever picture a recycled tile still displayed.
        if (TextUtils.isEmpty(url)) {
            ImageTool.loadLoalImage(mContext, holder.iv_pic, R.drawable.ic_load_error);
        } else {
            ImageProcessTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), url);
        }
        // A fresh listener is attached on each bind, so the captured position and item always
        // match the tile's current content, even after recycling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onInfoClick(i, vo);
                }
            }
        });
        return view;
    }

    static final class ViewHolder{
        SelectableRoundedImageView iv_pic;
        RelativeLayout rl_play;
        TextView tv_title;
    }
}
