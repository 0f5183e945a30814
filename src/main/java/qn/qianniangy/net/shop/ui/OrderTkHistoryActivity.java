/*
 * Shows the negotiation history of one refund, identified by the "orderRefundId" intent extra.
 * Only pull-down refresh is enabled, and a refresh is started as soon as the views are set up.
 * Each refresh requests the refund log and, on success, builds a new adapter from the returned
 * list. The refresh state is ended in onFinish, so the indicator stops whether the request
 * succeeds or fails.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.OrderRefundHistoryAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespRefundHistory;
import qn.qianniangy.net.shop.entity.VoRefundHistory;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 协商历史
 */
public class OrderTkHistoryActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderTkHistoryActivity";

    /**
     * Replaced by the intent extra; it becomes null if the extra is missing.
     */
    private String orderRefundId = "";
    private OrderRefundHistoryAdapter adapter;
    private List<VoRefundHistory> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void handIntent(Intent intent) {
        orderRefundId = intent.getStringExtra("orderRefundId");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tk_history;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "协商历史");

        initPullRefreshView();
        // Starts a refresh right after setup, so the first load runs through the same listener as
        // a manual pull.
        plv_data.doPullRefreshing(true, 300);
    }

    private ListView lv_data;
    private PullToRefreshListView plv_data;

    private void initPullRefreshView() {
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);

        // Pull-down refresh only; scroll loading and pull-up loading are turned off.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);

        plv_data.setOnRefreshListener(mRefreshListener);

        lv_data = plv_data.getRefreshableView();

        lv_data.setDivider(null);
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }


    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
            _requestRefundHistory();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉刷新
            // Pull-up is disabled, so if it ever fires it only resets both refresh states.
            plv_data.onPullDownRefreshComplete();
            plv_data.onPullUpRefreshComplete();
        }
    };


    private void _requestRefundHistory() {

        ApiImpl.refundLogList(mContext, false, orderRefundId,
                new ApiCallBack<RespRefundHistory>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onHandJson(String responseJson) {
                    }

                    @Override
                    public void onHandle(RespRefundHistory respData, int id) {
                    }

                    @Override
                    public void onFinish() {
                        // Both completion calls sit here, so the refresh indicator stops on
                        // success and on failure alike.
                        plv_data.onPullDownRefreshComplete();
                        plv_data.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onFail(int id) {
                    }

                    @Override
                    public void onSuccess(RespRefundHistory respData) {

                        if (respData == null) {
                            return;
                        }

                        // A null response or null data returns early and leaves the list that is
                        // already shown.
                        dataList = respData.getData();

                        if (dataList == null) {
                            return;
                        }

                        if (null != dataList) {

                            // Each successful refresh replaces the adapter with a new one instead
                            // of updating the old one.
                            adapter = new OrderRefundHistoryAdapter(mContext, dataList);
                            lv_data.setAdapter(adapter);

                        }

                        // Reapplies the same flags set in initPullRefreshView.
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);

                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long speed) {
                    }
                });
    }


    @
            Override
    protected void onResume() {
        super.onResume();
        // UmApp receives the resume and pause lifecycle events of this screen.
        UmApp.onResume(this);
    }

    @
            Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
