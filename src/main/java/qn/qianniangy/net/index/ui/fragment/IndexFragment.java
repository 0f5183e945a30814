/*
 * Home tab that fills a banner, a navigation grid, a notice bar, an information grid, an activity
 * block, a permission grid, and module and video grids, all from one getHomeIndex response.
 * initView builds every adapter on empty lists and starts the first request. Each successful
 * response goes to one init method per section; that method replaces the section's data and hides
 * the section when it is empty. Module taps open a BaiAiYun or HeHuoRen page, and video taps open
 * VideoModuleActivity for the module that owns the video. Public methods let callers reload
 * everything, reload only the notices, set the cart badge, or start the supplier application flow.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.entity.RespIndex;
import qn.qianniangy.net.index.entity.RespSupplierApply;
import qn.qianniangy.net.index.entity.VoIndex;
import qn.qianniangy.net.index.entity.VoIndexBlock;
import qn.qianniangy.net.index.entity.VoIndexBlockChild;
import qn.qianniangy.net.index.entity.VoIndexNav;
import qn.qianniangy.net.index.entity.VoIndexNews;
import qn.qianniangy.net.index.entity.VoIndexPermiss;
import qn.qianniangy.net.index.entity.VoIndexVideo;
import qn.qianniangy.net.index.entity.VoIndexVideoChild;
import qn.qianniangy.net.index.entity.VoInformation;
import qn.qianniangy.net.index.listener.OnIndexNavListener;
import qn.qianniangy.net.index.listener.OnIndexVideoListener;
import qn.qianniangy.net.index.listener.OnInfomationListener;
import qn.qianniangy.net.index.ui.BaiAiYunActivity;
import qn.qianniangy.net.index.ui.HeHuoRenActivity;
import qn.qianniangy.net.index.ui.IndexWebActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.NewsActivity;
import qn.qianniangy.net.index.ui.VideoModuleActivity;
import qn.qianniangy.net.index.ui.adapter.BannerImgAdapter;
import qn.qianniangy.net.index.ui.adapter.IndexBlockGoodsAdapter;
import qn.qianniangy.net.index.ui.adapter.IndexInfomationAdapter;
import qn.qianniangy.net.index.ui.adapter.IndexNavAdapter;
import qn.qianniangy.net.index.ui.adapter.IndexPartnerAdapter;
import qn.qianniangy.net.index.ui.adapter.IndexVideoAdapter;
import qn.qianniangy.net.index.ui.adapter.PermissAdapter;
import qn.qianniangy.net.index.ui.sub.MarqueeTextView;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.shop.ui.GoodsCarActivity;
import qn.qianniangy.net.user.ui.SupplierApplyActivity;
import qn.qianniangy.net.user.ui.SupplierApplyShowActivity;

/**
 * 首页tab：轮播、导航、公告、资讯、活动板块、专区与视频模块，数据来自 getHomeIndex
 */
public class IndexFragment extends BaseFragment {

    private Banner banner_index;
    private BannerImgAdapter bannerImgAdapter;
    private FullGridView gv_nav, gv_info, gv_block, gv_partner, gv_video, gv_permiss;
    private IndexNavAdapter navAdapter;
    private IndexInfomationAdapter infoAdapter;
    private IndexBlockGoodsAdapter blockAdapter;
    private IndexPartnerAdapter partnerAdapter;
    private IndexVideoAdapter videoAdapter;
    private PermissAdapter permissAdapter;
    private LinearLayout ll_news, ll_info, ll_block, ll_module;
    private MarqueeTextView tv_news;
    private TextView tv_news_count, tv_block_name, tv_buycar_count;

    /**
     * Replaced, not mutated, by initNews; the notice-bar click sends whatever list this field
     * holds at tap time.
     */
    private List<VoIndexNews> newsList = new ArrayList<>();
    /**
     * Shared by reference with blockAdapter when the adapter is created. initBlock reassigns the
     * field and passes the new list to the adapter, so item clicks that read this field keep
     * matching what is drawn.
     */
    private List<VoIndexBlockChild> blockList = new ArrayList<>();
    /**
     * Paired with partnerAdapter in the same way: the module click reads this field, so it must
     * always be the list last given to that adapter's setData.
     */
    private List<VoIndexVideo.VideoBean> moduleList = new ArrayList<>();
    /** 视频格子所属的模块，与 videoList 一一对应 */
    private List<VoIndexVideo.VideoBean> videoOwners = new ArrayList<>();
    /**
     * Filled in the same loop as videoOwners and never on its own, so both lists always have the
     * same length and order.
     */
    private List<VoIndexVideoChild> videoList = new ArrayList<>();

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void handIntent(Bundle bd) {

    }

