/*
 * Fills each banner page with up to two category pictures taken from one SchoolInitListGroup.
 * onCreateHolder builds one full-size page container per holder. onBindView clears that container,
 * inflates a two-picture child layout and binds the group's first entry; it binds the second entry
 * only when the group has exactly two. Tapping a picture either opens PermissListActivity with the
 * entry's id, name and the adapter's list type, or shows a toast saying the item must be bought
 * first.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import com.google.gson.Gson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.SchoolCateData;
import qn.qianniangy.net.index.entity.SchoolInitListGroup;
import qn.qianniangy.net.index.ui.PermissListActivity;
import qn.qianniangy.net.sub.SwiperHolder;

public class PermissSwiperAdapter extends BannerAdapter<SchoolInitListGroup, SwiperHolder> {
    private Activity mActivity;
    /**
     * Set once at construction and sent unchanged as the "type" extra on every navigation to
     * PermissListActivity.
     */
    private final String listtype;

    public PermissSwiperAdapter(Activity activity, List<SchoolInitListGroup> data,String listtype) {
        super(data);
        this.mActivity = activity;
        this.listtype=listtype;
    }

    @Override
    public SwiperHolder onCreateHolder(ViewGroup parent, int layout) {
        // Inflating with a null parent drops the layout parameters declared on the XML root, so
        // the next line sets MATCH_PARENT on both axes to make the page fill the banner.
        final View root= LayoutInflater.from(mActivity).inflate(R.layout.view_gv_swiper_item_permiss,null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new SwiperHolder(root);
    }

    @Override
    public void onBindView(SwiperHolder holder, SchoolInitListGroup data, int position, int size) {
        final List<SchoolCateData> dataList=data.getList();
        // An empty or missing group leaves the page blank, so a recycled page does not keep
        // the previous group's views.
        if (null==dataList || dataList.size()<=0){
            holder.swiperItem.removeAllViews();
            return;
        }
        // Clearing first keeps repeated binds of the same holder from stacking several child
        // layouts inside the page.
        holder.swiperItem.removeAllViews();
        final View root_child= LayoutInflater.from(mActivity).inflate(R.layout.view_gv_item_permiss_childt,null);
        final SelectableRoundedImageView iv_pic = root_child.findViewById(R.id.iv_pic);
        final SelectableRoundedImageView iv_pic1 = root_child.findViewById(R.id.iv_pic1);
        // The first entry is always bound, because the empty check above guarantees at least one.
        final SchoolCateData itemData1 = dataList.get(0);
        ImageProcessTool.loadRemoteImage(mActivity, iv_pic, ConfigPrefs.getOssUrl(), itemData1.getImage());
        Log.e("cccccc", new Gson().toJson(dataList));
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String neeBuy=itemData1.getNeedBuy();
                String isBuy=itemData1.getIsBuy();
                // The purchase check needs both flags; if either is null or empty, the tap
                // navigates straight away.
                if (TextUtils.isEmpty(neeBuy)||TextUtils.isEmpty(isBuy)){
                    Intent intent1=new Intent(mActivity, PermissListActivity.class);
                    intent1.putExtra("id",itemData1.getId());
                    intent1.putExtra("title",itemData1.getName());
                    intent1.putExtra("type",listtype);
                    mActivity.startActivity(intent1);
                }else {
                    // Only the pair needBuy "1" and isBuy "0" blocks navigation. For example,
                    // "1"/"1" opens the list, "0"/"0" opens it, and "1"/"0" shows the toast.
                    if (!neeBuy.equals("1") || !isBuy.equals("0")){
                        Intent intent1=new Intent(mActivity, PermissListActivity.class);
                        intent1.putExtra("id",itemData1.getId());
                        intent1.putExtra("title",itemData1.getName());
                        intent1.putExtra("type",listtype);
                        mActivity.startActivity(intent1);
                    }else{
                        BaseToast.showToast(mActivity,"您需要先购买才能查看");
                    }
                }

            }
        });
        // With one entry, or with three or more, iv_pic1 keeps its layout default and gets no
        // click listener.
        if (dataList.size()==2){
            final SchoolCateData itemData2 = dataList.get(1);
            ImageProcessTool.loadRemoteImage(mActivity, iv_pic1, ConfigPrefs.getOssUrl(), itemData2.getImage());
            iv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String neeBuy=itemData2.getNeedBuy();
                    String isBuy=itemData2.getIsBuy();
                    if (TextUtils.isEmpty(neeBuy)||TextUtils.isEmpty(isBuy)){
                        Intent intent1=new Intent(mActivity, PermissListActivity.class);
                        intent1.putExtra("id",itemData2.getId());
                        intent1.putExtra("title",itemData2.getName());
                        intent1.putExtra("type",listtype);
                        mActivity.startActivity(intent1);
                    }else {
                        if (!neeBuy.equals("1") || !isBuy.equals("0")){
                            Intent intent1=new Intent(mActivity, PermissListActivity.class);
                            intent1.putExtra("id",itemData2.getId());
                            intent1.putExtra("title",itemData2.getName());
                            intent1.putExtra("type",listtype);
                            mActivity.startActivity(intent1);
                        }else {
                            BaseToast.showToast(mActivity,"您需要先购买才能查看");
                        }
                    }

                }
            });
        }

        // The child is attached only after both pictures and their listeners are set up.
        holder.swiperItem.addView(root_child);

    }
}
