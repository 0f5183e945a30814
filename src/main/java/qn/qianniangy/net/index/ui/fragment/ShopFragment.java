/*
 * Shows a shop home page: a list of top-level groups and, for the selected group, its name, image
 * and a grid of subcategories, all from one shop-index request. initView wires the pull-to-refresh
 * scroll container, puts the inflated category panel inside its scroll view and, when offline,
 * shows a tappable error view that retries. refresh starts the request from outside; onSuccess
 * binds the groups, clamps currentPosition and calls refreshCate2List, which draws the selected
 * group. Group clicks change the selection and redraw, while subcategory, search and cart clicks
 * open other activities, the cart only when logged in.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespShopIndex;
import qn.qianniangy.net.index.entity.VoShopCate1;
import qn.qianniangy.net.index.entity.VoShopCate2;
import qn.qianniangy.net.index.entity.VoShopIndex;
import qn.qianniangy.net.index.listener.OnShopIndexListener;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.adapter.ShopCate1Adapter;
import qn.qianniangy.net.index.ui.adapter.ShopCate2Adapter;
import qn.qianniangy.net.shop.ui.GoodsActivity;
import qn.qianniangy.net.shop.ui.GoodsCarActivity;

/**
 * 商城总页面
 */
public class ShopFragment extends BaseFragment {
    private LinearLayout ll_shop;
    private TextView tv_net_error;
    /**
     * 是否是第一次加载
     */
    public static boolean isFirst = true;
    private PullToRefreshScrollView pls_data;
    private ScrollView sv_view;

    private TextView tv_search, tv_buycar, tv_buycar_count;

    private ListView lv_cate;

    private SelectableRoundedImageView iv_cate;
    private TextView tv_catename;
    private FullGridView gv_cate;
    private LinearLayout ll_cate;
    /**
     * Category panel inflated in initCateView and placed as the single child of sv_view.
     */
    View viewCateList;

    private List<VoShopCate1> cate1List;
    private List<VoShopCate2> cate2List;

    private ShopCate1Adapter cate1Adapter;
    private ShopCate2Adapter cate2Adapter;

    /**
     * Index into cate1List of the selected group; it is kept across refreshes.
     */
    private int currentPosition = 0;

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ll_shop = view.findViewById(R.id.ll_shop);
        tv_net_error = view.findViewById(R.id.tv_net_error);
        // This order is required: initCateView adds its panel into sv_view, which is only assigned
        // inside initPullRefreshView.
        initPullRefreshView(view);
        initCateView();

