/*
 * Lists the fulfilment records of one order, keyed by the "orderId" extra, in a pull-to-refresh
 * ListView. initViews sets up the list and triggers a pull-down, which calls _requestOrderSonList.
 * The whole list arrives in one response with no page number, so each success binds a new adapter
 * over it and keeps load-more off, leaving pull-down as the only refresh gesture. addFooterView
 * and removeFooterView manage a single footer view held in footerView.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.OrderSonListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderSonList;
import qn.qianniangy.net.shop.entity.VoOrderSon;
import qn.qianniangy.net.shop.entity.VoOrderSonList;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @description 履约情况
 */
public class OrderSonActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderSonActivity";

    /**
     * Starts empty, but handIntent overwrites it with getStringExtra, which gives null when the
     * extra is absent.
     */
    private String orderId = "";

    private OrderSonListAdapter adapter;
    private ListView lv_data;
    private PullToRefreshListView plv_data;
    private List<VoOrderSon> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list; // 该布局下有个listview
    }

    @Override
    protected void initViews() {
        setTitle(true, "履约信息");

        initPullRefreshView();
        // The list and refresh listener are set up first, so lv_data exists when the triggered
        // refresh calls back.
        plv_data.doPullRefreshing(true, 300);
    }

    private void initPullRefreshView() {
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        // Removing the divider drawable while keeping a 10 dp height leaves a blank gap between
        // rows instead of a line.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext,10f));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }


    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestOrderSonList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both gestures send the same request, because the flag does not change what is
            // requested.
            _requestOrderSonList(false);

        }
    };

    /**
     * 请求履约数据
     *
     * @param isPull 是否下拉刷新
     */
    private void _requestOrderSonList(final boolean isPull) {
        ApiImpl.orderSonList(mContext, false, orderId, new ApiCallBack<RespOrderSonList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both indicators are completed, since the callback does not know which gesture
                // started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onSuccess(RespOrderSonList respOrderSonList) {
                if (respOrderSonList == null) return;
                VoOrderSonList sonList = respOrderSonList.getData();
                if (sonList == null) return;
                dataList = sonList.getSonList();
                if (dataList != null) {
                    // A new adapter is bound on each success so the list shows exactly the latest
                    // response; when the response has no list, the previous adapter stays in
                    // place.
                    adapter = new OrderSonListAdapter(mContext, dataList);
                    lv_data.setAdapter(adapter);
                }

                // Load-more is turned off after every success because the full list arrives at
                // once.
                plv_data.setPullRefreshEnabled(true);
                plv_data.setScrollLoadEnabled(false);
                plv_data.setPullLoadEnabled(false);

            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onHandle(RespOrderSonList respOrderSonList, int errCode) {
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    View footerView;

    private void addFooterView() {
        // The footer is inflated without a parent, and the field keeps it so the same view can be
        // removed later.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView); // 添加尾部
    }

    private void removeFooterView() {
        // The null check makes a second call do nothing, and clearing the field lets a later
        // addFooterView attach a fresh footer.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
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
    protected int getFragmentContentId() {
        return 0;
    }
}
