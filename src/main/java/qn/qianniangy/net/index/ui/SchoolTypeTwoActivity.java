/*
 * Shows a pull-to-refresh list of second-level school types for the type id and title from the
 * starting intent, and opens SchoolInfoListActivity when a type is tapped. initViews sets up the
 * list and starts a refresh, and the refresh listener hands each pull to
 * _requestSchoolTypeTwoList. That method resets or advances page, fetches the page through
 * ApiImpl, and in onSuccess either replaces or appends to dataList. The rowCount in the response
 * then decides whether load-more stays on or an end footer is attached, and onFinish toggles the
 * empty-state text. page, dataList, adapter and footerView are shared state that these callbacks
 * read and change.
 */
package qn.qianniangy.net.index.ui;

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
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespSchoolTypeTwoList;
import qn.qianniangy.net.index.entity.VoSchoolInfo;
import qn.qianniangy.net.index.entity.VoSchoolType;
import qn.qianniangy.net.index.entity.VoSchoolTypeTwoList;
import qn.qianniangy.net.index.listener.OnSchoolTypeListener;
import qn.qianniangy.net.index.ui.adapter.SchoolTypeTwoListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class SchoolTypeTwoActivity extends BaseActivity {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;

    /**
     * A refresh replaces this reference with the list from the response, and later pages are
     * appended to that same list, so the adapter must be handed the current reference after each
     * change.
     */
    private List<VoSchoolType> dataList = new ArrayList<>();
    /**
     * Stays null until the first successful response that carries a non-null list, and onFinish
     * treats null as an empty list.
     */
    private SchoolTypeTwoListAdapter adapter;

    private String typeId = "";
    /**
     * The 1-based number of the page last requested, read by onFail to step back after a failed
     * load-more.
     */
    private int page = 1;
    private String title ="";

    /** 重写父类方法*/
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Passed unchanged to every list request; getStringExtra gives null when the extra is
        // missing.
        typeId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setTitle(true,title);
        initPullRefreshView();
        // The first data load happens only through this programmatic refresh, which is why
        // initPullRefreshView must run first to assign plv_data.
        plv_data.doPullRefreshing(true, 200);
    }

    /** 初始化下拉刷新和下拉加载*/
    private void initPullRefreshView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        // Load-more starts disabled and is switched on only once a response shows that more rows
        // exist than the adapter holds.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);

        // The inner ListView is styled with no dividers, no visible selector and no scrollbar, and
        // it later receives the adapter and footer.
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /** 下拉刷新列表和下拉加载列表的监听事件*/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener =  new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down always restarts from page 1.
            _requestSchoolTypeTwoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-up asks for the page after the current one.
            _requestSchoolTypeTwoList(false);
        }
    };

    /** 请求获取二级分类列表的数据*/
    private void _requestSchoolTypeTwoList(boolean isReferesh) {
        // The page is advanced before the request; a failed load-more steps it back in onFail,
        // so the next try asks for the same page.
        page = isReferesh ? 1 : page + 1;
        // The end footer from an earlier full load is detached before reloading, so a refreshed
        // list never carries a stale footer and addFooterView never stacks a second one.
        if (isReferesh) {
            removeFooterView();
        }
        ApiImpl.getSchoolTypeTwoList(mContext, false, typeId, page,
                new ApiCallBack<RespSchoolTypeTwoList>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // Both refresh states are closed whichever direction started the request,
                        // so neither spinner stays visible.
                        plv_data.onPullDownRefreshComplete();
                        plv_data.onPullUpRefreshComplete();
                        // Without an adapter no list has arrived yet, so the empty-state text is
                        // shown.
                        if (adapter == null) {
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(adapter.getCount() != 0 ? View.GONE
                                    : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onHandle(RespSchoolTypeTwoList respData, int code) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long speed) {

                    }

                    @Override
                    public void onFail(int statusCode) {
                        // Only load-more requests are rolled back, and the page > 1 guard keeps
                        // page from going below 1; a refresh keeps page at 1.
                        if (!isReferesh && page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(RespSchoolTypeTwoList respData) {
                        // A null response or null data leaves dataList and the adapter untouched.
                        if (null == respData) {
                            return;
                        }
                        VoSchoolTypeTwoList data = respData.getData();
                        if (null == data) {
                            return;
                        }
                        List<VoSchoolType> list = data.getSchoolTypeList();
                        // A missing rowCount counts as 0, which turns off load-more and suppresses
                        // the footer below.
                        int totalCount = null != data.getRowCount() ? data.getRowCount() : 0;
                        if (list != null) {
                            if (isReferesh) {
                                dataList = list;
                            } else {
                                // Appending happens only while the adapter holds fewer rows than
                                // rowCount. For example, if the adapter reports 20 of 45, page 2
                                // adds 20 and reaches 40, so load-more stays on; page 3 adds 5 and
                                // reaches 45, so load-more is turned off and the footer is added.
                                if (adapter != null && adapter.getCount() < totalCount) {
                                    dataList.addAll(list);
                                }
                            }
                            // The first success builds the adapter and attaches the click
                            // listener. Later successes call setData with dataList, which is
                            // required because a refresh replaced the list reference.
                            if (adapter == null) {
                                adapter = new SchoolTypeTwoListAdapter(mContext, dataList);
                                adapter.setListener(onSchoolListener);
                                lv_data.setAdapter(adapter);
                            } else {
                                adapter.setData(dataList);
                            }
                            if (adapter.getCount() < totalCount) {  // 判断是否要下拉加载或者上提刷新
                                plv_data.setPullRefreshEnabled(true);
                                plv_data.setScrollLoadEnabled(true);
                                plv_data.setPullLoadEnabled(true);
                            } else {
                                plv_data.setPullRefreshEnabled(true);
                                plv_data.setScrollLoadEnabled(false);
                                plv_data.setPullLoadEnabled(false);
                                // A non-empty, fully loaded list gets the end footer. An empty
                                // result gets none and relies on onFinish to show tv_nodata.
                                if (totalCount > 0) {
                                    addFooterView();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Holds the footer that is currently attached, or null; removeFooterView checks this to decide
     * whether anything needs removing.
     */
    View footerView;
    private void addFooterView() {
        // A new view is inflated on each call, with no parent.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }
    private void removeFooterView() {
        if (footerView != null){

            lv_data.removeFooterView(footerView);
            // Cleared so that a second removal does nothing.
            footerView = null;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    /**
     * Passed to the adapter when it is created. A type tap opens SchoolInfoListActivity with the
     * type's name as "title" and its id as "cateId", and info taps are ignored.
     */
    private OnSchoolTypeListener onSchoolListener = new OnSchoolTypeListener() {
        @Override
        public void onSchoolTypeClick(int pos, VoSchoolType vo) {
            Intent it = new Intent(mContext, SchoolInfoListActivity.class);
            it.putExtra("title", vo.getName());
            it.putExtra("cateId", vo.getId());
            startActivity(it);
        }

        @Override
        public void onSchoolInfoClick(int pos, VoSchoolInfo vo) {

        }
    };
}
