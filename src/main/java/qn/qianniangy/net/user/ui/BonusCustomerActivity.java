/*
 * Shows the user's customers as a paged, keyword-searchable pull-to-refresh list. A pull-down, the
 * first load or a search tap all call _requestSearch(true), which restarts at page 1. A pull-up
 * calls _requestSearch(false) to fetch the next page. The shared fields page, keywords, dataList
 * and footerView carry the paging state between these calls and the network callback, which swaps
 * data into the adapter and turns loading-more on or off. Tapping edit on a row opens
 * BonusCustomerEditActivity with request code 11, and a returned result code 11 triggers a fresh
 * pull-down refresh.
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
import qn.qianniangy.net.user.adapter.CustomerListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespCustomerList;
import qn.qianniangy.net.user.entity.VoCustomer;
import qn.qianniangy.net.user.entity.VoCustomerList;
import qn.qianniangy.net.user.listener.OnCustomerListener;

public class BonusCustomerActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusRecordActivity";

    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    private CustomerListAdapter adapter;
    /**
     * Non-null only while the end-of-list footer is attached; removeFooterView relies on this so
     * it never removes a footer twice.
     */
    View footerView;

    private InputEditText edit_keywords;
    /**
     * 1-based number of the last page requested: reset to 1 by every refresh and incremented
     * before every load-more.
     */
    private int page = 1;
    private List<VoCustomer> dataList = new ArrayList<>();
    /**
     * Search text sent with every page request; it changes only when the search button is tapped,
     * so later pull loads keep the last submitted words, not whatever is currently typed.
     */
    private String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_customer;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的客户");

        edit_keywords = (InputEditText) findViewById(R.id.edit_search);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);

        initPullRefreshView();
        // Must run after initPullRefreshView has assigned pl_data; the programmatic refresh
        // reaches onPullDownToRefresh and so performs the first page-1 load.
        pl_data.doPullRefreshing(true, 200);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.tv_search) {
                // Keywords are captured here and reused by all later refreshes and load-mores
                // until the next tap.
                keywords = edit_keywords.getText().toString();
                // The loading dialog stays up until the request's onFinish dismisses it.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            }
        }
    };

    /**
     * 初始化上下拉刷新布局
     */
    private void initPullRefreshView() {

        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        pl_data.setPullRefreshEnabled(true);
        // Load-more starts enabled; onSuccess switches it off once the last page is reached.
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // The adapter is handed the dataList reference; whenever dataList is replaced later, the
        // new list is passed in again through setData.
        adapter = new CustomerListAdapter(mContext, dataList);
        adapter.setListener(onCustomerListener);
        lv_data.setAdapter(adapter);
    }

    //上、下拉刷新监听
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
     * isPull true means restart at page 1 and replace the list; false means fetch the next page
     * and append it.
     */
    private void _requestSearch(final boolean isPull) {

        // For example, after page 2 a pull-up requests page 3, while any refresh goes back to page
        // 1.
        page = isPull ? 1 : ++page;

        if (isPull) {
            // Drops the end-of-list footer so a refreshed list can page again.
            removeFooterView();
        }

        ApiImpl.getCustomerList(mContext, false, page, keywords, new ApiCallBack<RespCustomerList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandle(RespCustomerList data, int code) {
            }

            @Override
            public void onSuccess(RespCustomerList data) {
                // A null response, or one without a data body below, shows an empty list instead
                // of stale rows.
                if (data == null) {
                    dataList = new ArrayList<VoCustomer>();
                    if (adapter == null) {
                        adapter = new CustomerListAdapter(mContext, dataList);
                        adapter.setListener(onCustomerListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    return;
                }
                VoCustomerList voList = data.getData();
                if (voList == null) {
                    dataList = new ArrayList<VoCustomer>();
                    if (adapter == null) {
                        adapter = new CustomerListAdapter(mContext, dataList);
                        adapter.setListener(onCustomerListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    return;
                }
                List<VoCustomer> tempDataList = voList.getList();
                // Page count reported by the response, compared with the requested page to decide
                // whether more pages remain.
                int pageCount = voList.getPage();
                if (tempDataList != null) {
                    if (isPull) {
                        // A refresh replaces the list with the server's list object, so the
                        // adapter must receive the new reference below.
                        dataList = tempDataList;
                    } else {
                        // On load-more, rows are appended only while the requested page is within
                        // pageCount.
                        if (page <= pageCount) {
                            dataList.addAll(tempDataList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new CustomerListAdapter(mContext, dataList);
                        adapter.setListener(onCustomerListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    //设置加载可用
                    if (page < pageCount) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);

                    } else {//禁用
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        //加上尾部
                        addFooterView();
                    }
                }
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onFail(int errCode) {
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long fileSize, long uploadSize, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                // Closes the search dialog and ends both pull indicators, whichever direction
                // started the request.
                BaseDialog.dismissDialog();

                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The empty view is visible exactly when the adapter has no rows.
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private OnCustomerListener onCustomerListener = new OnCustomerListener() {
        @Override
        public void onCustomerEditClick(int position, final VoCustomer item) {
            Intent intent = new Intent(mContext, BonusCustomerEditActivity.class);
            intent.putExtra("vo", item);
            // Request code 11; onActivityResult reacts to the result code the edit screen sets
            // after a successful save.
            startActivityForResult(intent, 11);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: the edit screen sets 11 after saving, which starts a
        // refresh 100 ms later.
        if (resultCode == 11) {
            pl_data.doPullRefreshing(true, 100);
        }
    }

    /**
     * 加上底部视图
     */
    private void addFooterView() {
        // A new footer view is inflated on each call; removeFooterView detaches and forgets it on
        // the next refresh.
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
        // Forwards the lifecycle to UmApp; paired with the UmApp.onPause call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
