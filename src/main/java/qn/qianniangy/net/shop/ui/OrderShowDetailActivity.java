/*
 * Shows one buyer post: a goods header built from the extras (cover, name, price), the author's
 * avatar, nickname and text, and a swipeable pager of the post's pictures or videos. initViews
 * binds the views, links the goods row to GoodsDeatilActivity by goodsId, and requests the detail
 * by id. A successful response passes the post to initGoodsShow, which builds one PreviewFragment
 * per file URL and a "1/n" counter. The page listener keeps the counter current and either resumes
 * a video page or pauses the pages left behind. A loading dialog is shown in onStart and dismissed
 * in onFinish.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.preview.PreviewFragment;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderShowDetail;
import qn.qianniangy.net.shop.entity.VoGoodsShow;
import qn.qianniangy.net.shop.entity.VoGoodsShowDetail;
import qn.qianniangy.net.shop.entity.VoGoodsShowFile;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @description 买家秀详情
 */
public class OrderShowDetailActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderShowDetailActivity";

    private String id;
    private String coverUrl;
    private String goodsName;
    /**
     * Kept as a string because the list screen sends it as one; it is formatted only when the
     * header is filled.
     */
    private String goodsPrice;
    private String goodsId;

    private CircleImageView iv_avatar;
    private TextView tv_nickname;
    private ImageView iv_goods;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_num;
    private TextView tv_content;
    private ViewPager vp_content;


    /**
     * Filled in parallel with urls, so index i of both refers to the same file; both stay null
     * when the post has no files.
     */
    private List<PreviewFragment> fragments;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
        coverUrl = intent.getStringExtra("coverUrl");
        goodsId = intent.getStringExtra("goodsId");
        goodsName = intent.getStringExtra("goodsName");
        goodsPrice = intent.getStringExtra("goodsPrice");
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_show_detail;
    }

    @Override
    protected void initViews() {
        setTitle(true, "买家秀详情");
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_content = (TextView) findViewById(R.id.tv_content);
        vp_content = (ViewPager) findViewById(R.id.vp_content);

        findViewById(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
                intent.putExtra("id", goodsId);
                startActivity(intent);
            }
        });

        // The detail is requested once when the views are ready; onFail does nothing, so the
        // screen stays empty if the request fails.
        _requestGoodsShowDetail();
    }


    private void _requestGoodsShowDetail() {
        ApiImpl.orderShowDetail(mContext, false, id, new ApiCallBack<RespOrderShowDetail>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {

            }

            @Override
            public void onSuccess(RespOrderShowDetail respOrderShowDetail) {
                // A null at any level of the response stops here and leaves the header and content
                // unset.
                if (respOrderShowDetail == null) return;
                VoGoodsShowDetail goodsShowDetail = respOrderShowDetail.getData();
                if (goodsShowDetail == null) return;
                VoGoodsShow show = goodsShowDetail.getInfo();
                if (show == null) return;
                initGoodsShow(show);
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespOrderShowDetail respOrderShowDetail, int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    private void initGoodsShow(VoGoodsShow show){
        ImageProcessTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), coverUrl);
        tv_goods_name.setText(goodsName);
        // The price string is formatted by TextTool.doubleToMoney and prefixed with the yuan sign.
        tv_goods_price.setText("¥" + TextTool.doubleToMoney(goodsPrice));
        ImageProcessTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), show.getAvatarUrl());
        tv_nickname.setText(show.getNickname());
        tv_content.setText(show.getContent());
        List<VoGoodsShowFile> picList = show.getPicList();
        if (picList != null && picList.size() > 0) {
            // The counter starts on the first page; a post with 3 files shows "1/3".
            tv_num.setText("1/" + picList.size());
            urls = new ArrayList<>();
            for (VoGoodsShowFile file : picList) {
                // Every file adds one entry, so positions in urls match positions in picList.
                urls.add(file.getUrl());
            }
        }

        // The listener is attached even when there are no files; onPageSelected checks fragments
        // before using it.
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        if (urls != null && urls.size() > 0) {
            fragments = new ArrayList<PreviewFragment>();
            for (String url : urls) {
                PreviewFragment fragment = new PreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("ossUrl", ConfigPrefs.getOssUrl());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Setting the limit to the page count keeps every fragment alive, so onPageSelected
            // can call onResume and onPause on any of them.
            vp_content.setOffscreenPageLimit(fragments.size());
            // The adapter reads the fragments field directly, so it must be created after that
            // list is built.
            mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
            vp_content.setAdapter(mFragmentPagerAdapter);
        }
    }

    /**
     * ViewPager滑动事件监听
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            if (fragments != null && fragments.size() > 0) {
                // Position is zero-based; landing on the second of four pages shows "2/4".
                tv_num.setText((position + 1) + "/"
                        + fragments.size());
                String url = urls.get(position);
                // Video pages are recognised by a lower-cased "mp4" suffix, so "a.MP4" counts.
                // Landing on a video resumes only that fragment, while landing on any other page
                // pauses all the others, which stops a video that is playing off-screen.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("mp4")) {
                    fragments.get(position).onResume();
                } else {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (position != i) {
                            fragments.get(i).onPause();
                        }
                    }
                }
            }

        }

    };

    /**
     * Both page count and items come from the fragments field, which is set before this adapter is
     * created.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requests the orientation the device has just reported, so the screen stays in it, then
        // lets the base class handle the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            //竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
