/*
 * Lists module content items as rows with a cover picture and a title. For one content type, a
 * dark mask and a play icon are also shown over the cover. setData swaps the list and triggers a
 * redraw. getView reuses each row's ViewHolder through the view tag and rebinds the text, picture,
 * overlays and click handler every time. Taps go to the OnModuleContentListener when one is set.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoModuleContentInfo;
import qn.qianniangy.net.index.listener.OnModuleContentListener;

public class ModuleContentAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoModuleContentInfo> dataList;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnModuleContentListener mListener;

    public ModuleContentAdapter(Context context, List<VoModuleContentInfo> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setListener(OnModuleContentListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoModuleContentInfo> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_home_module_content, null);
            holder.iv_pic = (SelectableRoundedImageView) view.findViewById(R.id.iv_pic);
            holder.iv_mask = (ImageView) view.findViewById(R.id.iv_mask);
            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoModuleContentInfo vo = dataList.get(position);
        // Appending an empty string turns a null title into the text "null" rather than passing
        // null to setText.
        holder.tv_title.setText(vo.getTitle() + "");
        ImageTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), vo.getCover());
        String type = vo.getType();
        // Both overlays are hidden for a null or empty type and for "0", "1" and "3"; only "2"
        // shows them. Any other value matches no case and leaves the overlays as the recycled row
        // last had them.
        if (TextUtils.isEmpty(type)) {
            holder.iv_mask.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        } else {
            switch (type) {
                case "0":
                    holder.iv_mask.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.iv_mask.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.iv_mask.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.iv_mask.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
            }
        }
        // Set again on each bind so that a tap reports this row's position and item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onContentClick(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        ImageView iv_mask;
        ImageView iv_play;
        TextView tv_title;
    }
}
