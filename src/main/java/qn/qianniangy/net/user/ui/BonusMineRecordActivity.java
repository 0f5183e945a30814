/*
 * Shows the user's bonus conversion records in a pull-to-refresh list and opens a detail screen
 * for a tapped record. initViews builds the list and then starts a refresh. Each pull-down calls
 * _requestSearch, whose callback replaces the shared dataList, passes it to the adapter, turns off
 * loading more and adds an end footer. Taps reach onBonusRecord through the adapter, which starts
 * BonusMineRecordInfoActivity with the record's log id. A result code of 11 in onActivityResult
 * runs the refresh again.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.BonusMineRecordAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusMineRecord;
import qn.qianniangy.net.user.entity.VoBonusMineRecord;
import qn.qianniangy.net.user.entity.VoBonusMineRecordData;
import qn.qianniangy.net.user.listener.OnBonusRecord;

public class BonusMineRecordActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusMineRecordActivity";
    private PullToRefreshListView pl_data;
    /**
     * Non-null only while the end footer is attached. removeFooterView clears it, so a second
     * remove does nothing and each add inflates a fresh footer.
     */
    View footerView;
    private TextView tv_nodata;
    private int page = 1;
    /**
     * Holds the rows the adapter shows. Each successful load swaps in the list from the response
     * instead of appending to it.
     */
    private List<VoBonusMineRecord> dataList = new ArrayList<>();
    private ListView lv_data;
    private BonusMineRecordAdapter adapter;
    private Gson gson = new Gson();
    /**
     * Given to the adapter in initPullRefreshView. It passes the record's log id under the key
     * "log_id", which the detail screen reads as an int with 0 as the default.
     */
    private OnBonusRecord onBonusRecord = new OnBonusRecord() {
        @Override
        public void onBonusRecordDetail(int position, VoBonusMineRecord vo) {
            //跳转到详情
            Intent intent = new Intent(mContext,BonusMineRecordInfoActivity.class);
            intent.putExtra("log_id",vo.getLogId());
            startActivity(intent);

        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {

        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The list and its refresh listener are set up before the first refresh is asked for, because
     * the refresh needs pl_data and the listener to exist when it fires.
     */
    @Override
    protected void initViews() {
          setTitle(true, "奖金转化记录");
        initPullRefreshView();
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        /**
         * 设置是否可以下拉刷新
         */
        pl_data.setPullRefreshEnabled(true);
        /**
         * 设置滚动到底部时是否自动加载更多
         */
        pl_data.setScrollLoadEnabled(true);
        /**
         * 设置是否可以上拉加载更多
         */
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();

        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // Clearing the divider also zeroes its height, so the 10dp height is set after it. Rows
        // then sit 10dp apart with nothing drawn between them.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // Built once on the initial empty dataList. Later loads hand it new lists through setData.
        adapter = new BonusMineRecordAdapter(mContext, dataList);
        adapter.setBonusRecord(onBonusRecord);
        lv_data.setAdapter(adapter);

    }


    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSearch(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            _requestSearch(false);
        }
    };

    private void _requestSearch(final boolean isPull) {

        if (isPull) {
            page = 1;
        } else {
            page++;
        }

        // A pull-down drops the old end footer first, because every successful load adds a new one
        // and the list would otherwise show two.
        if (isPull) {
            removeFooterView();
        }

        ApiImpl.getBonusRecord(mContext,false, new ApiCallBack<RespBonusMineRecord>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Runs after the request however it ends. It closes both pull indicators and sets
                // the empty-state text from the adapter's current count, for example showing it
                // when the last load left zero rows.
                BaseDialog.dismissDialog();
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespBonusMineRecord obj) {
                // A null at any level (response, data or list) leaves the current rows and the
                // paging switches as they were.
                if (obj == null){
                    return;
                }

                VoBonusMineRecordData data = obj.getData();
                if (data == null){
                    return;
                }

                dataList = data.getZwaoList();
                if (dataList == null) {
                    return;
                }

                if (adapter == null) {
                    adapter = new BonusMineRecordAdapter(mContext, dataList);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }

                // After a success only pull-down stays on. Scroll and pull-up loading are switched
                // off, so this screen does not ask for a next page again.
                pl_data.setPullRefreshEnabled(true);
                pl_data.setScrollLoadEnabled(false);
                pl_data.setPullLoadEnabled(false);

                // The end footer is added after every success, and the next pull-down removes it
                // before requesting again.
                addFooterView();
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandle(RespBonusMineRecord obj, int i) {

            }

            @Override
            public void onUpProgress(long l, long l1, float v, long l2) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== 11){
            pl_data.doPullRefreshing(true, 100);
        }
    }

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume and paired with UmApp.onPause in onPause, so each visible
        // period of this screen is reported to UmApp.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
