/*
 * Runs a shop screen: a two-level category list on the left, an optional banner, a strip of
 * third-level categories with a drop-down of all entries, three ranking tabs, and a paged goods
 * list with pull-to-refresh and load-more. refresh() loads the categories and expands group 0.
 * That expansion, or a later click on a category, ends in getGoodsInfo, which stores classifyId,
 * resets the ranking and requests page 1 through onRefresh. classifyId, rankModel and page are the
 * shared state read by every goods request. initView must run before any request, because the
 * callbacks write into the adapters and views it creates. A broadcast receiver and updateCartCount
 * keep the cart badge in step with the cart size.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.liteav.ui.audiolayout.Utils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespShopClassifyList;
import qn.qianniangy.net.index.entity.RespShopGoods;
import qn.qianniangy.net.index.entity.VoShopClassifyInfo;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.adapter.BannerImgAdapter;
import qn.qianniangy.net.index.ui.adapter.ShopClassifyLeftAdapter;
import qn.qianniangy.net.index.ui.adapter.ShopClassifyTopAdapter;
import qn.qianniangy.net.index.ui.adapter.ShopGoodsAdapter;
import qn.qianniangy.net.index.ui.sub.ShopClassifyTopAllPopup;
import qn.qianniangy.net.index.ui.sub.TopSmoothScroller;
import qn.qianniangy.net.shop.entity.VoGoodsDetailInfo;
import qn.qianniangy.net.shop.ui.GoodsActionActivity;
import qn.qianniangy.net.shop.ui.GoodsActivity;
import qn.qianniangy.net.shop.ui.GoodsCarActivity;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.sub.EmptyView;
import qn.qianniangy.net.sub.GlideUtils;

public class ShopFragmentNew extends BaseFragment implements OnRefreshLoadMoreListener {
    private ExpandableListView expShopClassifyLeft;
    private ShopClassifyLeftAdapter shopClassifyLeftAdapter;

    private Banner bannerShop;
    private BannerImgAdapter bannerImgAdapter;
    private ImageView ivBuyGoods;

    private ImageView ivShopClassifyTopAll;
    private SmartRefreshLayout srlShopGoods;
    private RecyclerView rlvShopClassifyTop;
    private TextView tvShopClassifyTopTitle;
    private ShopClassifyTopAdapter classifyTopAdapter;
    private TextView tvGoodsRankSynthesis;
    private TextView tvGoodsRankSales;
    private TextView tvGoodsRankPrice;
    private RecyclerView rlvShopGoods;
    private ShopGoodsAdapter shopGoodsAdapter;

    private TextView tv_search;
    private TextView tv_buycar;
    private TextView tvCartNum;
    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;
    private ShopClassifyTopAllPopup popup;
    /**
     * True while the full-list popup is showing in place of the category strip; the "all" button
     * reads it to decide whether to open the popup or close it.
     */
    private boolean isClassifyAllGone = false;
    /**
     * Group that is expanded now; it starts at 0 because the first load expands group 0.
     */
    private int oldExpandId = 0;
    private int newSecondPos = 0;
    /**
     * Direction of the next price sort: true gives descending and false gives ascending. It flips
     * on every price tap and is not reset when another tab is chosen.
     */
    private boolean rankPrice = true;
    private TextView[] tvRankModel;
    /**
     * Sort order sent with each goods request; setRankModelStatus is the only method that changes
     * it.
     */
    private ApiImpl.RankModel rankModel = ApiImpl.RankModel.RANK_DEFAULT;
    private List<VoShopClassifyInfo> topClassifyList;
    /**
     * Category whose goods are listed; it stays 0 until a category has been chosen.
     */
    private int classifyId;
    /**
     * Static, so it is shared by every instance; while true, goods requests show no loading
     * dialog.
     */
    public static boolean isFirst = true;
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The receiver is registered on the host activity, not the fragment, and onDestroyView
        // unregisters it.
        localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE.CART.MSG");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later a flag is required; RECEIVER_NOT_EXPORTED means only this
            // app can deliver the cart-update action.
            getActivity().registerReceiver(localMsgBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(localMsgBroadcastReceiver,intentFilter);
        }


        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_buycar = (TextView) view.findViewById(R.id.tv_buycar);
        tvCartNum = (TextView) view.findViewById(R.id.tv_buycar_count);
        expShopClassifyLeft = view.findViewById(R.id.exp_shop_classify_left);
        bannerShop = view.findViewById(R.id.banner_shop);
        ivBuyGoods = view.findViewById(R.id.iv_buy_goods);
        ivShopClassifyTopAll = view.findViewById(R.id.iv_shop_classify_top_all);
        srlShopGoods = view.findViewById(R.id.srl_shop_goods);
        rlvShopClassifyTop = view.findViewById(R.id.rlv_shop_classify_top);
        tvShopClassifyTopTitle = view.findViewById(R.id.tv_shop_classify_top_title);
        tvGoodsRankSynthesis = view.findViewById(R.id.tv_goods_rank_synthesis);
        tvGoodsRankSales = view.findViewById(R.id.tv_goods_rank_sales);
        tvGoodsRankPrice = view.findViewById(R.id.tv_goods_rank_price);
        rlvShopGoods = view.findViewById(R.id.rlv_shop_goods);
        // Without a network only a toast is shown; the adapters and listeners are still set, so a
        // later refresh fills the fragment.
        if (!SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            BaseDialog.dismissDialog();
        }

        // Index order here must match the ids used by setRankModelStatus: 0 default, 1 sales, 2
        // price.
        tvRankModel = new TextView[]{tvGoodsRankSynthesis, tvGoodsRankSales, tvGoodsRankPrice};
        shopClassifyLeftAdapter = new ShopClassifyLeftAdapter(getActivity(), new ArrayList<>());
        expShopClassifyLeft.setAdapter(shopClassifyLeftAdapter);

        classifyTopAdapter = new ShopClassifyTopAdapter();
        rlvShopClassifyTop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvShopClassifyTop.setAdapter(classifyTopAdapter);

        shopGoodsAdapter = new ShopGoodsAdapter();
        rlvShopGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvShopGoods.setAdapter(shopGoodsAdapter);


        // The banner starts with no data and is filled when a category group is expanded; the
        // lifecycle observer ties its paging to the activity.
        bannerImgAdapter = new BannerImgAdapter(getActivity(), null);
        bannerShop.addBannerLifecycleObserver(getActivity()).setAdapter(bannerImgAdapter).setIndicator(new CircleIndicator(getActivity()));

        setOther();
    }


    @Override
    protected void handIntent(Bundle bundle) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Any change of category or ranking comes through here, so the list always restarts from
        // the first page.
        page = 1;
        _getShopGoodsInfo();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number rises before the request and is rolled back when the request fails,
        // so the next load-more asks for the failed page again.
        page++;
        _getShopGoodsInfo();
    }


    public void refresh(boolean isShow) {
        // Also false when the fragment is not attached and getActivity() returns null, so nothing
        // is requested then.
        if (getActivity() instanceof Activity) {
            _getShopClassifyInfo(isShow);
            // Cleared right after the category request starts, so the goods requests that its
            // callback triggers later already show the loading dialog.
            isFirst = false;
        }
    }

    public void refreshGoodsList(){
        Log.e("===刷新商品列表：","cecece");
        // A null list view means initView has not run yet, so the call does nothing instead of
        // loading into missing views.
        if (rlvShopGoods!=null){
            page = 1;
            _getShopGoodsInfo();
            Log.e("===刷新商品列表：","rlvShopGoods不为空");
        }else {
            Log.e("===刷新商品列表：","rlvShopGoods为空");
        }
    }

    /**
     * Every category choice funnels through here; setRankModelStatus(0) resets the ranking tabs
     * and then requests page 1.
     */
    public void getGoodsInfo(VoShopClassifyInfo voShopClassifyInfo) {
        classifyId = voShopClassifyInfo.getId();
        setRankModelStatus(0);
    }

    private void setOther() {
        srlShopGoods.setEnableScrollContentWhenLoaded(true);
        // Load-more stays off while the list is shorter than the screen, and content touches are
        // blocked during a refresh or load so a second request cannot start.
        srlShopGoods.setEnableLoadMoreWhenContentNotFull(false);
        srlShopGoods.setDisableContentWhenRefresh(true);
        srlShopGoods.setDisableContentWhenLoading(true);
        srlShopGoods.setOnRefreshLoadMoreListener(this);


        expShopClassifyLeft.setOnGroupExpandListener(groupPosition -> {
            // Collapsing the old group keeps only one group open. The first expansion of group 0
            // matches the initial oldExpandId and skips this step.
            if (oldExpandId != groupPosition) {
                expShopClassifyLeft.collapseGroup(oldExpandId);
            }
            shopClassifyLeftAdapter.childSelected(groupPosition, 0);
            VoShopClassifyInfo groupItem = (VoShopClassifyInfo) shopClassifyLeftAdapter.getGroup(groupPosition);
            // A missing or empty carousel hides the banner; otherwise the banner shows this
            // group's images.
            if (groupItem.getCarousel() == null || (groupItem.getCarousel() != null && groupItem.getCarousel().size() == 0)) {
                bannerShop.setVisibility(View.GONE);
            } else {
                bannerImgAdapter.updateData(groupItem.getCarousel());
                bannerShop.setVisibility(View.VISIBLE);
            }

            // A group with no children is itself the leaf category, so its goods are loaded
            // straight away.
            if (shopClassifyLeftAdapter.getChildrenCount(groupPosition) == 0) {
                getGoodsInfo(groupItem);
            }
            oldExpandId = groupPosition;
        });

        expShopClassifyLeft.setOnGroupCollapseListener(groupPosition -> {
            // Collapsing clears the group's selected child, the strip selection and the goods
            // list, so nothing from the old category stays on screen.
            shopClassifyLeftAdapter.clearChildSelected(groupPosition, newSecondPos);
            classifyTopAdapter.clearSelected();
            shopGoodsAdapter.clearGoods();
        });

        // Returning false leaves the list view's own expand/collapse toggle in place, which fires
        // the two listeners above.
        expShopClassifyLeft.setOnGroupClickListener((parent, v, groupPosition, id) -> false);


        // newSecondPos is filled with the second-level position passed here and is later used to clear
        // the selection when a group collapses.
        shopClassifyLeftAdapter.setOnClassifyClickListener((secondPosition, secondInfo) -> {
            newSecondPos = secondPosition;
            topClassifyList = secondInfo.getChildrenList();
            // Without third-level entries the strip and its "all" button are hidden, and goods
            // load for the second-level entry itself.
            if (topClassifyList == null || (topClassifyList != null && topClassifyList.size() == 0)) {
                ivShopClassifyTopAll.setVisibility(View.GONE);
                rlvShopClassifyTop.setVisibility(View.GONE);
                getGoodsInfo(secondInfo);
            } else {

                // The "all" button is shown only when there are more than four entries; for
                // example, five entries show it and four hide it.
                if (topClassifyList.size() > 4) {
                    ivShopClassifyTopAll.setVisibility(View.VISIBLE);
                } else {
                    ivShopClassifyTopAll.setVisibility(View.GONE);
                }
                classifyTopAdapter.setNewInstance(topClassifyList);
                rlvShopClassifyTop.setVisibility(View.VISIBLE);
                // The first entry is marked selected in the strip before its goods are requested.
                setTopClassifyClick(topClassifyList.get(0));
                getGoodsInfo(topClassifyList.get(0));
            }
        });


        classifyTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            VoShopClassifyInfo item = classifyTopAdapter.getData().get(position);
            setTopClassifyClick(item);
        });

        shopGoodsAdapter.addChildClickViewIds(R.id.iv_goods_add_cart);
        shopGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Adding to the cart needs a logged-in user; otherwise the login screen opens.
            if (!UserPrefs.isLogin()) {
                toLogin();
            } else {
                VoGoodsDetailInfo voGoodsDetailInfo = shopGoodsAdapter.getItem(position);
                // The chosen item's cover is loaded into the overlay image with corner radius 35,
                // and the add-to-cart activity opens with a fade.
                GlideUtils.loadImageRounded(getContext(), voGoodsDetailInfo.getCoverPic(), ivBuyGoods, 35);
                GoodsActionActivity.actionStart(getActivity(), 0, voGoodsDetailInfo, null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        shopGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            VoGoodsDetailInfo voGoodsDetailInfo = shopGoodsAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), GoodsDeatilActivity.class);
            // The goods id is sent as a String extra, not as a number.
            intent.putExtra("id", voGoodsDetailInfo.getId() + "");
            startActivity(intent);
        });


        tv_search.setOnClickListener(onClickListener);
        tv_buycar.setOnClickListener(onClickListener);
        tvCartNum.setOnClickListener(onClickListener);
        ivShopClassifyTopAll.setOnClickListener(onClickListener);
        tvGoodsRankSynthesis.setOnClickListener(onClickListener);
        tvGoodsRankSales.setOnClickListener(onClickListener);
        tvGoodsRankPrice.setOnClickListener(onClickListener);
    }


    //获取商品分类
    public void _getShopClassifyInfo(boolean isShow) {
        // The callback updates the left list only on a non-null response with data; on failure the
        // list stays as it was.
        ApiImpl.getShopClassifyInfo(mContext, false, new ApiCallBack<RespShopClassifyList>() {
            @Override
            public void onHandle(RespShopClassifyList respShopClassifyList, int code) {
            }

            @Override
            public void onStart() {
                // isShow only controls the loading dialog; onFinish dismisses the dialog in every
                // case.
                if (isShow) {
                    BaseDialog.showDialogLoading(getActivity(), "请稍候...");
                }
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onSuccess(RespShopClassifyList respShopClassifyList) {
                if (respShopClassifyList != null && respShopClassifyList.getData() != null) {
                    List<VoShopClassifyInfo> classifyData = respShopClassifyList.getData();
                    shopClassifyLeftAdapter.update(classifyData);
                    // Expanding group 0 fires the group-expand listener, which goes on to load the
                    // first category's goods.
                    expShopClassifyLeft.expandGroup(0);
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float percent, long networkSpeed) {
            }
        });
    }


    public void _getShopGoodsInfo() {
        // Each request reads classifyId, rankModel and page at call time, so callers set those
        // first.
        ApiImpl.getShopGoodsInfo(mContext, classifyId, rankModel, page, new ApiCallBack<RespShopGoods>() {
            @Override
            public void onHandle(RespShopGoods respShopGoods, int code) {
            }

            @Override
            public void onStart() {
                if (!isFirst) {
                    BaseDialog.showDialogLoading(getActivity(), "请稍候...");
                }
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                if (srlShopGoods != null) {
                    // Both the refresh and the load-more states are ended, because this one
                    // request serves both gestures.
                    srlShopGoods.finishLoadMore();
                    srlShopGoods.finishRefresh();
                }
            }

            @Override
            public void onFail(int code) {
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(RespShopGoods respShopGoods) {
                // An empty result on page 1 clears the list and shows a white empty view; on a
                // later page it only marks that there is no more data.
                if (respShopGoods == null || respShopGoods.getData() == null || respShopGoods.getData().getList() == null || (respShopGoods.getData().getList() != null && respShopGoods.getData().getList().size() <= 0)) {
                    if (page == 1) {
                        EmptyView emptyView = new EmptyView(getContext());
                        emptyView.setBackColor(Color.parseColor("#ffffff"));
                        shopGoodsAdapter.setNewInstance(null);
                        shopGoodsAdapter.setEmptyView(emptyView);
                    } else {
                        srlShopGoods.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    List<VoGoodsDetailInfo> goodsDetailInfoList = respShopGoods.getData().getList();
                    if (page == 1) {
                        shopGoodsAdapter.setNewInstance(goodsDetailInfoList);
                    } else {
                        shopGoodsAdapter.addData(goodsDetailInfoList);
                    }
                    // A page with fewer than 10 items is taken as the last one: 7 items turn
                    // load-more off, while 10 items re-enable it for the next page.
                    if (goodsDetailInfoList.size() < 10) {
                        srlShopGoods.finishLoadMoreWithNoMoreData();
                    } else {
                        srlShopGoods.resetNoMoreData();
                    }
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float percent, long networkSpeed) {
            }
        });
    }


    public void setTopClassifyClick(VoShopClassifyInfo voShopClassifyInfo) {
        // Tapping the entry that is already selected does nothing, so the same goods are not
        // requested twice.
        if (!voShopClassifyInfo.isSelected()) {
            getGoodsInfo(voShopClassifyInfo);
            // Only one strip entry is selected at a time: all are cleared before the tapped one is
            // marked.
            for (VoShopClassifyInfo info : classifyTopAdapter.getData()) {
                info.setSelected(false);
            }
            voShopClassifyInfo.setSelected(true);
            classifyTopAdapter.notifyDataSetChanged();
        }
    }


    private void showPopupWindow(View view) {
        // The popup is built once from topClassifyList; later openings refresh it with the strip's
        // current data, so its entries follow the selected second-level category.
        if (popup == null) {
            popup = new ShopClassifyTopAllPopup(getActivity(), topClassifyList);
        } else {
            popup.onRefresh(classifyTopAdapter.getData());
        }

        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();


        popup.showAsDropDown(view, 0, 0);
        // Closing the popup in any way brings the strip back and hides the title.
        popup.setOnDismissListener(() -> setClassifyAllStatus(true));


        popup.setOnClickListener(new ShopClassifyTopAllPopup.OnItemClickListener() {
            @Override
            public void itemInfo(int pos, VoShopClassifyInfo voShopClassifyInfo) {
                // After a pick the goods load for that entry, the strip returns, and it
                // smooth-scrolls so the picked position comes into view.
                getGoodsInfo(voShopClassifyInfo);

                setClassifyAllStatus(true);
                classifyTopAdapter.notifyDataSetChanged();

                LinearSmoothScroller linearSmoothScroller = new TopSmoothScroller(getActivity());
                linearSmoothScroller.setTargetPosition(pos);
                rlvShopClassifyTop.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }

            @Override
            public void cancel() {
                setClassifyAllStatus(true);
            }
        });
    }

    public void setClassifyAllStatus(boolean showStrip) {
        // The flag is the inverse of the argument, so the "all" button's next tap does the
        // opposite action.
        isClassifyAllGone = !showStrip;
        if (showStrip) {
            ivShopClassifyTopAll.setImageResource(R.drawable.ic_shop_arrow_down);
            tvShopClassifyTopTitle.setVisibility(View.GONE);
            rlvShopClassifyTop.setVisibility(View.VISIBLE);
            if (popup != null) {
                popup.dismiss();
            }
        } else {
            ivShopClassifyTopAll.setImageResource(R.drawable.ic_shop_arrow_top);
            tvShopClassifyTopTitle.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the strip's space, so the title takes its place
            // without the layout shifting.
            rlvShopClassifyTop.setVisibility(View.INVISIBLE);
        }
    }


    private void setRankModelStatus(int id) {
        // Index 2 has no case here because the price direction is chosen inside the loop from
        // rankPrice.
        switch (id) {
            case 0:
                rankModel = ApiImpl.RankModel.RANK_DEFAULT;
                break;
            case 1:
                rankModel = ApiImpl.RankModel.SALE_DESC;
                break;
        }

        for (int i = 0; i < tvRankModel.length; i++) {
            TextView textView = tvRankModel[i];
            if (i == id) {
                // Price tab: the first tap sets PRICE_DESC with a down arrow, the next sets
                // PRICE_ASC with an up arrow, then it alternates.
                if (i == 2) {
                    Drawable drawable;
                    if (rankPrice) {
                        rankModel = ApiImpl.RankModel.PRICE_DESC;
                        drawable = getResources().getDrawable(R.drawable.ic_shop_rank_down);
                    } else {
                        rankModel = ApiImpl.RankModel.PRICE_ASC;
                        drawable = getResources().getDrawable(R.drawable.ic_shop_rank_top);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 5));
                    textView.setCompoundDrawables(null, null, drawable, null);
                    rankPrice = !rankPrice;
                }
                textView.setSelected(true);
            } else {
                // A price tab that is not selected shows the neutral sort icon, so its arrow never
                // stays after another tab is chosen.
                if (i == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_shop_rank);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 5));
                    textView.setCompoundDrawables(null, null, drawable, null);

                }
                textView.setSelected(false);
            }
        }
        // Every change of ranking restarts the list at page 1.
        onRefresh(srlShopGoods);
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                intent.putExtra("isSearch", true);
                startActivity(intent);
                break;
            case R.id.iv_shop_classify_top_all:
                if (!isClassifyAllGone) {
                    setClassifyAllStatus(false);
                    showPopupWindow(view);
                } else {
                    setClassifyAllStatus(true);
                }
                break;
            case R.id.tv_goods_rank_synthesis:
                // Default and sales re-request only when they are not already active; price always
                // re-requests because each tap flips the direction.
                if (rankModel != ApiImpl.RankModel.RANK_DEFAULT) {
                    setRankModelStatus(0);
                }
                break;
            case R.id.tv_goods_rank_sales:
                if (rankModel != ApiImpl.RankModel.SALE_DESC) {
                    setRankModelStatus(1);
                }
                break;
            case R.id.tv_goods_rank_price:
                setRankModelStatus(2);
                break;
            // The badge and the cart label do the same thing: open the cart, or the login screen
            // when no user is logged in.
            case R.id.tv_buycar_count:
            case R.id.tv_buycar:
                if (!UserPrefs.isLogin()) {
                    toLogin();
                } else {
                    startActivity(new Intent(getActivity(), GoodsCarActivity.class));
                }
                break;
        }
    };

    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginSmsActivity.class));
    }


    /**
     * The overlay image flies toward the cart badge while shrinking to nothing, then the badge
     * plays its show animation.
     */
    private void dropToCar() {
        ivBuyGoods.setVisibility(View.VISIBLE);
        //移动距离
        int endY = ivBuyGoods.getBottom() + ivBuyGoods.getHeight() / 2 - tvCartNum.getTop() + com.tencent.liteav.ui.videolayout.Utils.dip2px(getActivity(), 65);
        // With right 300, width 60 and badge width 40, endX is 300-30+40 = 310px to the right.
        int endX = ivBuyGoods.getRight() - ivBuyGoods.getWidth() / 2 + tvCartNum.getWidth();
        //组合动画
        ObjectAnimator scalex = ObjectAnimator.ofFloat(ivBuyGoods, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(ivBuyGoods, "scaleY", 1.0f, 0.0f);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(ivBuyGoods, "translationY", 0, -endY);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(ivBuyGoods, "translationX", 0, endX);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scalex, scaley, translateY, translateX);
        // All four animators run together for 5000 ms, so scale and movement finish at the same
        // moment.
        mAnimatorSet.setDuration(5000);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_msg_show);
                tvCartNum.startAnimation(animation1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimatorSet.start();
    }


    /**
     * Handles only the cart-update action and applies the change on the UI thread.
     */
    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPDATE.CART.MSG":
                    PictureThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both extras have defaults, count 0 and isShowAnimation false; the
                            // badge changes only when isShowAnimation is true.
                            int count = intent.getIntExtra("count",0);
                            boolean isShowAnimation = intent.getBooleanExtra("isShowAnimation",false);
                            if (isShowAnimation) {
                                //更新购物车数量
                                if(count == 0){
                                    tvCartNum.setText("0");
                                    tvCartNum.setVisibility(View.GONE);
                                }else {
                                    tvCartNum.setVisibility(View.VISIBLE);
                                    if(count>99){
                                        tvCartNum.setText("99+");
                                    }else {
                                        tvCartNum.setText(""+count);
                                    }
                                }


                            }

                        }
                    });
                    break;
            }
        }
    }

    public void updateCartCount(int count){
        // The null check lets callers use this before the view exists; in that case nothing
        // happens.
        if(tvCartNum!=null){

            if(count == 0){
                tvCartNum.setText("0");
                tvCartNum.setVisibility(View.GONE);
            }else {
                if(count>99){
                    tvCartNum.setText("99+");
                }else {
                    tvCartNum.setText(""+count);
                }
                // Uses the same mapping as the receiver; a negative count falls into this branch
                // and shows its number while the badge stays hidden.
                tvCartNum.setVisibility(count>0?View.VISIBLE:View.GONE);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws when the receiver is not registered, so the exception is
        // caught and the teardown continues.
        try {
            getActivity().unregisterReceiver(localMsgBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The popup is dismissed so its window does not stay open after the fragment's view is
        // gone.
        if (popup!=null){
            popup.dismiss();
        }
    }
}
