/*
 * Fills each banner page with one inflated child per entry of a SchoolInitListGroup, so the page
 * holds as many pictures as the group has entries. Every child opens PermissListActivity with its
 * entry's id and name and the adapter's fixed list type, with no purchase check. Page containers
 * are created full-size in onCreateHolder and refilled on each bind.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.SchoolCateData;
import qn.qianniangy.net.index.entity.SchoolInitListGroup;
import qn.qianniangy.net.index.ui.PermissListActivity;
import qn.qianniangy.net.sub.SwiperHolder;

public class PermissSwipercopyAdapter extends BannerAdapter<SchoolInitListGroup, SwiperHolder> {
    private Activity mActivity;
    /**
     * Forwarded as the "type" extra on every click.
     */
    private final String listtype;

    public PermissSwipercopyAdapter(Activity activity, List<SchoolInitListGroup> data, String listtype) {
        super(data);
        this.mActivity = activity;
        this.listtype=listtype;
    }

    @Override
    public SwiperHolder onCreateHolder(ViewGroup parent, int layout) {
        final View root= LayoutInflater.from(mActivity).inflate(R.layout.view_gv_swiper_item_permiss,null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new SwiperHolder(root);
    }

    @Override
    public void onBindView(SwiperHolder holder, SchoolInitListGroup data, int position, int size) {
        List<SchoolCateData> dataList=data.getList();
        // A missing or empty group returns before the container is cleared.
        if (null==dataList || dataList.size()<=0){
            return;
        }
        holder.swiperItem.removeAllViews();
        // Each pass inflates a fresh child, so each click listener captures its own itemData. For
        // example, a group of three entries yields three children, and only the second, at index
        // 1, has its padding set to zero.
        for (int i=0;i<dataList.size();i++){
            final SchoolCateData itemData = dataList.get(i);
            final View root_child= LayoutInflater.from(mActivity).inflate(R.layout.view_gv_item_permiss_child,null);
            final SelectableRoundedImageView iv_pic = root_child.findViewById(R.id.iv_pic);
            ImageProcessTool.loadRemoteImage(mActivity, iv_pic,ConfigPrefs.getOssUrl(),itemData.getImage());
            if (i==1){
                root_child.setPadding(0,0,0,0);
            }
            // The whole child view takes the tap, not just the picture.
            root_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mActivity, PermissListActivity.class);
                    intent.putExtra("id",itemData.getId());
                    intent.putExtra("title",itemData.getName());
                    intent.putExtra("type",listtype);
                    mActivity.startActivity(intent);
                }
            });
            holder.swiperItem.addView(root_child);
        }
    }
}
