/*
 * Binds banner entries to a carousel. Each page inflates the shared banner layout, loads the
 * entry's picture through the Glide helpers with a resize query appended, and shows a play icon
 * when the entry has a video URL. What a tap does depends on a mode fixed by the constructor. In
 * goods-detail mode it collects every entry's picture URL, with the video URL prefixed to the
 * first one, and opens PreviewActivity at the tapped index. In the other mode it hands the entry's
 * title, page type, url and params to PageUtil.startPage. updateData refills the held list in
 * place and refreshes the banner.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.network.ConfigPrefs;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoBannerInfo;
import qn.qianniangy.net.index.entity.VoPageParams;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.sub.BannerHolder;
import qn.qianniangy.net.sub.GlideUtils;

/**
 * @Desc banner图片
 */
public class BannerImgAdapter extends BannerAdapter<VoBannerInfo, BannerHolder> {
    /**
     * Corner radius passed to the rounded image loader; the goods-detail constructor sets it to 0,
     * so those pages are drawn without rounding.
     */
    int radius = 8;
    /**
     * Both constructors overwrite this default, so its initial value never decides the mode.
     */
    boolean isGoodsDetail = true;

    private Activity mActivity;

    public BannerImgAdapter(Activity activity, List<VoBannerInfo> mDatas) {
        super(mDatas);
        this.mActivity = activity;
        // The two-argument form always selects navigation mode and keeps the radius of 8.
        this.isGoodsDetail = false;
    }

    public BannerImgAdapter(Activity activity, List<VoBannerInfo> mDatas, boolean isGoodsDetail) {
        super(mDatas);
        this.isGoodsDetail = isGoodsDetail;
        this.radius = 0;
        this.mActivity = activity;
    }

    /**
     * Clears and refills the list the base adapter already holds instead of swapping the
     * reference, so the banner keeps reading the same object. Passing mDatas itself here would
     * leave it empty, because clear() runs before addAll.
     */
    public void updateData(List<VoBannerInfo> lists) {
        mDatas.clear();
        mDatas.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so its layout params are set explicitly to fill the
        // banner page.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.public_banner, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(view);
    }

    @Override
    public void onBindView(BannerHolder holder, VoBannerInfo data, int position, int size) {
        if (!TextUtils.isEmpty(data.getPicUrl())) {
            // Appends an image-processing query that asks for width 640 at quality 100 before
            // loading with the mode's corner radius.
            GlideUtils.loadImageRounded(mActivity, data.getPicUrl() + "?x-oss-process=image/resize,w_640/quality,q_100", holder.ivBannerContent, radius);
        } else {
            // An entry with an empty picture URL shows the local empty-data drawable instead.
            GlideUtils.loadImageCC(mActivity, R.drawable.empty_ic_data, holder.ivBannerContent);
        }
        // The play icon only marks entries that have a video; taps go through the same listener
        // either way.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            holder.ivBannerPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivBannerPlay.setVisibility(View.GONE);
        }
        holder.ivBannerContent.setOnClickListener(v -> {
            // The mode is read when the tap happens, not when the page is bound.
            if (isGoodsDetail) {
                if (mDatas != null && mDatas.size() > 0) {
                    // The video URL always comes from the first entry, whichever page was tapped,
                    // so only index 0 of the preview can carry a video.
                    String videoUrl = mDatas.get(0).getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // Relative paths get the OSS base prepended, e.g. "v/a.mp4" becomes ossUrl
                        // + "v/a.mp4". Anything starting with "http" or "HTTP", including https,
                        // is left unchanged.
                        if (!videoUrl.startsWith("http") && !videoUrl.startsWith("HTTP")) {
                            videoUrl = ConfigPrefs.getOssUrl() + videoUrl;
                        }
                    }
                    ArrayList<String> aryList = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        VoBannerInfo item = mDatas.get(i);
                        // The first preview entry packs the video and its cover into one string
                        // joined by a comma, e.g. "a.mp4,p.jpg"; the other entries are bare
                        // picture URLs.
                        if (i == 0 && !TextUtils.isEmpty(videoUrl)) {
                            aryList.add(videoUrl + "," + item.getPicUrl());
                        } else {
                            aryList.add(item.getPicUrl());
                        }

                    }
                    Intent intent = new Intent(mActivity, PreviewActivity.class);
                    intent.putStringArrayListExtra("urls", aryList);
                    // Picture URLs are passed unprefixed, and PreviewActivity also receives the
                    // OSS base.
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    // The position captured at bind time opens the preview on the picture that was
                    // tapped.
                    intent.putExtra("currentPosition", position);
                    mActivity.startActivity(intent);
                }
            } else {
                String title = data.getTitle();
                String pagetype = data.getPageType();
                String url = data.getUrl();
                VoPageParams params = data.getLoadParams();
                PageUtil.startPage(mActivity, title, pagetype, url, params);
            }
        });
    }

}