        // No request starts in initView; data arrives through refresh or, when offline, through
        // the retry tap on the error view.
        if (!SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            BaseDialog.dismissDialog();
            tv_net_error.setVisibility(View.VISIBLE);
            tv_net_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _requestShopIndex(true);
                }
            });
        }
    }

    /**
     * isShow decides whether onStart shows the loading dialog.
     */
    public void refresh(boolean isShow) {
        _requestShopIndex(isShow);
        isFirst = false;
    }

    private void _requestShopIndex(boolean isShow) {
        ApiImpl.shopIndex(mContext, false, new ApiCallBack<RespShopIndex>() {
            @Override
            public void onHandle(RespShopIndex netRespInfo, int code) {

            }

            @Override
            public void onSuccess(RespShopIndex respData) {
                // Views are null-checked since this may run after the view is gone; a failed
                // request keeps the error view and its retry.
                if (null != ll_shop && null != tv_net_error) {
                    ll_shop.setVisibility(View.VISIBLE);
                    tv_net_error.setVisibility(View.GONE);
                }
                if (null == respData) return;
                VoShopIndex data = respData.getData();
                if (null == data) return;

                // A null or empty group list skips the adapter update, so the previously shown
                // groups and grid stay on screen.
                cate1List = data.getGroupList();
                if (null != cate1List && cate1List.size() > 0) {
                    // The adapter is created on the first response and its data is swapped on
                    // later ones, keeping the same ListView binding.
                    if (null == cate1Adapter) {
                        cate1Adapter = new ShopCate1Adapter(mContext, cate1List);
                        cate1Adapter.setListener(shopIndexListener);
                        lv_cate.setAdapter(cate1Adapter);
                    } else {
                        cate1Adapter.setData(cate1List);
                    }
                    // currentPosition survives refreshes; a group list shorter than the old
                    // selection starts again at the first group.
                    if (currentPosition >= cate1List.size()) {
                        currentPosition = 0;
                    }
                    // Example: a selection of 3 and a new list of 2 groups resets to 0, then group
                    // 0 is drawn.
                    refreshCate2List();
                }

                // After a response carrying data, every pull gesture is turned off, so further
                // loads come only from refresh or the retry tap.
                pls_data.setPullRefreshEnabled(false);
                pls_data.setScrollLoadEnabled(false);
                pls_data.setPullLoadEnabled(false);
            }

            @Override
            public void onUpProgress(long progress, long total, float percent, long radio) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {
                // The dialog appears only when the caller asked for it, but onFinish dismisses it
                // either way.
                if (isShow)
                    BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    /**
     * Requires cate1Adapter to exist and currentPosition to be a valid index into cate1List;
     * onSuccess ensures both before calling, and group clicks supply the tapped row.
     */
    private void refreshCate2List() {
        cate1Adapter.setCurrent(currentPosition);
        VoShopCate1 cate = cate1List.get(currentPosition);
        tv_catename.setText(cate.getName());
        // The picture is loaded from the configured OSS base URL joined with the group's picture
        // path.
        ImageTool.loadRemoteImage(mContext, iv_cate, ConfigPrefs.getOssUrl(), cate.getPicUrl());

        cate2List = cate.getChildList();
        // A category with no children empties the grid.
        if (null != cate2List && cate2List.size() > 0) {
            if (null == cate2Adapter) {
                cate2Adapter = new ShopCate2Adapter(mContext, cate2List);
                cate2Adapter.setListener(shopIndexListener);
                gv_cate.setAdapter(cate2Adapter);
            } else {
                cate2Adapter.setData(cate2List);
            }
        } else if (null != cate2Adapter) {
            cate2Adapter.setData(new ArrayList<VoShopCate2>());
        }

        // Ends any pull state in progress and scrolls back to the top, so a newly chosen group is
        // seen from its start.
        pls_data.onPullDownRefreshComplete();
        pls_data.onPullUpRefreshComplete();
        sv_view.smoothScrollTo(0, 0);
    }
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("===================", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("===================", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("===================", "onDestroy");

    }

    private void initPullRefreshView(View view) {
        pls_data = (PullToRefreshScrollView) view.findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        sv_view = pls_data.getRefreshableView();

        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(onClickListener);
        tv_buycar = (TextView) view.findViewById(R.id.tv_buycar);
        tv_buycar.setOnClickListener(onClickListener);
        tv_buycar_count = (TextView) view.findViewById(R.id.tv_buycar_count);
        tv_buycar_count.setOnClickListener(onClickListener);

        lv_cate = (ListView) view.findViewById(R.id.lv_cate);
    }

    /**
     * One listener serves the search box, the cart icon and the cart count badge, telling them
     * apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_search) {
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                // Passes isSearch=true to GoodsActivity.
                intent.putExtra("isSearch", true);
                startActivity(intent);
            } else if (id == R.id.tv_buycar || id == R.id.tv_buycar_count) {
                // Opening the cart needs a logged-in user; otherwise the SMS login screen opens
                // instead.
                if (!UserPrefs.isLogin()) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), GoodsCarActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    private OnShopIndexListener shopIndexListener = new OnShopIndexListener() {
        @Override
        public void onCate1Click(int position, VoShopCate1 cate) {
            // Storing the position lets the next refresh keep this group selected.
            currentPosition = position;
            cate1Adapter.setCurrent(currentPosition);
            refreshCate2List();
        }

        @Override
        public void onCate2Click(int position, VoShopCate2 cate) {
            Intent intent = new Intent(getActivity(), GoodsActivity.class);
            intent.putExtra("title", cate.getName());
            // The subcategory's name and id reach GoodsActivity as the "title" and "cateId"
            // extras.
            intent.putExtra("cateId", cate.getId());
            startActivity(intent);
        }
    };

    /**
     * Both callbacks are empty, so a pull gesture, enabled in initPullRefreshView, loads nothing.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

        }
    };

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化分类
     */
    private void initCateView() {
        // Inflated with a null parent, then made the only child after removeAllViews, since a
        // ScrollView holds exactly one direct child.
        viewCateList = getLayoutInflater().inflate(R.layout.view_cate_list, null);
        iv_cate = viewCateList.findViewById(R.id.iv_cate);
        tv_catename = viewCateList.findViewById(R.id.tv_catename);
        gv_cate = viewCateList.findViewById(R.id.gv_cate);
        ll_cate = viewCateList.findViewById(R.id.ll_cate);

        sv_view.removeAllViews();
        sv_view.addView(viewCateList);
    }

    /**
     * 更新购物车数量
     * @param count
     */
    public void updateCartCount(int count) {
        // The badge is null until initView runs, so calls made earlier are ignored. Example: 0
        // hides it, 42 shows "42", 150 shows "99+", and -3 sets "-3" but stays hidden because
        // count > 0 fails.
        if (null != tv_buycar_count) {
            if (count == 0) {
                tv_buycar_count.setText("0");
                tv_buycar_count.setVisibility(View.GONE);
            } else {
                tv_buycar_count.setText(count > 99 ? "99+" : (count + ""));
                tv_buycar_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

}
