/*
 * Shows a pull-to-refresh list of the user's meetings for one meeting type, read as "type" from
 * the fragment's bundle, and loads it page by page through ApiImpl.getMyMeetList. The page number
 * is advanced before each pull-up request, and rollbackPage steps it back when the reply fails, is
 * null or holds no rows. A pull-down or refresh() reloads page 1 and replaces the list. A pull-up
 * appends while the adapter holds fewer rows than the reported total, and that total also decides
 * whether loading stays on or an end footer is shown. Tapping a meeting opens MeetOrderActivity
 * for its order.
 */
package qn.qianniangy.net.meet.fragment;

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
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMyMeetList;
import qn.qianniangy.net.meet.entity.VoMyMeet;
import qn.qianniangy.net.meet.entity.VoMyMeetList;
import qn.qianniangy.net.meet.listener.OnMyMeetListener;
import qn.qianniangy.net.meet.ui.MeetOrderActivity;
import qn.qianniangy.net.meet.ui.adapter.MyMeetListAdapter;

/**
 * @Description: 会议工作台-会议列表
 */
public class MeetInviteFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private TextView tv_nodata;
    private ListView lv_data;

    private List<VoMyMeet> dataList = new ArrayList<>();
    private MyMeetListAdapter adapter;
    /**
     * Meeting type id sent with each request; handIntent replaces this 1 with the bundle's "type",
     * which Bundle.getInt returns as 0 when the key is absent.
     */
    private int type = 1;
    /**
     * Page of the request most recently sent, advanced before the call; rollbackPage undoes the
     * advance of a pull-up that brought no rows.
     */
    private int page = 1;
    /**
     * Footer shown once every row is loaded; removed and cleared at the start of each pull-down.
     */
    View footerView;

    /**
     * 获取fragment的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meet_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle arg) {
        type = arg.getInt("type");
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initPullRefreshView(rootView);//初始化下拉刷新
        // Starts the first load as a pull-down refresh, so the list begins at page 1.
        plv_data.doPullRefreshing(true, 100);
    }

    // 点击事件监听
    private OnMyMeetListener onMyMeetListener = new OnMyMeetListener() {
        @Override
        public void onMyMeetClick(int position, VoMyMeet vo) {
            Intent intent = new Intent(getActivity(), MeetOrderActivity.class);
            // The row's id goes out under the key "orderId", next to its mId and meeting name.
            intent.putExtra("orderId", vo.getId());
            intent.putExtra("mId", vo.getmId());
            intent.putExtra("meetName", vo.getMeetName());
            startActivity(intent);
        }

    };

    /**
     * 刷新的监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        /**
         * 下拉刷新的实现
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInfoList(true);
        }

        /**
         * 上拉加载的实现
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInfoList(false);
        }
    };

    /**
     * 初始化下拉刷新
     */
    private void initPullRefreshView(View rootView) {
        plv_data = (PullToRefreshListView) rootView.findViewById(R.id.pl_data);
        tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        plv_data.setPullRefreshEnabled(true);//打开下拉刷新
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);//不打开上拉刷新
        plv_data.setOnRefreshListener(mRefreshListener);//设置刷新的监听
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));// 分割线高度
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));//点击后去掉listView的背景
        lv_data.setVerticalScrollBarEnabled(false);
        // Adapter starts over the empty dataList so the list view has one before the first reply;
        // onSuccess then feeds it through setData.
        adapter = new MyMeetListAdapter(getActivity(), dataList);
        adapter.setListener(onMyMeetListener);
        lv_data.setAdapter(adapter);
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        // Calls the loader directly rather than through plv_data, so no pull-down animation is
        // started; plv_data must already exist because onFinish uses it.
        _requestInfoList(true);
    }

    private void _requestInfoList(final boolean isPullDown) {
        if (!isPullDown) {
            // Example: from page 2 a pull-up moves page to 3 and requests page 3; a failure then
            // rolls it back to 2.
            page += 1;
        } else {
            page = 1;
        }
        // reqPage records which page this request is for, so rollbackPage can tell whether a later
        // request has since moved page.
        final int reqPage = page;
        if (isPullDown) {
            removeFooterView();
        }
        // page still equals reqPage here, since nothing changes it between the capture and the
        // call.
        ApiImpl.getMyMeetList(getActivity(), false, type, page, new ApiCallBack<RespMyMeetList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandle(RespMyMeetList respMyMeetList, int msgCode) {

            }

            @Override
            public void onSuccess(RespMyMeetList respMyMeetList) {
                if (respMyMeetList == null) {
                    // A null reply counts as a failed page: a pull-up's advance is undone and the
                    // list is left unchanged.
                    rollbackPage(isPullDown, reqPage);
                    return;
                }
                VoMyMeetList data = respMyMeetList.getData();
                if (data == null) {
                    rollbackPage(isPullDown, reqPage);
                    return;
                }
                List<VoMyMeet> voInfoArrayList = data.getMyMeetList();
                // A null or empty list also rolls back a pull-up, so the next pull-up asks for the
                // same page again; an empty pull-down still goes on below and clears the list.
                if (voInfoArrayList == null || voInfoArrayList.isEmpty())
                    rollbackPage(isPullDown, reqPage);
                // A missing row total counts as 0, which turns pull-up loading off and adds no
                // footer.
                int rowCount = data.getRowCount() != null ? data.getRowCount() : 0;
                if (voInfoArrayList != null) {
                    if (isPullDown) {
                        dataList = voInfoArrayList;
                    } else {
                        // Rows are appended only while fewer than rowCount are shown; a reply that
                        // arrives after all rows are present is dropped.
                        if (adapter != null && adapter.getCount() < rowCount) {
                            dataList.addAll(voInfoArrayList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new MyMeetListAdapter(getActivity(), dataList);
                        adapter.setListener(onMyMeetListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    // Example: rowCount 30 with 20 shown keeps pull and scroll loading on; at 30
                    // shown they go off and, since rowCount is above 0, the footer is added.
                    if (adapter.getCount() < rowCount) {// 还可以再加载
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {// 已经加载完了所有的数据
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // 添加页脚
                        if (rowCount > 0)
                            addFooterView();
                    }
                }
            }

            @Override
            public void onFail(int msgCode) {
                // A failed request steps back a pull-up's page advance; the page of a pull-down is
                // left at 1.
                rollbackPage(isPullDown, reqPage);
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Both refresh states are completed because this callback serves pull-down and
                // pull-up alike.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Undoes a pull-up's advance only while page still holds the requested number. Example: page 3
     * is requested, then a pull-down resets page to 1 before the failure arrives; 1 differs from
     * 3, so page stays 1 instead of becoming 2.
     */
    private void rollbackPage(boolean isPullDown, int requested) {
        if (!isPullDown && page == requested) {
            page = requested - 1;
        }
    }

    /**
     * 数据加载完后添加一个提示
     */
    private void addFooterView() {
        // Each call inflates a fresh footer and stores it so removeFooterView can detach that
        // exact view.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * 移除脚部提示
     */
    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            // Cleared so removeFooterView does nothing until the next footer is added.
            footerView = null;
        }
    }
}
