/*
 * Shows a paged, filterable list of bonus records with pull-down refresh and pull-up or scroll
 * loading. The pull listener calls _requestBonusList, while the search button calls
 * _requestSearch. Both share the page counter, the username and agent-name filters, dataList and
 * the adapter. Each response either replaces dataList (refresh) or appends to it (load more), then
 * hands it to the adapter. Load-more is switched off and an end footer is shown once no further
 * page is expected. The first load starts from initViews, which triggers a pull-down refresh after
 * the views are wired.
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
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.BonusListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusList;
import qn.qianniangy.net.user.entity.VoBonus;
import qn.qianniangy.net.user.entity.VoBonusList;

/**
 * 奖金记录
 */
public class BonusRecordActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusRecordActivity";

    /**
     * Search inputs; their text is copied into userName and agentName only when the search button
     * is pressed, not as the user types.
     */
    private InputEditText edit_username,edit_agentname;

    private TextView tv_nodata;
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private BonusListAdapter adapter;
    /**
     * One-based page number sent with every request; reset to 1 on refresh and advanced on each
     * load-more.
     */
    private int page = 1;
    /**
     * The footer currently attached to lv_data, or null when none is attached; removeFooterView
     * relies on this to detect and detach it.
     */
    View footerView;
    /**
     * Backing list for the adapter; a refresh swaps in the server's list object, so later appends
     * mutate that list.
     */
    private List<VoBonus> dataList = new ArrayList<>();

    /**
     * Filters sent with every request, so a pull-refresh after a search keeps the searched names
     * until reset clears them.
     */
    private String userName="";
    private String agentName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bonus_record;
    }

    @Override
    protected void initViews() {
        setTitle(true,"奖金记录");

        edit_username = (InputEditText)findViewById(R.id.edit_username);
        edit_agentname = (InputEditText)findViewById(R.id.edit_agentname);

        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);

        // The list and adapter must exist before the refresh below, because the refresh callbacks
        // touch lv_data and adapter.
        initPullRefreshView();
        // Starts the first load programmatically; the refresh listener then runs
        // onPullDownToRefresh, which fetches page 1.
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        //可以下拉刷新
        pl_data.setPullRefreshEnabled(true);
        //滚动加载是否可用
        pl_data.setScrollLoadEnabled(true);
        //手势上拉刷新是否可用
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消点击效果
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);//取消分隔线
        // Null divider with a non-zero height leaves 10dp of empty space between rows instead of a
        // drawn line.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // The adapter is built here, so the null-adapter branches in the callbacks only matter if
        // this step is skipped.
        adapter = new BonusListAdapter(mContext, dataList,false);
        lv_data.setAdapter(adapter);

    }

    /**
     * Pull-down maps to a full refresh and pull-up or scroll-to-bottom maps to loading the next
     * page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusList(false);
        }
    };


    private void _requestBonusList(boolean isRefresh) {

        // page is advanced before the request; a failed load-more steps it back so the next pull
        // asks for that page again.
        page = isRefresh ? 1 : page + 1;
        if (isRefresh) {
            // A refresh may re-enable loading, so any end footer from an earlier run is detached
            // first.
            removeFooterView();
        }
        ApiImpl.getBonusList(mContext, false,"",2, page,userName,agentName, new ApiCallBack<RespBonusList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both completion calls run whatever gesture started the request, so neither
                // indicator is left spinning.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The empty-state text follows the adapter's row count after every request,
                    // whether it succeeded or failed.
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespBonusList resp) {
                if (resp == null) return;
                VoBonusList data = resp.getData();
                if (data == null) return;
                List<VoBonus> list = data.getList();
                // The server's page value is the upper bound for the requested page. For example,
                // if it returns 3 and the request was for page 4, nothing is appended, loading is
                // switched off and the footer is added.
                int pageNum = data.getPage();

                if(list!=null){
                    if (isRefresh) {
                        // A refresh replaces the list outright, so an empty page-1 result leaves
                        // an empty list and shows the no-data text.
                        dataList = list;
                    } else {
                        if (page <= pageNum) {
                            dataList.addAll(list);
                        }
                    }

                    if (adapter == null) {
                        adapter = new BonusListAdapter(mContext, dataList,false);
                        lv_data.setAdapter(adapter);
                    } else {
                        // setData is needed even when appending, because a refresh has replaced
                        // the dataList reference the adapter was given.
                        adapter.setData(dataList);
                    }

                    // While more pages are expected, all three gestures stay on; past the last
                    // page only pull-down remains, so the user can still start over.
                    if (page <= pageNum) {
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
            public void onHandle(RespBonusList result, int method) {
            }

            @Override
            public void onHandJson(String resp) {

            }

            @Override
            public void onFail(int errCode) {
                // A failed refresh keeps page at 1, while a failed load-more steps back so it can
                // be retried.
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * 查询
     */
    private void _requestSearch(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        ApiImpl.getBonusList(mContext, false,"",2, page,userName,agentName, new ApiCallBack<RespBonusList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened by the search button before the request was made.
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
            public void onSuccess(RespBonusList resp) {
                if (resp == null) return;
                VoBonusList data = resp.getData();
                if (data == null) return;
                List<VoBonus> list = data.getList();
                if (list != null && list.size() > 0) {

                    if (isRefresh) {
                        dataList = list;
                        // A non-empty first page means more may follow, so the end footer is
                        // removed and all loading gestures are turned back on.
                        removeFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        dataList.addAll(list);
                    }

                    if (adapter == null) {
                        adapter = new BonusListAdapter(mContext, dataList,false);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                }else{

                    // The footer is removed first so the load-more branch re-adds exactly one
                    // fresh footer.
                    removeFooterView();

                    if(isRefresh){
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);

                        // An empty search result clears the old rows instead of leaving the
                        // previous filter's data on screen.
                        dataList = new ArrayList<>();
                        adapter.setData(dataList);

                    }else{
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                }
            }

            @Override
            public void onHandle(RespBonusList result, int method) {
            }

            @Override
            public void onHandJson(String resp) {

            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }


    /**
     * Inflates a new footer view on each call and keeps only the latest in footerView.
     */
    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot,null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if(viewId==R.id.btn_search){

                userName = edit_username.getText().toString();
                agentName = edit_agentname.getText().toString();
                BaseDialog.showDialogLoading(mContext,"请稍候...");
                _requestSearch(true);

            }else if(viewId==R.id.btn_reset){

                // Confirming clears the stored filters and both inputs but sends no request; the
                // list refreshes only on the next search or pull.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userName="";
                        agentName="";

                        edit_username.setText("");
                        edit_agentname.setText("");

                    }
                }, false);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        //umeng统计
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng统计
        UmApp.onPause(this);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
