/*
 * Shows a paged, pull-to-refresh list of meeting notices and opens a join screen when one is
 * tapped. initViews sets up the pull list and starts a pull-down refresh at once. That refresh
 * goes through mRefreshListener into _requestMeetNotifyList with page reset to 1, while pull-up
 * loads move page forward instead. The network callback replaces or extends dataList. It creates
 * the MeetNotifyAdapter on the first usable response and afterwards passes it the list. It then
 * switches load-more on or off by comparing the adapter's row count with the server's rowCount.
 * onFinish ends the refresh indicators and shows the empty-state text when nothing is listed.
 */
package qn.qianniangy.net.meet.ui;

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

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetNotify;
import qn.qianniangy.net.meet.entity.VoMeetNotify;
import qn.qianniangy.net.meet.entity.VoMeetNotifyList;
import qn.qianniangy.net.meet.listener.OnMeetNotifyListener;
import qn.qianniangy.net.meet.ui.adapter.MeetNotifyAdapter;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @describe 参会通知
 */

public class MeetNotifyActivity extends BaseActivity {

    private static final String TAG = "plugin-meet:MeetNotifyActivity";
    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;
    private MeetNotifyAdapter adapter;
    private List<VoMeetNotify> dataList = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1; a pull-down resets it and onFail rolls it
     * back when a load-more request fails.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_pull_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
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
        setTitle(true, "参会通知");
        initPullRefreshView();
        // Starts a pull-down refresh from code so the first page is fetched without a user
        // gesture.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView() {
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Only pull-down is enabled at first; onSuccess turns load-more on once the server reports
        // more rows than are shown.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        // The divider drawable is removed but a 10dp height is kept, so rows are separated by a
        // transparent gap.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestMeetNotifyList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestMeetNotifyList(false);
        }
    };

    /**
     * Pull-down resets to page 1 and drops the end-of-list footer; pull-up requests the next page.
     * Example: with pages 1 and 2 loaded, a pull-up requests page 3, and if it fails onFail sets
     * page back to 2.
     */
    private void _requestMeetNotifyList(final boolean isPullDownToRefresh) {
        if (isPullDownToRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isPullDownToRefresh) {
            removeFooterView();
        }
        ApiImpl.getMeetNotifyList(mContext, false, page, new ApiCallBack<RespMeetNotify>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespMeetNotify resp, int actionType) {

            }

            @Override
            public void onSuccess(RespMeetNotify resp) {
                if (null == resp) return;
                VoMeetNotifyList vo = resp.getData();
                if (null == vo) return;
                List<VoMeetNotify> tempList = vo.getList();
                int rowCount;
                // rowCount is the server's total as a string; a missing value counts as 0, and a
                // non-numeric one makes Integer.parseInt throw NumberFormatException.
                if (null != vo.getRowCount()) {
                    rowCount = Integer.parseInt(vo.getRowCount());
                } else {
                    rowCount = 0;
                }

                if (null != tempList) {
                    // A refresh swaps in the page just received. A load-more appends only while
                    // the adapter shows fewer rows than rowCount, so a page arriving after
                    // everything is shown is dropped. Example: with rowCount 25 and 20 rows shown,
                    // 5 new rows are appended to make 25.
                    if (isPullDownToRefresh) {
                        dataList = tempList;
                    } else {
                        if (null != adapter && adapter.getCount() < rowCount) {
                            dataList.addAll(tempList);
                        }
                    }
                    // The adapter is created on the first response with a non-null list; later
                    // responses hand over the current list through setData, which also notifies
                    // the ListView.
                    if (null == adapter) {
                        adapter = new MeetNotifyAdapter(mContext, dataList);
                        adapter.setListener(meetNotifyListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    // Load-more stays on while fewer rows are shown than the server total. Once
                    // all are shown, it is turned off, and a positive total adds the end-of-list
                    // footer. Example: rowCount 25 with 25 rows shown turns it off and adds the
                    // footer.
                    if (adapter.getCount() < rowCount) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        if (rowCount > 0) {
                            addFooterView();
                        }
                    }
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {

            }

            // Only a failed load-more rolls page back, so the next pull-up asks for the same page
            // again; a failed refresh leaves page at 1.
            @Override
            public void onFail(int errorType) {
                if (!isPullDownToRefresh) {
                    page--;
                }
            }

            // Ends both refresh indicators, then shows the empty-state text when no adapter exists
            // yet or it holds zero rows.
            @Override
            public void onFinish() {
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (null == adapter) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * The footer currently attached to the list, or null; removeFooterView uses it to detach
     * exactly the footer that addFooterView added.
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

    private OnMeetNotifyListener meetNotifyListener = new OnMeetNotifyListener() {

        @Override
        public void onMeetNotifyClick(int position, VoMeetNotify vo) {
            // The notice's id is passed to MeetJoinActivity as the orderId extra.
            Intent intent = new Intent(mContext, MeetJoinActivity.class);
            intent.putExtra("orderId", vo.getId());
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to UmApp as a pair with onPause below.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
