/*
 * Lists team conversion records in pages, with pull-down refresh and pull-up loading.
 * initPullRefreshView binds the list to a TeamTransAdapter over dataList, and initViews then
 * triggers the first refresh. _requestSearch keeps page in step with what is shown: it replaces
 * dataList on refresh and appends later pages. Once pageCount is reached, loading is switched off
 * and an end footer is added. Tapping a record opens TeamTransforDetailActivity with its check
 * time, and an activity result with code 11 reloads from page 1.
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
import qn.qianniangy.net.user.adapter.TeamTransAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespTeamTransfor;
import qn.qianniangy.net.user.entity.VoTeamTransfor;
import qn.qianniangy.net.user.entity.VoTeamTransforChild;
import qn.qianniangy.net.user.listener.OnTeamTransListener;

/**
 * 团队转化记录
 */
public class TeamTransforActivity extends BaseActivity {

    private static final String TAG = "plugin-user:TeamTransforActivity";
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    private TeamTransAdapter adapter;
    /**
     * Page of the request in flight or last shown; it is sent to getTeamTransfor as the page
     * parameter.
     */
    private int page = 1;
    /**
     * Rows shown so far. A refresh replaces this with the response's list object, and later pages
     * are appended into that same list.
     */
    private List<VoTeamTransforChild> dataList = new ArrayList<>();
    /**
     * End-of-list footer. It is added once the last page has loaded and removed on the next
     * pull-down.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "团队转化记录");
        initPullRefreshView();
        // First load runs as a pull-down refresh through mRefreshListener.
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        // Loading more starts enabled; onSuccess switches it off once page reaches pageCount.
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // The adapter exists before any response, so onSuccess normally takes its setData
        // branches. Its null checks only rebuild the adapter if it is missing.
        adapter = new TeamTransAdapter(mContext, dataList);
        adapter.setListener(onTeamTransListener);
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

    /**
     * isPull true restarts at page 1. False requests the next page; page goes back if that
     * request fails.
     */
    private void _requestSearch(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page++;
        }
        if (isPull) {
            removeFooterView();
        }
        ApiImpl.getTeamTransfor(mContext, false, page, new ApiCallBack<RespTeamTransfor>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespTeamTransfor entity) {
                // A null entity or null data empties the list and leaves the load switches as they
                // were.
                if (entity == null) {
                    dataList = new ArrayList<>();
                    if (adapter == null) {
                        adapter = new TeamTransAdapter(mContext, dataList);
                        adapter.setListener(onTeamTransListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                } else {
                    VoTeamTransfor data = entity.getData();
                    if (data == null) {
                        dataList = new ArrayList<>();
                        if (adapter == null) {
                            adapter = new TeamTransAdapter(mContext, dataList);
                            adapter.setListener(onTeamTransListener);
                            lv_data.setAdapter(adapter);
                        } else {
                            adapter.setData(dataList);
                        }
                    } else {
                        List<VoTeamTransforChild> list = data.getList();
                        int pageCount = data.getPageCount();
                        // A null list leaves the rows and load switches unchanged.
                        if (list != null) {
                            if (isPull) {
                                dataList = list;
                            } else {
                                // Appends while page <= pageCount, so the last page's rows are
                                // added too.
                                if (page <= pageCount) {
                                    dataList.addAll(list);
                                }
                            }
                            if (adapter == null) {
                                adapter = new TeamTransAdapter(mContext, dataList);
                                adapter.setListener(onTeamTransListener);
                                lv_data.setAdapter(adapter);
                            } else {
                                adapter.setData(dataList);
                            }
                            // With pageCount 3, pages 1 and 2 keep loading enabled. Page 3 turns
                            // it off and adds the footer; a pageCount of 0 or 1 does so on the
                            // first page.
                            if (page < pageCount) {
                                pl_data.setPullRefreshEnabled(true);
                                pl_data.setScrollLoadEnabled(true);
                                pl_data.setPullLoadEnabled(true);
                            } else {
                                pl_data.setPullRefreshEnabled(true);
                                pl_data.setScrollLoadEnabled(false);
                                pl_data.setPullLoadEnabled(false);
                                addFooterView();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Closes any shared BaseDialog before stopping both refresh indicators and
                // updating the no-data text.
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
            public void onFail(int errCode) {
                // For example, a failed request for page 3 sets page back to 2, so the next
                // pull-up asks for page 3 again. A failed pull-down keeps page at 1.
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespTeamTransfor entity, int statusCode) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list as it is.
        if (resultCode == 11) {
            pl_data.doPullRefreshing(true, 100);
        }
    }

    private OnTeamTransListener onTeamTransListener = new OnTeamTransListener() {

        @Override
        public void onTeamTransClick(int position, VoTeamTransforChild entity) {
            // Passes only the record's check time, under the "date" key.
            Intent intent = new Intent(mContext, TeamTransforDetailActivity.class);
            intent.putExtra("date", entity.getCheckTime());
            startActivity(intent);
        }
    };


    private void addFooterView() {
        // Inflates a fresh footer without a parent; removeFooterView detaches it on the next
        // pull-down.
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
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume and pause to UmApp alongside the base lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
