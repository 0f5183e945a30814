/*
 * Shows one paged, pull-to-refresh list of device service orders. The list is filtered by the
 * status, is_evaluate and token strings from the fragment arguments, plus an order number that
 * search can set. Every load goes through _requestOrderList: a pull-down or a programmatic refresh
 * resets to page 1 and replaces dataList, while a pull-up appends the next page. After a
 * successful response, the total row count decides whether load-more stays on or the end-of-list
 * footer is shown. onFinish stops the refresh indicators and toggles the empty-state text, and
 * tapping a row opens the order detail screen with the order id.
 */
package qn.qianniangy.net.device;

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
import qn.qianniangy.net.api.HostImpl;
import qn.qianniangy.net.device.ui.DeviceOrderDetailActivity;
import qn.qianniangy.net.entity.RespOrderList;
import qn.qianniangy.net.entity.VoDeviceOrder;
import qn.qianniangy.net.entity.VoDeviceOrderList;

public class OrderFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;
    /**
     * Shared with the adapter by reference; a pull refresh swaps in the response list, so the new
     * reference is handed over through setData.
     */
    private List<VoDeviceOrder> dataList = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Bundle.getString returns null for a missing key, so handIntent can turn these filters from
     * empty strings into null.
     */
    private String status = "";
    private String is_evaluate = "";
    /**
     * 1-based index of the page last requested.
     */
    private int page = 1;
    /**
     * Set only by search and sent with every later request, load-more pages included.
     */
    private String order_number = "";
    private String token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_order;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        status = bundle.getString("status");
        is_evaluate = bundle.getString("is_evaluate");
        token = bundle.getString("token");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initPullRefreshView(rootView);
        // Starts the first load by running the pull-down refresh in code with a 300 delay, which
        // reaches _requestOrderList(true) through mRefreshListener.
        plv_data.doPullRefreshing(true, 300);
    }

    /**
     * Pull-down reloads from page 1; pull-up asks for the page after the current one.
     */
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

    private void initPullRefreshView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        plv_data = view.findViewById(R.id.pl_data);
        // Only pull-down is on at first; load-more is switched on after a response shows that more
        // rows remain.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // Must come after setDivider: clearing the divider resets the height, so the 10dp gap is
        // set afterwards.
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10f));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消ListView的黄色背景,拖动时出现BUG
        lv_data.setVerticalScrollBarEnabled(false);
        // Built around the still-empty dataList so the list has an adapter before the first
        // response, and onSuccess normally takes the setData branch.
        adapter = new OrderListAdapter(getActivity(), dataList);
        adapter.setListener(onOrderListener);
        lv_data.setAdapter(adapter);
    }

    /**
     * Reload hook used by WorkFragment's broadcast receiver; it does nothing until
     * initPullRefreshView has set plv_data.
     */
    public void refresh() {
        if (plv_data != null) {
            plv_data.doPullRefreshing(true, 100);
        }
    }

    private void _requestOrderList(final boolean isPull) {
        // page is advanced before the request and rolled back when a load-more fails, so the
        // next try asks for the same page again.
        page = isPull ? 1 : (page + 1);
        // A fresh load removes the end-of-list footer, so it is added again only if the new result
        // is complete.
        if (isPull) {
            this.removeFooterView();
        }
        // Only onFail, onSuccess and onFinish do work; the other callback hooks are empty.
        HostImpl.getOrderList(getActivity(), false, status, order_number, page, is_evaluate, token, new ApiCallBack<RespOrderList>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandle(RespOrderList resp, int resultCode) {

            }

            @Override
            public void onFail(int errorCode) {
                // Example: with pages 1 and 2 shown, a pull-up sets page to 3; if that request
                // fails, this brings it back to 2.
                if (!isPull && page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(RespOrderList resp) {
                if (resp == null) {
                    return;
                }
                VoDeviceOrderList vo = resp.getData();
                if (vo == null) {
                    return;
                }
                List<VoDeviceOrder> list = vo.getList();
                // A missing total counts as 0, which makes adapter.getCount() < rowCount false, so
                // load-more is turned off and no footer is added.
                int rowCount = vo.getRowCount() != null ? vo.getRowCount() : 0;
                if (list != null) {
                    if (isPull) {
                        // Takes the response list itself rather than a copy.
                        dataList = list;
                    } else {
                        // Appends only while fewer rows are shown than the total. With rowCount 25
                        // and 20 rows shown, a page of 5 is added to reach 25, and the check below
                        // then turns load-more off.
                        if (adapter != null && adapter.getCount() < rowCount) {
                            dataList.addAll(list);
                        }
                    }
                    // Falls back to building the adapter the same way initPullRefreshView does.
                    if (adapter == null) {
                        adapter = new OrderListAdapter(getActivity(), dataList);
                        adapter.setListener(onOrderListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    //还有数据，可以继续加载更多
                    if (adapter.getCount() < rowCount) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {//没有更多的数据
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // The footer appears only for a complete, non-empty list; an empty result
                        // instead shows tv_nodata in onFinish.
                        if (rowCount > 0) {
                            addFooterView();
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                // Both completion calls run whichever gesture started the load and whether it
                // succeeded or failed, so the active indicator is stopped either way.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();

                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // Empty-state visibility follows the row count after every request, including
                    // failed ones and ones with a null body.
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    /**
     * The number stays in effect for later pull-ups and refreshes until search is called again
     * with another value.
     */
    public void search(String order_number) {
        this.order_number = order_number;
        plv_data.doPullRefreshing(true, 100);
    }

    /**
     * 列表底部显示已加载全部数据的条形栏
     */
    View footerView;

    private void addFooterView() {
        // Inflated anew each time and kept in footerView so removeFooterView can remove that exact
        // view.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * 移除加载完成底部条形栏
     */
    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            // Cleared so a second removal call does nothing.
            footerView = null;
        }
    }

    private OnOrderListener onOrderListener = new OnOrderListener() {
        @Override
        public void onOrderClick(int position, VoDeviceOrder vo) {
            Intent intent = new Intent(getActivity(), DeviceOrderDetailActivity.class);
            // Only the order id is passed to the detail screen.
            intent.putExtra("id", vo.getId());
            startActivity(intent);
        }
    };
}
