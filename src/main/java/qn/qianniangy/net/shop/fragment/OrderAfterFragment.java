/*
 * Shows a pull-to-refresh list of refund orders filtered by a refund status taken from the
 * fragment arguments, and opens the refund detail screen when an order is tapped or its pay action
 * fires. initView builds the list and triggers a refresh; the refresh listener calls
 * _requestOrderList(true) for page 1, and a load-more calls it with false for the next page. Both
 * paths share the page counter, dataList and the adapter. Each response replaces or extends
 * dataList and pushes it into the adapter. It then uses the server's rowCount to decide whether
 * load-more stays enabled or the end-of-list footer is shown.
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
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.OrderAfterListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderList;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderList;
import qn.qianniangy.net.shop.listener.OnOrderListener;
import qn.qianniangy.net.shop.ui.OrderTkDetailActivity;

public class OrderAfterFragment extends BaseFragment {

    private ListView lv_data;
    private PullToRefreshListView plv_data;
    private TextView tv_nodata;
    private OrderAfterListAdapter adapter;

    /**
     * Backing list given to the adapter; a pull refresh replaces it with the response list, while
     * a load-more appends to it.
     */
    private List<VoOrder> dataList = new ArrayList<>();

    /**
     * End-of-list footer; it is non-null only while attached to lv_data, which lets
     * removeFooterView tell whether there is one to detach.
     */
    View footerView;

    /**
     * Sent as the filter to getOrderAfterList; handIntent overwrites the "-1" default with the
     * argument value, which is null if the key is absent.
     */
    private String refundStatus = "-1";

    /**
     * One-based number of the last requested page: reset to 1 on refresh, advanced on load-more,
     * and rolled back when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        refundStatus = bundle.getString("refundStatus");
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        initPullRefreshView(contentView);
        // Starts the first load through the same pull-refresh route that refresh() uses, so
        // mRefreshListener requests page 1.
        plv_data.doPullRefreshing(true, 100);
    }

    public void refresh() {
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View contentView) {
        tv_nodata = contentView.findViewById(R.id.tv_nodata);

        plv_data = contentView.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Load-more starts disabled; onSuccess turns it on only when the server reports more rows
        // than the adapter holds.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);

        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        //设置点击item背景为透明色即没有点击背景
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter receives dataList itself, and later refills go through adapter.setData.
        adapter = new OrderAfterListAdapter(getActivity(), dataList, onOrderListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestOrderList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestOrderList(false);
        }
    };

    private OnOrderListener onOrderListener = new OnOrderListener() {
        @Override
        public void onOrderClick(int position, VoOrder vo) {
            // The item click and the pay action both open the refund detail for this order's
            // refund id.
            toOrderRefundDetail(vo.getOrderRefundId());
        }

        @Override
        public void onOrderLogistic(int position, VoOrder vo) {

        }

        @Override
        public void onOrderAppraise(int position, VoOrder vo) {

        }

        @Override
        public void onOrderPay(int position, VoOrder vo) {
            toOrderRefundDetail(vo.getOrderRefundId());
        }

        @Override
        public void onOrderConfirm(int position, VoOrder vo) {

        }

        @Override
        public void onOrderCancel(int position, VoOrder vo) {

        }

        @Override
        public void onOrderBuQian(int position, VoOrder vo) {

        }

        @Override
        public void onOpenGzQrcode(int position, VoOrder vo) {

        }

        @Override
        public void onOrderMore(int position, VoOrder vo) {

        }

        @Override
        public void onOrderMenDian(int position, VoOrder vo) {

        }

        @Override
        public void onOrderMaiDuan(int position, VoOrder vo) {

        }
    };

    private void showDialogOrderMoreMenu(int position, VoOrder vo) {
    }

    private void toOrderRefundDetail(String orderRefundId) {
        Intent intent = new Intent(getActivity(), OrderTkDetailActivity.class);
        intent.putExtra("orderRefundId", orderRefundId);
        startActivity(intent);
    }


    private void _requestOrderList(final boolean isPull) {
        // A pull restarts at page 1; a load-more asks for the page after the last one requested.
        page = isPull ? 1 : page + 1;
        if (isPull) {
            // A refresh can follow a finished load, so the end footer is detached before fresh
            // data arrives.
            removeFooterView();
        }

        ApiImpl.getOrderAfterList(getActivity(), false, refundStatus,
                page, new ApiCallBack<RespOrderList>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // Both completions are called because the callback cannot tell which
                        // gesture started the request; afterwards the empty-state text shows
                        // whenever the adapter has no rows.
                        plv_data.onPullDownRefreshComplete();
                        plv_data.onPullUpRefreshComplete();
                        if (null == adapter) {
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(RespOrderList respData) {
                        if (null == respData) {
                            return;
                        }
                        VoOrderList data = respData.getData();
                        if (null == data) {
                            return;
                        }
                        // rowCount is the server's total; a missing value counts as 0, which turns
                        // load-more off and suppresses the footer below.
                        int rowCount = 0;
                        if (data.getRowCount() != null) {
                            rowCount = data.getRowCount();
                        }
                        List<VoOrder> orderList = data.getOrderList();
                        if (null == orderList) {
                            return;
                        }
                        if (isPull) {
                            // A refresh swaps in the response list as the new backing list instead
                            // of copying it.
                            dataList = orderList;
                        } else {
                            // Appends only while fewer rows are shown than the total, so a page
                            // that arrives after the end is ignored.
                            if (adapter != null && adapter.getCount() < rowCount) {
                                dataList.addAll(orderList);
                            }
                        }
                        if (null == adapter) {
                            adapter = new OrderAfterListAdapter(getActivity(), dataList, onOrderListener);
                            lv_data.setAdapter(adapter);
                        } else {
                            adapter.setData(dataList);
                        }
                        // Example: with rowCount 25 and 10 rows per response, the counts 10 and 20
                        // are below 25, so loading stays on; the third page brings 25, which
                        // disables loading and adds the footer.
                        if (adapter.getCount() < rowCount) {
                            plv_data.setPullRefreshEnabled(true);
                            plv_data.setScrollLoadEnabled(true);
                            plv_data.setPullLoadEnabled(true);
                        } else {
                            plv_data.setPullRefreshEnabled(true);
                            plv_data.setScrollLoadEnabled(false);
                            plv_data.setPullLoadEnabled(false);
                            // With rowCount 0 no footer is added, and the empty-state text set in
                            // onFinish covers that case.
                            if (rowCount > 0) {
                                addFooterView();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; a failed refresh leaves page at 1.
                        if (!isPull) {
                            page--;
                        }

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onHandle(RespOrderList respData, int code) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long networkSpeed) {

                    }

                });
    }

    private void addFooterView() {
        // Keeps the inflated view so removeFooterView can detach this exact instance.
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
}
