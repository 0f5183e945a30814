/*
 * Shows a two-column pull-to-refresh grid of featured goods under a title from the launching
 * Intent, and opens the goods detail screen when an item is tapped. initViews reads the title that
 * handIntent stored, so handIntent has to run first. mRefreshListener sends pull down and pull up
 * to _requestFetureGoodsList. That method decides the page, and its callbacks fill dataList, push
 * it to the adapter, and switch load-more on or off by comparing the adapter count with the
 * server's row count. The page counter is shared between the request and its callbacks, and both
 * of them change it.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.GoodsListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsList;
import qn.qianniangy.net.shop.entity.VoGoods;
import qn.qianniangy.net.shop.entity.VoGoodsList;
import qn.qianniangy.net.shop.listener.OnGoodsListener;
import qn.qianniangy.net.umeng.UmApp;

public class GoodsActiveActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:GoodsActiveActivity";

    private TextView tv_top_title;

    /**
     * 下拉刷新商品列表
     */
    private PullToRefreshGridView pgv_data;
    /**
     * Inner grid taken out of pgv_data; the adapter is attached here, not on the wrapper.
     */
    private GridView gv_goods;
    private TextView tv_nodata;     // 无数据提示

    /**
     * Built in initPullRefreshView; the callbacks rebuild it only if it is still null.
     */
    private GoodsListAdapter adapter;
    /**
     * Backing list for the adapter; a pull down replaces this reference with the response list,
     * and later pages are appended to that list.
     */
    private List<VoGoods> dataList = new ArrayList<>();
    /**
     * Page number sent to the server; it is reset to 1 by every pull down and raised by one for
     * each pull up.
     */
    private int page = 1;

    /**
     * 待传入数据
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_active;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null when the launcher omits "title", and that null replaces the
        // empty default.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        // Has to run before the setText below, because this is where tv_top_title is looked up.
        initPullRefreshView();      // 初始化列表下拉刷新控件
        tv_top_title.setText(title);

        // 返回
        findViewById(R.id.iv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs last because the refresh reaches _requestFetureGoodsList, which needs pgv_data,
        // gv_goods and the adapter already set up.
        pgv_data.doPullRefreshing(true, 300);      // 会自动执行请求特色商品的方法
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initPullRefreshView() {
        // Also looks up the title and empty-state views, which initViews and onFinish depend on.
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pgv_data = (PullToRefreshGridView) findViewById(R.id.pgv_data);
        pgv_data.setOnRefreshListener(mRefreshListener);

        gv_goods = pgv_data.getRefreshableView();
        // A transparent cache hint and selector remove the default highlight behind items while
        // scrolling and on press.
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_goods.setVerticalScrollBarEnabled(false);
        gv_goods.setNumColumns(2);
        // Spacing is 10dp, converted to pixels for the device's density.
        gv_goods.setVerticalSpacing(DensityUtil.dip2px(mContext, 10));
        gv_goods.setHorizontalSpacing(DensityUtil.dip2px(mContext, 10));
        adapter = new GoodsListAdapter(mContext, dataList);
        // Item clicks go to onGoodsListener, which opens the detail screen for that goods item.
        adapter.setListener(onGoodsListener);
        gv_goods.setAdapter(adapter);
    }

    /**
     * 处理商品的点击事件
     */
    private void startGoodsDetail(VoGoods goods) {
        Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
        // Only the goods id is passed, under the extra key "id".
        intent.putExtra("id", goods.getId());
        startActivity(intent);
    }

    /**
     * 上下拉列表刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<GridView> mRefreshListener = new PullToRefreshBase
            .OnRefreshListener<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // 下拉刷新
            _requestFetureGoodsList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // 上拉加载更多
            _requestFetureGoodsList(false);
        }
    };

    /**
     * Position is ignored; only the goods object is passed on.
     */
    private OnGoodsListener onGoodsListener = new OnGoodsListener() {
        @Override
        public void onGoodsDetail(int position, VoGoods goods) {
            startGoodsDetail(goods);
        }
    };

    private OnGoodsListener onGoodsNewListener = new OnGoodsListener() {
        @Override
        public void onGoodsDetail(int position, VoGoods goods) {
            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
            intent.putExtra("id", goods.getId());
            startActivity(intent);
        }
    };

    /**
     * 获取商品列表
     */
    private void _requestFetureGoodsList(final boolean isPull) {
        // page is raised before the request is sent; a pull up that fails or returns no data
        // moves it back, so the next pull up asks for the same page again.
        if (isPull) {
            // A pull down always restarts at page 1, dropping any pages loaded before it.
            page = 1;
        } else {
            page++;
        }
        ApiImpl.getFeatureGoodsList(mContext, false, page, new ApiCallBack<RespGoodsList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long total, long current, float percent, long eta) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespGoodsList response) {
                // Returns before touching the list or the load-more flags, so the grid keeps what
                // it showed.
                if (response == null) {
                    if (!isPull) {
                        page--;
                    }
                    return;
                }

                VoGoodsList data = response.getData();
                // A body without a data part is handled like a null response.
                if (data == null) {
                    if (!isPull) {
                        page--;
                    }
                    return;
                }

                List<VoGoods> goodsList = data.getGoodsList();
                // An empty page on pull up also rolls page back, but an empty non-null list still
                // runs on below, so the flags get updated.
                if (!isPull && (goodsList == null || goodsList.isEmpty())) {
                    page--;
                }
                // A missing row count counts as 0. The check below then treats any loaded list as
                // complete and turns load-more off.
                int rowCount = data.getRowCount() != null ? data.getRowCount() : 0;
                if (goodsList != null) {
                    if (isPull) {
                        // The response list itself is used, not a copy, so later pages are
                        // appended to it.
                        dataList = goodsList;
                    } else {
                        // 未加载完全部数据时才追加下一页
                        if (adapter != null && adapter.getCount() < rowCount) {
                            // Example: with rowCount 25 and getCount() 20, the whole next page is
                            // appended. At 25 or more the page is skipped.
                            dataList.addAll(goodsList);
                        }
                    }
                    // Fallback for when the adapter was never built; otherwise setData hands the
                    // current dataList to the existing adapter.
                    if (adapter == null) {
                        adapter = new GoodsListAdapter(mContext, dataList);
                        gv_goods.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // Load-more stays on only while fewer items than rowCount are shown. For
                    // example, 20 of 45 keeps it on, and 45 of 45 turns scroll and pull loading
                    // off. Pull down stays enabled in both cases.
                    if (adapter.getCount() < rowCount) {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(true);
                        pgv_data.setPullLoadEnabled(true);
                    } else {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(false);
                        pgv_data.setPullLoadEnabled(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both completion calls run whichever pull started the request, so whichever
                // indicator is showing gets cleared.
                pgv_data.onPullDownRefreshComplete();
                pgv_data.onPullUpRefreshComplete();
                // The empty-state text shows when there is no adapter or it holds zero items, for
                // example after a first pull down that returns an empty list.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int respCode) {
                // On failure, dataList and the flags stay unchanged; only page is adjusted.
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onHandle(RespGoodsList response, int id) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told about resume and pause in matching pairs, each after the call to super.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
