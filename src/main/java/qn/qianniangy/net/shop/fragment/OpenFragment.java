/*
 * Lists orders that can be invoiced, loading them from the server page by page.
 * _requestOpenOrderList keeps page, dataList and the list's loading modes in step. A pull-down
 * fetches page 1, replaces the rows and turns on loading more; a pull-up fetches the next page and
 * appends it. An empty page clears the rows after a pull-down, or adds the end footer and turns
 * loading more off after a pull-up. onFail rolls page back after a failed pull-up, and onFinish
 * closes the refresh indicators and sets the empty text. Tapping apply opens InvoiceCreateActivity
 * with the chosen order.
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
import qn.qianniangy.net.shop.adapter.InvoiceOrderOpenListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespInvoiceOrderList;
import qn.qianniangy.net.shop.entity.VoInvoiceOrder;
import qn.qianniangy.net.shop.entity.VoRecord;
import qn.qianniangy.net.shop.listener.OnInvoiceOrderListener;
import qn.qianniangy.net.shop.ui.InvoiceCreateActivity;

public class OpenFragment extends BaseFragment {

    private InvoiceOrderOpenListAdapter adapter;
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    /**
     * Set only while the end-of-list footer is attached, and null otherwise.
     */
    View footerView;
    private List<VoInvoiceOrder> dataList = new ArrayList<>();
    /**
     * Number of the last page asked for; it is 1 right after a pull-down.
     */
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
        if (pl_data != null) {
            pl_data.doPullRefreshing(true, 100);
        }
    }

    /**
     * Does nothing if called before initView has set pl_data.
     */
    public void refresh() {
        if (pl_data != null) {
            pl_data.doPullRefreshing(true, 100);
        }
    }

    private void initPullRefreshView(View v) {
        tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
        pl_data = (PullToRefreshListView) v.findViewById(R.id.pl_data);
        // Loading more starts off and is turned on only after a pull-down returns rows.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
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
     * 可开票订单列表
     */
    private void _requestOpenOrderList(boolean isPull) {
        // Example: after pages 1 and 2 have loaded, page is 2. A pull-up asks for 3, and if that
        // fails onFail drops it back to 2; a pull-down sets it to 1.
        page = isPull ? 1 : page + 1;
        if (isPull) {
            removeFooterView();
        }
        // The page number goes to the server with the request.
        ApiImpl.getInvoiceOrderList(getActivity(), false, page, new ApiCallBack<RespInvoiceOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Example: a pull-down that returns no rows before any adapter exists leaves
                // tv_nodata visible.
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
            public void onHandle(RespInvoiceOrderList respInvoiceOrderList, int statusCode) {

            }

            @Override
            public void onSuccess(RespInvoiceOrderList respInvoiceOrderList) {
                if (respInvoiceOrderList == null) {
                    return;
                }
                List<VoInvoiceOrder> list = respInvoiceOrderList.getData();
                if (list == null || list.size() <= 0) {
                    // removeFooterView runs first so the pull-up branch below never adds a second
                    // footer.
                    removeFooterView();
                    // On an empty first page, the rows are cleared even if earlier pages were
                    // shown, and loading more is turned off.
                    if (isPull) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    } else {
                        // On an empty later page, the footer marks the end and loading more stays
                        // off until the next non-empty pull-down turns it back on.
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                    return;
                }
                if (isPull) {
                    // dataList becomes the returned list object itself, and later pull-ups addAll
                    // into it, so that list must accept additions.
                    dataList = list;
                    removeFooterView();
                    pl_data.setPullRefreshEnabled(true);
                    // A non-empty first page is what turns on pull-up and scroll loading.
                    pl_data.setScrollLoadEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                } else {
                    // Appends to the rows already shown; rows the server repeats are kept as they
                    // are.
                    dataList.addAll(list);
                }
                // The adapter is created once, with the order listener; later pages only pass it
                // the grown list.
                if (adapter == null) {
                    adapter = new InvoiceOrderOpenListAdapter(getActivity(), dataList);
                    adapter.setListener(onOrderListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onFail(int statusCode) {
                // Only a pull-up advanced page, so only a pull-up is rolled back; after a
                // pull-down it already sits at 1.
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
            // Clearing the field makes a repeated call a no-op.
            footerView = null;
        }
    }






    /****************************** listener **************************************************************************/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestOpenOrderList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestOpenOrderList(false);
        }
    };

    private OnInvoiceOrderListener onOrderListener = new OnInvoiceOrderListener() {
        @Override
        public void onOpenOrderDetail(int position, VoInvoiceOrder order) {

        }

        @Override
        public void onApplyOpen(int position, VoInvoiceOrder order) {
            // The chosen order goes to InvoiceCreateActivity under "orderInfo", which needs
            // VoInvoiceOrder to be Serializable or Parcelable.
            Intent intent = new Intent(getActivity(), InvoiceCreateActivity.class);
            intent.putExtra("orderInfo", order);
            startActivity(intent);
        }

        @Override
        public void onRecordOrderDetail(int position, VoRecord record) {

        }
    };
}