    /**
     * Every view and adapter is created here before any request, so the init methods can assume
     * their views exist.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_buycar).setOnClickListener(onClickListener);
        tv_buycar_count = view.findViewById(R.id.tv_buycar_count);
        tv_buycar_count.setOnClickListener(onClickListener);

        banner_index = view.findViewById(R.id.banner_index);
        bannerImgAdapter = new BannerImgAdapter(getActivity(), new ArrayList<>());
        // Registered with the activity's lifecycle; the adapter starts empty and is filled by
        // initBanner.
        banner_index.addBannerLifecycleObserver(getActivity()).setAdapter(bannerImgAdapter).setIndicator(new CircleIndicator(getActivity()));

        gv_nav = view.findViewById(R.id.gv_nav);
        navAdapter = new IndexNavAdapter(getActivity(), new ArrayList<>(), navListener);
        gv_nav.setAdapter(navAdapter);

        ll_news = view.findViewById(R.id.ll_news);
        ll_news.setOnClickListener(onClickListener);
        tv_news = view.findViewById(R.id.tv_news);
        tv_news_count = view.findViewById(R.id.tv_news_count);

        ll_info = view.findViewById(R.id.ll_info);
        gv_info = view.findViewById(R.id.gv_info);
        infoAdapter = new IndexInfomationAdapter(getActivity(), new ArrayList<>());
        infoAdapter.setListener(infoListener);
        gv_info.setAdapter(infoAdapter);

        ll_block = view.findViewById(R.id.ll_block);
        tv_block_name = view.findViewById(R.id.tv_block_name);
        gv_block = view.findViewById(R.id.gv_block);
        blockAdapter = new IndexBlockGoodsAdapter(getActivity(), blockList);
        gv_block.setAdapter(blockAdapter);
        gv_block.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                VoIndexBlockChild vo = blockList.get(position);
                // Block items open their target through PageUtil, using the item's own title, page
                // type, URL and load parameters.
                PageUtil.startPage(getActivity(), vo.getTitle(), vo.getPageType(), vo.getUrl(), vo.getLoadParams());
            }
        });

        gv_permiss = view.findViewById(R.id.gv_permiss);
        permissAdapter = new PermissAdapter(getActivity(), new ArrayList<>(), null);
        gv_permiss.setAdapter(permissAdapter);

        ll_module = view.findViewById(R.id.ll_module);
        gv_partner = view.findViewById(R.id.gv_partner);
        partnerAdapter = new IndexPartnerAdapter(getActivity(), moduleList, videoListener);
        gv_partner.setAdapter(partnerAdapter);
        gv_partner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 模块页：tag 为 bay 的进百爱云，其余进合伙人
                VoIndexVideo.VideoBean vo = moduleList.get(position);
                // Only the exact tag "bay" leads to BaiAiYunActivity; any other tag, including
                // null, opens HeHuoRenActivity with the same id extra.
                Intent intent = new Intent(getActivity(), "bay".equals(vo.getTag()) ? BaiAiYunActivity.class : HeHuoRenActivity.class);
                intent.putExtra("id", vo.getId());
                startActivity(intent);
            }
        });
        gv_video = view.findViewById(R.id.gv_video);
        videoAdapter = new IndexVideoAdapter(getActivity(), videoList, videoListener);
        gv_video.setAdapter(videoAdapter);

        // The first load always shows the loading dialog; later loads through refresh choose for
        // themselves.
        _requestIndex(true);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_buycar || id == R.id.tv_buycar_count) {
                // Both the cart icon and its badge first send a logged-out user to SMS login, and
                // a logged-in user to the cart.
                if (!UserPrefs.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginSmsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), GoodsCarActivity.class));
                }
            } else if (id == R.id.ll_news) {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                // Wrapped in an ArrayList so the extra can go through as a Serializable list,
                // since the field is only typed as List.
                intent.putExtra("news", new ArrayList<>(newsList));
                startActivity(intent);
            }
        }
    };

    private OnIndexNavListener navListener = new OnIndexNavListener() {
        @Override
        public void onMenuClick(int position, VoIndexNav data) {
            // Navigation cells route through PageUtil just like block items, with the menu name
            // used as the page title.
            PageUtil.startPage(getActivity(), data.getName(), data.getPageType(), data.getUrl(), data.getLoadParams());
        }
    };

    private OnInfomationListener infoListener = new OnInfomationListener() {
        @Override
        public void onInfoClick(int position, VoInformation data) {
            Intent intent = new Intent(getActivity(), IndexWebActivity.class);
            // The detail page gets the information web URL, with the item id passed as a separate
            // extra.
            intent.putExtra("url", IndexWap.WAP_INFOMATION_DETAIL);
            intent.putExtra("id", data.getId());
            startActivity(intent);
        }

        // Likes and plays on information cards have no effect from this fragment.
        @Override
        public void onZan(int position, VoInformation data) {

        }

        @Override
        public void onPlay(int position, VoInformation data) {

        }
    };

    /**
     * 视频格子打开其模块的视频页，位置对应 videoOwners
     */
    private OnIndexVideoListener videoListener = new OnIndexVideoListener() {
        @Override
        public void onMenuClick(int position, VoIndexVideoChild data) {
            // position indexes the flattened video list built in initModule, so videoOwners gives
            // the module that owns the tapped video. The new page receives that module's id and
            // name, not the video's, and tabIndex is always 0.
            VoIndexVideo.VideoBean owner = videoOwners.get(position);
            Intent intent = new Intent(getActivity(), VideoModuleActivity.class);
            intent.putExtra("id", owner.getId());
            intent.putExtra("tabIndex", 0);
            intent.putExtra("title", owner.getName());
            startActivity(intent);
        }
    };

