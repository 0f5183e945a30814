/*
 * Shows a paged list of feedback entries of one type, with pull-down refresh and load-more, and
 * opens a detail screen when an item is tapped. handIntent reads the type and title, and initViews
 * sets up the pull-to-refresh list and asks it to refresh. The refresh listener calls
 * _reqeustFeedList, which tracks the page, merges results into dataList and turns load-more on or
 * off by comparing against the server's row count. An end-of-list footer marks that every row is
 * loaded.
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
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FeedListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespFeedList;
import qn.qianniangy.net.user.entity.VoFeed;
import qn.qianniangy.net.user.entity.VoFeedList;
import qn.qianniangy.net.user.listener.OnFeedListener;

/**
 * 功能：意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private static final String TAG = "plugin-user:FeedbackActivity";
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;

    /**
     * Feed type and page number are sent with each list request; page starts at 1 and is reset on
     * every pull-down.
     */
    private int feedType=0;
    private List<VoFeed> dataList;
    private FeedListAdapter adapter;

    private int page = 1;
    private String title = "反馈";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent data) {
        // A missing feedType extra falls back to 0. getStringExtra returns null for a missing
        // title, and that null replaces the default title.
        feedType = data.getIntExtra("feedType",0);
        title = data.getStringExtra("title");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, title);

        initPullRefreshView();
        pl_data.doPullRefreshing(true, 200);
    }

    /**
     * Passes the tapped entry to the detail screen as the feedInfo extra.
     */
    private OnFeedListener onFeedListener = new OnFeedListener() {
        @Override
        public void onFeedItemClick(int position, VoFeed feed) {
            Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
            intent.putExtra("feedInfo", feed);
            startActivity(intent);
        }
    };

    /**
     * 初始化下拉刷新
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        // Only pull-down is enabled at first; a response switches load-more on when more rows
        // remain.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // Dividers are drawn as 10dp of empty space, converted to pixels for this screen.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /**
     * Pull-down maps to a reset request and pull-up to a request for the next page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _reqeustFeedList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _reqeustFeedList(false);
        }
    };

    /**
     * A pull resets to page 1, and any other trigger moves to the next page, which is rolled back
     * when that load fails. The end-of-list footer is removed before a pull so a later
     * addFooterView cannot add a second one.
     */
    private void _reqeustFeedList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page++;
        }

        if (isPull) {
            removeFooterView();
        }
        ApiImpl.feedList(mContext, false, feedType, page, new ApiCallBack<RespFeedList>() {
            @Override
            public void onFinish() {
                // Both refresh indicators are ended whichever direction started the request. The
                // empty label shows while there is no adapter or the adapter holds no rows.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onHandle(RespFeedList entity, int retry_code) {

            }

            @Override
            public void onSuccess(RespFeedList entity) {
                // A null response or payload leaves the list and page as they were.
                if(entity==null){
                    return;
                }
                VoFeedList vr = entity.getData();
                if(vr==null){
                    return;
                }
                List<VoFeed> list = vr.getData();
                int count = 0;
                // A missing row count is treated as 0, which turns load-more off below.
                if(vr.getRowCount()!=null){
                    count = vr.getRowCount();
                }
                if(list!=null){
                    if (isPull) {
                        dataList = list;
                    } else {
                        // Rows are appended only while the adapter holds fewer rows than the
                        // total, so a page that arrives after everything is shown adds nothing.
                        if (adapter != null && adapter.getCount() < count) {
                            dataList.addAll(list);
                        }
                    }

                    // The adapter is created from the first non-null list and reused afterwards,
                    // receiving the replaced or extended list through setData.
                    if(adapter == null){
                        adapter = new FeedListAdapter(mContext,dataList);
                        adapter.setListener(onFeedListener);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }

                    // Example: with rowCount 25 and 10 rows shown, load-more is enabled. At 25 of
                    // 25 it is disabled, and because count is above 0 the end footer is added.
                    if(adapter.getCount() < count){
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    }else{
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        if (count > 0) {
                            addFooterView();
                        }
                    }

                }
            }

            @Override
            public void onFail(int retry_code) {
                if (!isPull) page -= 1;
            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    /**
     * End-of-list footer currently on the list, or null when none is attached.
     */
    View footerView;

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

    /**
     * Reports resume to UmApp after the superclass call, paired with the report in onPause.
     */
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
