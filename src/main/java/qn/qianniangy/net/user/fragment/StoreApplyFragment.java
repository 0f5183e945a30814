/*
 * Shows a pull-to-refresh list of store applications filtered by the status string from the
 * arguments bundle, and opens a detail web page when a row is tapped. initView builds the list
 * over an adapter bound to dataList, then starts a pull-down refresh. mRefreshListener calls
 * _requestStoreApplyList, whose callback replaces the adapter's data on success. When the request
 * finishes, it stops both refresh indicators and shows the empty-state text if the adapter has no
 * rows. The same adapter and storeApplyListener are used by both the initial setup and the success
 * path.
 */
package qn.qianniangy.net.user.fragment;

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
import qn.qianniangy.net.user.adapter.StoreApplyAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.RespStoreApplyList;
import qn.qianniangy.net.user.entity.VoStoreApply;
import qn.qianniangy.net.user.listener.OnStoreApplyListener;
import qn.qianniangy.net.user.ui.UserH5Activity;

public class StoreApplyFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;


    private StoreApplyAdapter adapter;
    private List<VoStoreApply> dataList = new ArrayList<>();
    /**
     * Filter sent with every list request, taken from the "status" argument in handIntent;
     * Bundle.getString gives null when that key is absent.
     */
    private String status = "";
    /**
     * Page counter: reset to 1 on pull-down and raised by one on pull-up in
     * _requestStoreApplyList.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        status = bundle.getString("status");
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        initPullRefreshView(contentView);
        // mRefreshListener is the only caller of _requestStoreApplyList, so this programmatic
        // pull-down, with 100 as its delay argument, is what triggers the first load.
        plv_data.doPullRefreshing(true, 100);
    }


    private void initPullRefreshView(View contextView) {
        tv_nodata = contextView.findViewById(R.id.tv_nodata);
        plv_data = contextView.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Only pull-down is enabled; scroll and pull-up loading are off, so requests normally
        // arrive with pullToRefresh true.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // setDivider(null) sets the divider height to zero, so this call must come after it;
        // together they leave transparent 10dp gaps between rows instead of lines.
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10f));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter starts over the still-empty dataList; onSuccess later swaps in the server
        // list through setData.
        adapter = new StoreApplyAdapter(getActivity(), dataList);
        adapter.setListener(storeApplyListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestStoreApplyList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestStoreApplyList(false);
        }
    };

    /**
     * 用于从列表页面,跳转到详情页面时监听事件的声明
     */
    private OnStoreApplyListener storeApplyListener = new OnStoreApplyListener() {
        @Override
        public void onStoreApplyClick(int position, VoStoreApply app) {
            // Opens UserH5Activity at the store-detail address, passing the tapped item's id and
            // status plus two true flags.
            Intent intent = new Intent(getActivity(), UserH5Activity.class);
            intent.putExtra("url", UserWap.WAP_STORE_DETAIL);
            intent.putExtra("id", app.getId());
            intent.putExtra("showTitle",true);
            intent.putExtra("isCheck",true);
            intent.putExtra("status",app.getStatus());
            startActivity(intent);
        }
    };
    /**
     * Public reload for the host screen; plv_data is only assigned in initView, so calling this
     * before the view exists throws a NullPointerException.
     */
    public void refresh(){
        plv_data.doPullRefreshing(true, 100);
    }

    private void _requestStoreApplyList(final boolean pullToRefresh) {
        // Example: with page at 3 and pullToRefresh false, page becomes 4; any pull-down resets it
        // to 1.
        page = pullToRefresh ? 1 : page + 1;
        if (pullToRefresh) {
            // A fresh load drops any footer left over from earlier paging.
            removeFooterView();
        }
        ApiImpl.getStoreApplyList(getActivity(), false, status, new ApiCallBack<RespStoreApplyList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because this callback does not know which gesture
                // started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                // The empty-state text follows the adapter's row count, so a request that ends
                // without onSuccess keeps whatever rows were shown before.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errorType) {

            }

            @Override
            public void onUpProgress(long progress, long total, float percent, long speed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespStoreApplyList resp, int requestId) {

            }

            @Override
            public void onSuccess(RespStoreApplyList resp) {
                if (null == resp) {
                    return;
                }
                // The response replaces the whole list rather than appending to it; a null
                // response or null data leaves the current rows in place.
                dataList = resp.getData();
                if (null == dataList) {
                    return;
                }
                // The adapter is already built in initPullRefreshView, so the else branch is the
                // usual path; the first branch rebuilds it with the click listener.
                if (adapter == null) {
                    adapter = new StoreApplyAdapter(getActivity(), dataList);
                    adapter.setListener(storeApplyListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }
        });
    }

    /**
     * Footer currently attached to lv_data, or null when none is attached.
     */
    View footerView;

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            // Clearing the field makes a repeated call do nothing.
            footerView = null;
        }
    }
}