    /**
     * isShow 为 true 时显示加载框；视图未建好时不请求
     */
    public void refresh(boolean isShow) {
        // banner_index is set only in initView, so a null value means the views do not exist yet
        // and the request is skipped.
        if (banner_index != null) {
            _requestIndex(isShow);
        }
    }

    private void _requestIndex(final boolean isShow) {
        ApiImpl.getHomeIndex(mContext, false, new ApiCallBack<RespIndex>() {
            @Override
            public void onStart() {
                // The dialog is skipped for a silent load, or when the context is missing or
                // already finishing.
                if (isShow && mContext != null && !mContext.isFinishing()) {
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                }
            }

            @Override
            public void onFinish() {
                // Dismissed on every finish, whether or not a dialog was shown.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespIndex resp) {
                // A response without data leaves every section exactly as it was.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                VoIndex data = resp.getData();
                // Each init method owns one section and copes with its own part of data being
                // null.
                initBanner(data);
                initNav(data);
                initNews(data);
                initInfo(data);
                initBlock(data.getActivityBlock());
                initPermiss(data);
                initModule(data.getModule());
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespIndex resp, int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * 只刷新公告栏（已读状态与未读数）
     */
    public void _requestIndexNews() {
        // Fetches the full home payload but rebuilds only the notice bar; it returns early when
        // initView has not yet created ll_news.
        if (ll_news == null) {
            return;
        }
        ApiImpl.getHomeIndex(mContext, false, new ApiCallBack<RespIndex>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespIndex resp) {
                if (resp == null || resp.getData() == null) {
                    return;
                }
                initNews(resp.getData());
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespIndex resp, int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void initBanner(VoIndex data) {
        // A null or empty banner list hides the banner instead of showing an empty pager.
        if (data.getBannerList() == null || data.getBannerList().size() == 0) {
            banner_index.setVisibility(View.GONE);
        } else {
            bannerImgAdapter.updateData(data.getBannerList());
            banner_index.setVisibility(View.VISIBLE);
        }
    }

    private void initNav(VoIndex data) {
        // A null list becomes empty, so setData always gets a list and the grid hides.
        List<VoIndexNav> navList = data.getNavList() == null ? new ArrayList<>() : data.getNavList();
        navAdapter.setData(navList);
        gv_nav.setVisibility(navList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initNews(VoIndex data) {
        newsList = data.getNewsList() == null ? new ArrayList<>() : data.getNewsList();
        // Only the first notice's title goes into the marquee; the whole list goes to NewsActivity
        // on tap.
        if (newsList.size() == 0) {
            ll_news.setVisibility(View.GONE);
            return;
        }
        ll_news.setVisibility(View.VISIBLE);
        tv_news.setText(newsList.get(0).getTitle());
        String notRead = data.getNotRead();
        // A null, empty or "0" unread count hides the badge; any other text, for example "3", is
        // shown unchanged with no upper cap here.
        if (TextUtils.isEmpty(notRead) || "0".equals(notRead)) {
            tv_news_count.setVisibility(View.GONE);
        } else {
            tv_news_count.setText(notRead);
            tv_news_count.setVisibility(View.VISIBLE);
        }
    }

    private void initInfo(VoIndex data) {
        List<VoInformation> infoList = data.getInformationList() == null ? new ArrayList<>() : data.getInformationList();
        infoAdapter.setData(infoList);
        ll_info.setVisibility(infoList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initBlock(VoIndexBlock block) {
        // Reset first, so a response without block content clears the grid instead of leaving the
        // old items.
        blockList = new ArrayList<>();
        if (block != null && block.getBlockContent() != null && block.getBlockContent().getPicList() != null) {
            blockList = block.getBlockContent().getPicList();
        }
        blockAdapter.setData(blockList);
        if (blockList.size() > 0) {
            // block cannot be null here, because a non-empty list can only come from block's own
            // content.
            tv_block_name.setText(block.getName());
            ll_block.setVisibility(View.VISIBLE);
        } else {
            ll_block.setVisibility(View.GONE);
        }
    }

    private void initPermiss(VoIndex data) {
        // Same null-to-empty rule as the navigation grid, applied to the permission grid.
        List<VoIndexPermiss> permissList = data.getPermissList() == null ? new ArrayList<>() : data.getPermissList();
        permissAdapter.setData(permissList);
        gv_permiss.setVisibility(permissList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 模块入口列出每个模块；视频格子取每个模块第一个分类下的视频
     */
    private void initModule(VoIndexVideo module) {
        moduleList = new ArrayList<>();
        if (module != null && module.getVideo() != null) {
            moduleList = module.getVideo();
        }
        // Both lists are rebuilt fresh on every response, so cells from an earlier response never
        // remain.
        videoList = new ArrayList<>();
        videoOwners = new ArrayList<>();
        // Only the first class of each module adds video cells; a module with no classes or null
        // content adds none but still stays in moduleList. For example, modules A (first class
        // with 2 videos), B (no classes) and C (1 video) give videoList [a1, a2, c1] and
        // videoOwners [A, A, C], so tapping cell 2 opens C.
        for (VoIndexVideo.VideoBean bean : moduleList) {
            if (bean.getModuleClass() == null || bean.getModuleClass().size() == 0
                    || bean.getModuleClass().get(0).getModuleContent() == null) {
                continue;
            }
            for (VoIndexVideoChild child : bean.getModuleClass().get(0).getModuleContent()) {
                videoList.add(child);
                videoOwners.add(bean);
            }
        }
        partnerAdapter.setData(moduleList);
        videoAdapter.setData(videoList);
        // The whole module area is hidden only when there are no modules, even if no video cells
        // were produced.
        ll_module.setVisibility(moduleList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 隐藏角标，超过 99 显示 99+；视图未建好时忽略
     */
    public void updateCartCount(int count) {
        if (tv_buycar_count == null) {
            return;
        }
        // Negative counts are treated like zero. For example, 150 shows "99+" and 7 shows "7".
        if (count <= 0) {
            tv_buycar_count.setText("0");
            tv_buycar_count.setVisibility(View.GONE);
        } else {
            tv_buycar_count.setText(count > 99 ? "99+" : "" + count);
            tv_buycar_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 供货申请：已有申请时查看申请，否则填写申请
     */
    public void ghsq() {
        // Returns quietly when the fragment is detached, because the dialog and the intents both
        // need an activity.
        if (getActivity() == null) {
            return;
        }
        ApiImpl.getSupplierInfo(getActivity(), false, new ApiCallBack<RespSupplierApply>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespSupplierApply resp) {
                // Success and onHandle are the only outcomes that navigate; onFail opens neither
                // page.
                startActivity(new Intent(getActivity(), SupplierApplyShowActivity.class));
            }

            @Override
            public void onHandle(RespSupplierApply resp, int errCode) {
                // This outcome carries an error code and opens the blank application form.
                startActivity(new Intent(getActivity(), SupplierApplyActivity.class));
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * IndexActivity 在切走首页时手动调用：停止轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        // Guarded because a call can arrive before initView has created the banner.
        if (banner_index != null) {
            banner_index.stop();
        }
    }

    /**
     * IndexActivity 在切回首页时手动调用：继续轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner_index != null) {
            banner_index.start();
        }
    }
}
