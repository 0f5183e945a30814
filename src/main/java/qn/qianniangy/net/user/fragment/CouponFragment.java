/*
 * Shows one category of coupons in a pull-to-refresh list that is fetched page by page from the
 * server. The category comes from the "type" argument and is sent with every request. initView
 * wires the list and adapter, then starts a pull-down that loads page 1. A pull-down replaces the
 * list and a pull-up appends the next page. The shared page counter and the server's rowCount
 * decide whether loading more stays enabled. Once every row is shown, a footer view is added, and
 * the next pull-down removes it.
 */
package qn.qianniangy.net.user.fragment;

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
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.user.adapter.CouponListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespCouponList;
import qn.qianniangy.net.user.entity.VoCoupon;
import qn.qianniangy.net.user.entity.VoCouponList;
import qn.qianniangy.net.user.listener.OnCouponListener;

public class CouponFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private List<VoCoupon> dataList = new ArrayList<VoCoupon>();
    private CouponListAdapter adapter;
    /**
     * Category code sent with each coupon request. CouponModuleFragment sets it to the tab index,
     * 0, 1 or 2.
     */
    private int type = 0;
    /**
     * One-based page of the latest request. A pull-down resets it and a pull-up advances it, so it
     * is the one counter both directions share.
     */
    private int page = 1;
    /**
     * Non-null only while the end-of-list footer is attached, which lets removeFooterView be
     * called at any time without removing the footer twice.
     */
    View footerView;

    @Override
    protected void handIntent(Bundle bundle) {
        // Bundle.getInt yields 0 when the key is missing, so a fragment created without arguments
        // requests type 0.
        type = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meet_list;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        initPullRefreshView(view);
        // Runs a pull-down refresh straight after setup, and that refresh is what loads the first
        // page; nothing else in initView requests data.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View view) {
        plv_data = (PullToRefreshListView) view.findViewById(R.id.pl_data);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        plv_data.setPullRefreshEnabled(true);
        // Loading more stays off until a response shows that the server holds more rows than are
        // displayed.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // With the divider drawable cleared, the height still leaves a 10dp gap between items,
        // converted to pixels for this screen.
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter starts on the same list object as dataList. A pull-down later replaces that
        // reference, so the adapter is handed the new list through setData.
        adapter = new CouponListAdapter(getActivity(), dataList);
        adapter.setListener(onCouponListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCouponList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCouponList(false);
        }
    };

    private OnCouponListener onCouponListener = new OnCouponListener() {
        @Override
        public void onCouponItemClick(int position, VoCoupon coupon) {
            // Every coupon opens the same page with fixed arguments, whichever position or coupon
            // was tapped.
            PageUtil.startPage(getActivity(), "商城主页", "1", "INDEX_SHOP", null);
        }
    };

    /**
     * Public entry point that reloads from page 1 without the user pulling; it takes the same path
     * as a pull-down.
     */
    public void refresh() {
        _requestCouponList(true);
    }

    /**
     * Page is advanced before the request is sent and is rolled back when a pull-up fails or
     * returns no data, so the next pull-up asks for the same page again.
     */
    private void _requestCouponList(final boolean isPullDown) {
        if (isPullDown) {
            page = 1;
        } else {
            page++;
        }
        // The footer comes off before a full reload, so it is added back only if the new result
        // turns out to be complete.
        if (isPullDown) {
            removeFooterView();
        }
        ApiImpl.couponLilst(getActivity(), false, type, page, new ApiCallBack<RespCouponList>() {
            @Override
            public void onFinish() {
                // The same callback serves both directions, so both refresh indicators are closed
                // whichever one started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // Visibility follows the adapter's count after every request, so a failed
                    // request keeps earlier rows on screen and the empty text hidden.
                    tv_nodata.setVisibility(adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(RespCouponList response) {
                if (response == null) {
                    if (!isPullDown) page--;
                    return;
                }
                VoCouponList dt = response.getData();
                if (dt == null) {
                    if (!isPullDown) page--;
                    return;
                }
                List<VoCoupon> couponList = dt.getCouponList();
                // Example: a pull-up for page 3 that returns no coupons sets page back to 2, so
                // the next pull-up asks for page 3 again.
                if (!isPullDown && (couponList == null || couponList.isEmpty())) page--;
                int rowCount = 0;
                // rowCount is the server's total for this type. A null total counts as 0, and that
                // turns loading more off further down.
                if (dt.getRowCount() != null) {
                    rowCount = dt.getRowCount();
                }
                if (couponList != null) {
                    if (isPullDown) {
                        // A pull-down adopts the response's list object itself as dataList, so
                        // later pull-ups append into that list.
                        dataList = couponList;
                    } else {
                        // Rows are appended only while fewer than rowCount are shown. Example:
                        // with 20 shown and rowCount 20, a returned page is discarded.
                        if ((adapter != null && adapter.getCount() < rowCount)) {
                            dataList.addAll(couponList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new CouponListAdapter(getActivity(), dataList);
                        adapter.setListener(onCouponListener);
                        lv_data.setAdapter(adapter);

                    } else {
                        adapter.setData(dataList);
                    }
                    // Example: with rowCount 25 and a first page of 10, the count is 10, which is
                    // less than 25, so loading more is enabled. Once the count reaches 25, it is
                    // disabled and the footer is added.
                    if (adapter.getCount() < rowCount) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // A total of 0 means an empty result, which shows the no-data text and
                        // adds no footer.
                        if (rowCount > 0) {
                            addFooterView();
                        }
                    }
                }
            }

            @Override
            public void onFail(int code) {
                if (!isPullDown) {
                    page--;
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespCouponList response, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    private void addFooterView() {
        // A new footer is inflated with no parent on each call; removeFooterView clears the
        // reference so a later call starts fresh.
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
