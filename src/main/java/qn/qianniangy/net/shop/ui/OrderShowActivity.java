/*
 * Shows a two-column, pull-to-refresh grid of buyer posts for one goods item, keyed by the "id"
 * extra, with the cover, name and price extras used for the header and passed on to the detail
 * screen. initViews builds the grid around an adapter over dataList, loads the cover and triggers
 * a pull-down refresh, which calls _requestGoodsShowList. Each response either replaces the list
 * (pull down) or appends a page (pull up), pushes it into the adapter and updates the count and
 * latest-time header. Load-more is switched on only while the adapter holds fewer items than the
 * server's row count. Tapping a cell opens OrderShowDetailActivity with the post's comment id and
 * the same goods fields.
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
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.GoodsShowListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderShowList;
import qn.qianniangy.net.shop.entity.VoGoodsShow;
import qn.qianniangy.net.shop.entity.VoGoodsShowList;
import qn.qianniangy.net.shop.listener.OnOrderShowListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @description 买家秀列表
 */
public class OrderShowActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderShowActivity";

    private String id;
    private String coverUrl;
    private String goodsName;
    /**
     * Read with a default of 0 when the extra is absent, and forwarded to the detail screen as a
     * string.
     */
    private float goodsPrice;

    private SelectableRoundedImageView iv_goods;
    private TextView tv_show_count;
    private TextView tv_show_time;
    private TextView tv_nodata;
    private PullToRefreshGridView pgv_data;
    private GridView gv_goods;
    private GoodsShowListAdapter showListAdapter;
    /**
     * Shared by the adapter and the request callback; a pull-down replaces it with the list object
     * from the response, so later pages are appended to that object.
     */
    private List<VoGoodsShow> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        // Goods id; used as the key of the list request and forwarded as "goodsId" so the detail
        // screen can link back to the goods page.
        id = intent.getStringExtra("id");
        coverUrl = intent.getStringExtra("coverUrl");
        goodsName = intent.getStringExtra("goodsName");
        goodsPrice = intent.getFloatExtra("goodsPrice", 0f);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_show;
    }

    @Override
    protected void initViews() {
        setTitle(true, "买家秀");

        iv_goods = (SelectableRoundedImageView) findViewById(R.id.iv_goods);
        tv_show_count = (TextView) findViewById(R.id.tv_show_count);
        tv_show_time = (TextView) findViewById(R.id.tv_show_time);
        initPullRefreshView();
    }


    private void initPullRefreshView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pgv_data = (PullToRefreshGridView) findViewById(R.id.pgv_data);
        pgv_data.setPullRefreshEnabled(true);
        // Load-more starts disabled and is enabled only after a response shows that more rows
        // remain.
        pgv_data.setScrollLoadEnabled(false);
        pgv_data.setPullLoadEnabled(false);
        pgv_data.setOnRefreshListener(mRefreshListener);
        gv_goods = pgv_data.getRefreshableView();
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_goods.setVerticalScrollBarEnabled(false);
        // Two columns with 10 dp gaps both ways, converted to pixels for the current screen
        // density.
        gv_goods.setNumColumns(2);
        gv_goods.setVerticalSpacing(DensityUtil.dip2px(mContext, 10f));
        gv_goods.setHorizontalSpacing(DensityUtil.dip2px(mContext, 10f));
        // The adapter is bound to the still-empty list before any data arrives, so the grid and
        // the empty-state check have an adapter from the first refresh on.
        showListAdapter = new GoodsShowListAdapter(mContext, dataList);
        showListAdapter.setListener(onOrderShowListener);
        gv_goods.setAdapter(showListAdapter);

        // The cover path from the intent is loaded against the base URL returned by
        // ConfigPrefs.getOssUrl().
        ImageProcessTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), coverUrl);
        // Starts a refresh without a user gesture, so the first page loads through the same
        // listener path as a manual pull-down.
        pgv_data.doPullRefreshing(true, 200);
    }

    private OnOrderShowListener onOrderShowListener = new OnOrderShowListener() {
        @Override
        public void onOrderShowClick(int position, VoGoodsShow show) {
            Intent intent = new Intent(mContext, OrderShowDetailActivity.class);
            intent.putExtra("id", show.getCommentId());
            intent.putExtra("coverUrl", coverUrl);
            intent.putExtra("goodsName", goodsName);
            // Sent as a string because the detail screen reads it with getStringExtra; for example
            // 12.5f arrives as "12.5".
            intent.putExtra("goodsPrice", (goodsPrice + ""));
            intent.putExtra("goodsId", id);
            startActivity(intent);
        }
    };

    /**
     * Payload of the most recent successful response.
     */
    VoGoodsShowList goodsShowList;
    private PullToRefreshBase.OnRefreshListener<GridView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            _requestGoodsShowList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            _requestGoodsShowList(false);
        }
    };

    /**
     * 请求买家秀数据
     *
     * @param isPull 是否下拉刷新
     */
    private void _requestGoodsShowList(final boolean isPull) {
        // Pull-down restarts at page 1 and pull-up asks for the next page; after pages 1 and 2
        // have loaded, a pull-down requests page 1 again.
        if (isPull) {
            page = 1;
        } else {
            page++;
        }

        ApiImpl.orderShowList(mContext, false, id, page, new ApiCallBack<RespOrderShowList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both indicators are completed because the callback does not know which gesture
                // started the request.
                pgv_data.onPullDownRefreshComplete();
                pgv_data.onPullUpRefreshComplete();
                if (showListAdapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    // The empty-state text shows only when the adapter holds no items.
                    tv_nodata.setVisibility(showListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onSuccess(RespOrderShowList respOrderShowList) {
                if (respOrderShowList == null) return;
                goodsShowList = respOrderShowList.getData();
                if (goodsShowList == null) return;
                tv_show_count.setText(goodsShowList.getRowCount() + "条买家秀");

                List<VoGoodsShow> showList = goodsShowList.getList();
                // Falls back to 0 when the server sends no row count, which makes the comparisons
                // below treat the list as complete and turn load-more off.
                int rowCount = 0;
                if (goodsShowList.getRowCount()!=null){
                    rowCount= goodsShowList.getRowCount();
                }
                if (showList != null) {
                    if (isPull) {
                        dataList = showList;
                    } else {
                        // A page is appended only while the adapter holds fewer items than
                        // rowCount; with 20 shown and rowCount 20 the new page is dropped.
                        if (goodsShowList != null && showListAdapter.getCount() < rowCount) {
                            dataList.addAll(showList);

                        }
                    }
                    if (showListAdapter == null) {
                        showListAdapter = new GoodsShowListAdapter(mContext, dataList);
                        showListAdapter.setListener(onOrderShowListener);
                        gv_goods.setAdapter(showListAdapter);
                    } else {
                        showListAdapter.setData(dataList);
                    }
                    // With rowCount 35 and 20 items loaded, load-more is turned on; once all 35
                    // are shown it is turned off. Pull-down stays enabled in both cases.
                    if (showListAdapter.getCount() < rowCount) {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(true);
                        pgv_data.setPullLoadEnabled(true);
                    } else {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(false);
                        pgv_data.setPullLoadEnabled(false);
                    }
                }
                // The header shows the add time of the first item as the latest update time and is
                // left unchanged when the list is empty.
                if (dataList!=null && dataList.size()>0){
                    tv_show_time.setText("最新更新时间："+dataList.get(0).getAddtime());
                }

            }

            @Override
            public void onFail(int errCode) {
                // A failed load-more steps the page back, so the next pull-up asks for the same
                // page again.
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onHandle(RespOrderShowList respOrderShowList, int errCode) {
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to UmApp in pairs, matching the activity lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
