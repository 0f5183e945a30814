/*
 * Binds second-level categories (VoShopCate2) into grid cells that show a name and a rounded
 * picture. The picture address is the OSS base URL from ConfigPrefs joined with the item's picture
 * path. A cell tap is passed to OnShopIndexListener.onCate2Click; with no listener set, taps do
 * nothing. setData swaps the list and redraws all cells.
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
import qn.qianniangy.net.index.entity.VoShopCate2;
import qn.qianniangy.net.index.listener.OnShopIndexListener;

public class ShopCate2Adapter extends BaseAdapter {
    private List<VoShopCate2> dataList;
    /**
     * Used to load each cell's picture, so the context passed in must stay valid while the grid is
     * shown.
     */
    private Context mContext;
    private OnShopIndexListener mListener;

    public ShopCate2Adapter(Context context, List<VoShopCate2> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoShopCate2> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnShopIndexListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; an empty list gives an empty grid.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params of the cell layout are not
            // applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.view_gv_item_cate, null);
            holder.tv_catename = (TextView) view.findViewById(R.id.tv_catename);
            holder.iv_pic = (SelectableRoundedImageView) view.findViewById(R.id.iv_pic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoShopCate2 vo = dataList.get(position);
        holder.tv_catename.setText(vo.getName());
        // The picture is loaded again on every bind, including recycled cells, so each cell shows
        // the picture of its current item.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), vo.getPicUrl());
        // Rebound on every call so the captured position and item match the cell's current
        // content.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCate2Click(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        TextView tv_catename;
    }
}
