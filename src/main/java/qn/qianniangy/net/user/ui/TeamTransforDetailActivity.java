/*
 * Shows a paged list of team conversion detail rows for the date passed in the launching intent.
 * Both pull-down and pull-up go through _requestSearch, which keeps the page counter and the
 * shared dataList in step with ApiImpl.getTeamTransforDetail responses and pushes each result into
 * the adapter. The list's load-more switches and an end-of-list footer are toggled from the
 * server's page count. A result code of 11 from a launched activity starts a fresh refresh, and
 * pause and resume are reported to UmApp.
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
import qn.qianniangy.net.user.adapter.TeamTransDetailAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespTeamTransforDetail;
import qn.qianniangy.net.user.entity.VoTeamTransforDetail;
import qn.qianniangy.net.user.entity.VoTeamTransforDetailChild;

public class TeamTransforDetailActivity extends BaseActivity{

    private static final String TAG = "plugin-user:TeamTransforDetailActivity";
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TeamTransDetailAdapter adapter;
    private TextView tv_nodata;

    /**
     * One-based page number sent with each request; it is reset on refresh and moved up or down by
     * load-more.
     */
    private int page = 1;
    /**
     * Filter value sent unchanged with every request; getStringExtra yields null when the extra is
     * absent.
     */
    private String date = "";//日期
    /**
     * Rows shown by the adapter. A refresh replaces this reference with the server's list, while
     * load-more appends to the current one.
     */
    private List<VoTeamTransforDetailChild> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Overwrites the empty-string default with the "date" extra.
        date = intent.getStringExtra("date");
    }

    @Override
    protected void initViews() {
        setTitle(true, "转化明细");
        initPullRefreshView();
        // Starts the first load through mRefreshListener, so the listener has to be registered
        // first, as initPullRefreshView does.
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // All three gestures start enabled; onSuccess turns load-more off once the last page
        // arrives.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // With no divider drawable, the 10dp divider height below leaves an empty gap between rows
        // instead of a drawn line.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        // The adapter is built around the same dataList instance that later appends go into.
        adapter = new TeamTransDetailAdapter(mContext,dataList);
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
     * A refresh resets page to 1 and drops the end-of-list footer; a load-more increments page
     * before the request and a failed one lowers it again.
     */
    private void _requestSearch(final boolean isReflash) {
        if(isReflash){
            page = 1;
        }else{
            page++;
        }
        if(isReflash){
            // A refresh may return more pages, so the end marker from an earlier last page is
            // taken away; onSuccess adds it back only when the last page is reached.
            removeFooterView();
        }
        ApiImpl.getTeamTransforDetail(mContext, false, page, date, new ApiCallBack<RespTeamTransforDetail>() {
            @Override
            public void onStart() {}

            @Override
            public void onUpProgress(long soFarBytes, long allSize, float progress, long speed) {}

            @Override
            public void onFinish() {
                // Runs after each request ends. It closes any dialog, stops both refresh
                // indicators and shows tv_nodata when the adapter holds zero rows.
                BaseDialog.dismissDialog();
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                if(adapter == null){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int errorNum) { if(!isReflash) page--; }

            @Override
            public void onHandle(RespTeamTransforDetail object, int errorNum) {}

            @Override
            public void onSuccess(RespTeamTransforDetail object) {
                // A null response or a null data body both clear the list by installing a new
                // empty list.
                if(object == null){
                    dataList = new ArrayList<>();
                    if(adapter == null){
                        adapter = new TeamTransDetailAdapter(mContext,dataList);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }
                    return;
                }

                VoTeamTransforDetail vo = object.getData();
                if(vo == null){
                    dataList = new ArrayList<>();
                    if(adapter == null){
                        adapter = new TeamTransDetailAdapter(mContext,dataList);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }
                    return;
                }
                List<VoTeamTransforDetailChild> list = vo.getList();
                int pageCount = vo.getPageCount();
                // A null list leaves the rows and the paging switches as they were.
                if(list != null){
                    if(isReflash){
                        dataList = list;
                    }else{
                        // A load-more appends its rows up to and including page pageCount.
                        if(page <= pageCount){
                            dataList.addAll(list);
                        }
                    }
                    if(adapter == null){
                        adapter = new TeamTransDetailAdapter(mContext,dataList);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }

                    // With pageCount 3, after page 2 load-more stays on. At page 3 it is switched
                    // off and the footer is added. A pageCount of 0 also takes this second branch
                    // on page 1.
                    if(page < pageCount){
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    }else{
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        addFooterView();
                    }
                }
            }

            @Override
            public void onHandJson(String json) {}
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with result code 11 makes the list reload from page 1 after
        // 100 ms.
        if(resultCode == 11){
            pl_data.doPullRefreshing(true, 100);
        }
    }

    View footerView;//列表尾部视图

    private void addFooterView() {
        // A new footer is inflated on each call. removeFooterView clears the reference, so each
        // footer is removed at most once.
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

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        // This layout must contain the pl_data and tv_nodata views that initPullRefreshView looks
        // up.
        return R.layout.activity_pull_refresh_list;
    }
}
