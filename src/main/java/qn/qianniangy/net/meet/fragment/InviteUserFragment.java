/*
 * Shows a pull-to-refresh list of invited users for one meeting id and status taken from the
 * fragment's bundle, fetched page by page through ApiImpl.getInviteUserList. A pull-down reloads
 * page 1 and replaces the list, while a pull-up asks for the page after the last one received and
 * appends it. The page, dataList and adapter fields carry that state from one reply to the next.
 * After each reply the reported row total decides whether pull-up loading stays on or an
 * end-of-list footer is shown, and onFinish ends both refresh animations and toggles the no-data
 * text. Tapping a row opens InviteUserInfoActivity with that user.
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
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespInviteUser;
import qn.qianniangy.net.meet.entity.VoInviteUser;
import qn.qianniangy.net.meet.entity.VoInviteUserList;
import qn.qianniangy.net.meet.listener.OnInviteUserListener;
import qn.qianniangy.net.meet.ui.InviteUserInfoActivity;
import qn.qianniangy.net.meet.ui.adapter.MeetInviteUserAdapter;

/**
 * @Description: “会议工作台”-“邀约用户”
 */
public class InviteUserFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private TextView tv_nodata;
    private ListView lv_data;

    /**
     * Meeting id sent with every list request; bundle.getString gives null when the "mid" key is
     * absent, replacing this empty default.
     */
    private String mid = "";
    /**
     * Status filter sent with every request; 0 when the bundle has no "status" entry.
     */
    private int status = 0;
    /**
     * Last page number actually received, not the last one requested: only onSuccess changes it,
     * so a failed or empty pull-up leaves it as it was.
     */
    private int page = 1;

    /**
     * Backing list for the adapter; a pull-down swaps in the list object from the reply, and later
     * pull-ups append into that same object.
     */
    private List<VoInviteUser> dataList = new ArrayList<>();
    private MeetInviteUserAdapter adapter;
    /**
     * Footer shown once every row is loaded, kept here so a pull-down can remove it before
     * reloading.
     */
    View footerView;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_pull_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        mid = bundle.getString("mid");
        status = bundle.getInt("status", 0);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // plv_data is only assigned in initPullRefreshView, so before initView has run this shows
        // an error toast instead of reloading.
        if (plv_data != null)
            plv_data.doPullRefreshing(true, 100);
        else
            BaseToast.showToast(getActivity(), "数据错误");
    }

    @Override
    protected void initView(View rootView, Bundle onSavedInstanceState) {
        initPullRefreshView(rootView);
        // Starts the first load as a pull-down refresh, the same path refresh() uses, so the list
        // begins at page 1.
        plv_data.doPullRefreshing(true, 100);
    }

    // 点击事件监听
    private OnInviteUserListener inviteUserListener = new OnInviteUserListener() {

        @Override
        public void onInviteUserClick(int position, VoInviteUser vo) {
            Intent intent = new Intent(getActivity(), InviteUserInfoActivity.class);
            // The id is sent on its own and again inside the whole vo; putExtra with vo requires
            // VoInviteUser to be Serializable or Parcelable.
            intent.putExtra("id", vo.getId());
            intent.putExtra("vo", vo);
            startActivity(intent);
        }
    };

    private void initPullRefreshView(View rootView) {
        plv_data = (PullToRefreshListView) rootView.findViewById(R.id.pl_data);
        tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        // Only pull-down is on at first; pull-up and scroll loading stay off until a reply shows
        // more rows than the adapter holds.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // Converts 10dp to pixels for the current screen density to space the rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));// 分割线高度
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter is built over the initial empty dataList so the list view has one before any
        // reply; onSuccess then feeds it through setData.
        adapter = new MeetInviteUserAdapter(getActivity(), dataList);
        adapter.setListener(inviteUserListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInviteUserList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Reached only once onSuccess has switched pull or scroll loading on.
            _requestInviteUserList(false);
        }
    };

    /**
     * isPullDown true reloads from page 1 (pull-down); false requests the next page. The page
     * number changes only once that page arrives, so from page 2 a pull-up asks for page 3.
     */
    private void _requestInviteUserList(final boolean isPullDown) {
        // reqPage is final so the callback can commit it to page after the reply arrives.
        final int reqPage = isPullDown ? 1 : page + 1;
        if (isPullDown) {
            // Removing the old footer first keeps a second one from being stacked when the reload
            // again finds every row loaded.
            removeFooterView();
        }
        ApiImpl.getInviteUserList(getActivity(), false, mid, status, reqPage, new ApiCallBack<RespInviteUser>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandle(RespInviteUser respInviteUser, int msgCode) {

            }

            @Override
            public void onSuccess(RespInviteUser respInviteUser) {
                // A null reply or null data returns without touching the list or the paging
                // controls.
                if (respInviteUser == null)
                    return;
                VoInviteUserList data = respInviteUser.getData();
                if (data == null)
                    return;
                List<VoInviteUser> dataList = data.getDataList();
                // A missing row total counts as 0, which later turns pull-up loading off and skips
                // the footer.
                int rowCount = data.getRowCount() != null ? data.getRowCount() : 0;
                if (dataList != null) {
                    // A pull-down commits page 1 even for an empty reply, but an empty pull-up
                    // leaves page alone. Example: at page 2 an empty page-3 reply keeps page at 2,
                    // so the next pull-up asks for page 3 again.
                    if (isPullDown || !dataList.isEmpty()) {
                        page = reqPage;
                    }
                    if (isPullDown) {
                        InviteUserFragment.this.dataList = dataList;
                    } else {
                        // Appends only while the adapter holds fewer rows than the reported total;
                        // with 20 shown and rowCount 20, a late reply is dropped.
                        if (adapter != null && adapter.getCount() < rowCount) {
                            InviteUserFragment.this.dataList.addAll(dataList);
                        }
                    }
                    // adapter is already set in initPullRefreshView, so this branch runs only if
                    // the callback finds it missing.
                    if (adapter == null) {
                        adapter = new MeetInviteUserAdapter(getActivity(), InviteUserFragment.this.dataList);
                        adapter.setListener(inviteUserListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(InviteUserFragment.this.dataList);
                    }
                    // Example: with rowCount 25 and 20 rows shown, pull and scroll loading are
                    // switched on; once 25 are shown they go off and the footer is added.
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

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Both completion calls are made because this one callback serves pull-down and
                // pull-up requests alike.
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
     * 加载完成后显示的提示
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
            // Clearing the reference makes the next removeFooterView do nothing until another
            // footer is added.
            footerView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
