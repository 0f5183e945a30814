/*
 * Lists invoice records page by page with the same paging scheme as the order list. A pull-down
 * fetches page 1 and replaces the rows, and a pull-up fetches the next page and appends it. An
 * empty page either clears the rows or adds the end footer, and a failed pull-up rolls page back.
 * Loading more stays off until a pull-down returns rows and goes off again once a pull-up comes
 * back empty. onFinish closes the indicators and shows tv_nodata when there is no adapter or no
 * rows, and tapping a record opens InvoiceDetailActivity with its id.
 */
package qn.qianniangy.net.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.InvoiceRecordListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespRecordList;
import qn.qianniangy.net.shop.entity.VoInvoiceOrder;
import qn.qianniangy.net.shop.entity.VoRecord;
import qn.qianniangy.net.shop.listener.OnInvoiceOrderListener;
import qn.qianniangy.net.shop.ui.InvoiceDetailActivity;

public class OpenRecordFragment extends BaseFragment {

    private InvoiceRecordListAdapter adapter;
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    View footerView;
    private List<VoRecord> dataList = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    protected void initView(View view, Bundle bundle) {
        initPullRefreshView(view);
        // Has no null check, so it needs pl_data from initPullRefreshView and must follow it.
        pl_data.doPullRefreshing(true, 100);
    }

    /**
     * Calling this before initView would hit a null pl_data.
     */
    public void refresh(){
        pl_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View v) {
        tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
        pl_data = (PullToRefreshListView) v.findViewById(R.id.pl_data);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        // Only pull-down is on at first; a non-empty first page turns on loading more.
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        // There is no divider line, so rows sit directly against each other.
        lv_data.setDivider(null);
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }






    /****************************** .net **************************************************************************/

    /**
     * 已开票的订单列表
     */
    private void _requestRecordOrderList(boolean isPull) {
        // Page resets to 1 on pull-down and goes up by one on pull-up; a failed pull-up steps it
        // back so the same page is asked for again.
        page = isPull ? 1 : page + 1;
        if (isPull) {
            // Drops any end-of-list footer so a fresh load starts without the end marker.
            removeFooterView();
        }
        // page is sent with the request. Example: the third pull-up in a row after a pull-down
        // asks for page 4.
        ApiImpl.getInvoiceRecordList(getActivity(), false, page, new ApiCallBack<RespRecordList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Closes both indicators; tv_nodata stays visible until an adapter exists and
                // holds at least one record.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onHandJson(String respString) {

            }

            @Override
            public void onHandle(RespRecordList respRecordList, int statusCode) {

            }

            @Override
            public void onSuccess(RespRecordList respRecordList) {
                // A null response changes nothing on screen, and page keeps its new value.
                if (respRecordList == null) {
                    return;
                }
                List<VoRecord> list = respRecordList.getData();
                if (list == null || list.size() <= 0) {
                    // Detaching first means the pull-up branch adds exactly one footer.
                    removeFooterView();
                    // On an empty first page, earlier rows are cleared and the adapter, if one
                    // exists, gets the empty list.
                    if (isPull) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    } else {
                        // On an empty later page, the footer shows the end and loading more stays
                        // off until the next pull-down.
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                    return;
                }
                if (isPull) {
                    // The returned list object becomes dataList and later pages are added into it,
                    // so it must be mutable.
                    dataList = list;
                    removeFooterView();
                    pl_data.setPullRefreshEnabled(true);
                    // Rows came back, so pull-up and scroll loading are turned on.
                    pl_data.setScrollLoadEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                } else {
                    // Appended as given, with no check against rows already shown.
                    dataList.addAll(list);
                }
                // The adapter is built once, with the record listener; afterwards only its data is
                // swapped.
                if (adapter == null) {
                    adapter = new InvoiceRecordListAdapter(getActivity(), dataList);
                    adapter.setListener(onOrderListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onFail(int statusCode) {
                // Example: page went from 2 to 3 for a pull-up that failed; this sets it back to
                // 2, so the retry asks for 3 again.
                if (!isPull) {
                    page--;
                }

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            // Nulling the field makes a repeated call a no-op.
            footerView = null;
        }
    }




    /****************************** listener **************************************************************************/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestRecordOrderList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both directions go through the one request method and differ only in isPull.
            _requestRecordOrderList(false);
        }
    };


    private OnInvoiceOrderListener onOrderListener = new OnInvoiceOrderListener() {
        @Override
        public void onOpenOrderDetail(int position, VoInvoiceOrder order) {

        }

        @Override
        public void onApplyOpen(int position, VoInvoiceOrder order) {

        }

        @Override
        public void onRecordOrderDetail(int position, VoRecord record) {
            // Only the record id is passed to InvoiceDetailActivity, under the key "id".
            Intent intent =  new Intent(getActivity(), InvoiceDetailActivity.class);
            intent.putExtra("id",record.getId());
            startActivity(intent);
        }
    };
}
