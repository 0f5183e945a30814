/*
 * Banner adapter for goods promotions. Each page inflates the shared banner layout, hides the play
 * icon, and loads the image from the entry's getImgId value through ImageTool.loadLoalImage. A tap
 * opens GoodsDeatilActivity with the entry's goods id as the "id" extra. updateData refills the
 * held list in place and refreshes the banner.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvalix.library.baseui.util.ImageTool;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoGoodsBannerInfo;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.sub.BannerHolder;

public class GoodsBannerImgAdapter extends BannerAdapter<VoGoodsBannerInfo, BannerHolder> {
    int radius = 8;
    private Activity mActivity;
    public GoodsBannerImgAdapter(Activity activity, List<VoGoodsBannerInfo> mDatas) {
        super(mDatas);
        this.mActivity = activity;
    }

    /**
     * Refills the list the base adapter holds rather than replacing it, so the argument must be a
     * different list from mDatas.
     */
    public void updateData(List<VoGoodsBannerInfo> lists) {
        mDatas.clear();
        mDatas.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.public_banner, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(view);
    }

    @Override
    public void onBindView(BannerHolder holder, VoGoodsBannerInfo data, int position, int size) {
        // Hidden on every bind, so the shared layout's play icon never shows on goods pages.
        holder.ivBannerPlay.setVisibility(View.GONE);
        ImageTool.loadLoalImage(mActivity, holder.ivBannerContent, data.getImgId());
        holder.ivBannerContent.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GoodsDeatilActivity.class);
            // The goods id comes from the entry captured at bind time, so the tap opens the page
            // that was shown.
            intent.putExtra("id", data.getGoodsId());
            mActivity.startActivity(intent);
        });
    }

}
