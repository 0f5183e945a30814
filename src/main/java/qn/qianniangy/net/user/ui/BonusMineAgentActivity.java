/*
 * Lists the user's dealers in a pull-to-refresh list and opens a detail screen for a tapped
 * dealer. initViews builds the list and starts a refresh, and both pull directions run
 * _requestSearch. A successful request replaces the adapter's data with the returned list, turns
 * off loading more and appends an end-of-list footer. A refresh removes that footer before
 * reloading, and onFinish ends both refresh indicators and shows the empty label whenever the
 * adapter has no rows.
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

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.BonusAgentListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusMineAgentList;
import qn.qianniangy.net.user.entity.VoBonusMineAgent;
import qn.qianniangy.net.user.listener.OnBonusAgentListener;

/**
 * @Description：我的经销商
 */
public class BonusMineAgentActivity extends BaseActivity {

    private static final String TAG = "plugin-user:BonusMineAgentActivity";

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    /**
     * Reset to 1 on refresh and incremented on each load-more in _requestSearch.
     */
    private int page = 1;

    private BonusAgentListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; each successful load replaces this
     * reference with the server's list.
     */
    private List<VoBonusMineAgent> dataList = new ArrayList<>();
    /**
     * Footer marking the end of the list. It is non-null only while attached, so removeFooterView
     * can tell whether one is present.
     */
    View footerView;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "经销商");
        initPullRefreshView();

        // Starts a refresh so the list loads without the user pulling.
        pl_data.doPullRefreshing(true, 200);
    }

    /**
     * 功能:初始化列表
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        // Loading more starts enabled; the first successful load switches it off.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);
        // The divider drawable is removed, but a 10 dp height converted to pixels still separates
        // the rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // The adapter is created here around the empty list, so it already exists before any
        // response arrives.
        adapter = new BonusAgentListAdapter(mContext, dataList);
        adapter.setListener(onBonusAgentListener);
        lv_data.setAdapter(adapter);

    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 顶部刷新
            _requestSearch(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 底部加载更多
            _requestSearch(false);
        }
    };

    private OnBonusAgentListener onBonusAgentListener = new OnBonusAgentListener() {
        @Override
        public void onBonusAgentClick(int position, VoBonusMineAgent vo) {
            //跳转经销商详情
            Intent intent = new Intent(mContext, BonusMineAgentInfoActivity.class);
            intent.putExtra("vo", vo);
            startActivity(intent);
        }
    };

    private void _requestSearch(boolean isRefresh) {
        // Example: starting at 1, two pull-ups make page 3, and the next pull-down returns it to
        // 1.
        page = isRefresh ? 1 : page + 1;
        if (isRefresh) {
            // A refresh drops the old footer first because each successful load appends a new one.
            removeFooterView();
        }
        ApiImpl.getBonusAgents(mContext, false, new ApiCallBack<RespBonusMineAgentList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RespBonusMineAgentList respBonus) {
                if (respBonus == null) return;
                dataList = respBonus.getData();
                if (dataList == null) return;
                if (adapter == null) {
                    adapter = new BonusAgentListAdapter(mContext, dataList);
                    adapter.setListener(onBonusAgentListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
                // After any load only pull-down stays available. The list is replaced by the
                // server's response rather than extended, so scroll and pull-up loading are
                // switched off.
                pl_data.setPullRefreshEnabled(true);
                pl_data.setScrollLoadEnabled(false);
                pl_data.setPullLoadEnabled(false);

                addFooterView();
            }

            @Override
            public void onHandle(RespBonusMineAgentList respBonus, int code) {

            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // Both indicators are ended because this callback serves pull-down and pull-up
                // alike. The empty label follows the adapter's row count, so it also shows after a
                // failure if no rows were loaded before.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onHandJson(String jsonStr) {

            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 11 from a started screen reloads the list from page 1.
        if (resultCode == 11) {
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
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
