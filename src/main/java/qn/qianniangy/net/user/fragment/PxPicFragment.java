/*
 * Shows a paged list of items requested with the fixed type 1, and each tap opens a detail web
 * page for that item's id. Setup binds an adapter to dataList and then starts a pull-down that
 * loads page 1. A pull-down replaces the list and turns on loading more, while a pull-up appends
 * the next page. The end of the data is found only when a page comes back empty. That turns
 * loading more off and, on a pull-up, adds the footer view.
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
import qn.qianniangy.net.user.adapter.PxPicAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.RespPxList;
import qn.qianniangy.net.user.entity.VoPx;
import qn.qianniangy.net.user.entity.VoPxList;
import qn.qianniangy.net.user.listener.OnPxListener;
import qn.qianniangy.net.user.ui.UserH5Activity;

public class PxPicFragment extends BaseFragment {

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private List<VoPx> dataList = new ArrayList<VoPx>();
    private PxPicAdapter adapter;
    /**
     * Fixed at 1 for every request, because handIntent ignores the arguments.
     */
    private int type = 1;
    /**
     * One-based page of the latest request. It is reset by a pull-down, moved on by a pull-up and
     * stepped back in onFail.
     */
    private int page = 1;
    /**
     * Non-null only while the end-of-list footer is attached, which keeps removeFooterView from
     * removing it twice.
     */
    View footerView;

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
        // Runs a pull-down refresh straight after setup, and that refresh is what loads page 1.
        pl_data.doPullRefreshing(true, 300);

    }

    private void initPullRefreshView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        pl_data = (PullToRefreshListView) view.findViewById(R.id.pl_data);
        pl_data.setPullRefreshEnabled(true);
        // Loading more stays off until a pull-down returns at least one item.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter starts on the same list object as dataList. Later pull-downs replace that
        // reference, so the list is passed back in through setData.
        adapter = new PxPicAdapter(getActivity(), dataList);
        adapter.setListener(onPxListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestPxList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestPxList(false);
        }
    };

    private OnPxListener onPxListener = new OnPxListener() {
        @Override
        public void onPxItemClick(int position, VoPx px) {
            // The detail activity gets the detail URL constant and the tapped item's id as extras.
            Intent intent = new Intent(getActivity(), UserH5Activity.class);
            intent.putExtra("url", UserWap.WAP_PX_DETAIL);
            intent.putExtra("id", px.getId());
            startActivity(intent);
        }
    };

    private void _requestPxList(final boolean isPullDown) {
        if (isPullDown) {
            page = 1;
        } else {
            // The page number moves on before the request; a failed pull-up steps it back so the
            // same page is asked for again.
            page++;
        }
        if (isPullDown) {
            // The footer is dropped before a full reload so that it is shown only for a list the
            // new request completes.
            removeFooterView();
        }
        ApiImpl.getPxList(getActivity(), false, page, type, new ApiCallBack<RespPxList>() {
            @Override
            public void onFinish() {
                // One callback serves both directions, so both refresh indicators are closed.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The empty text is tied to the adapter's count, so a failed request leaves
                    // the earlier rows and the hidden empty text as they were.
                    tv_nodata.setVisibility(adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(RespPxList response) {
                if (response == null) {
                    // A null response or null data leaves the list and the loading flags as they
                    // were.
                    return;
                }
                VoPxList dt = response.getData();
                if (dt == null) {
                    return;
                }
                List<VoPx> pxList = dt.getPxList();
                if (pxList != null && pxList.size() > 0) {
                    if (isPullDown) {
                        // Any non-empty first page enables loading more, so even a short list
                        // allows one pull-up. Example: with 8 items in all, page 1 brings 8, and
                        // the pull-up for page 2 comes back empty, which adds the footer and ends
                        // loading.
                        dataList = pxList;
                        removeFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        // Appends to the list adopted from the last pull-down, which is the
                        // server's list object rather than the one created in the field
                        // initializer.
                        dataList.addAll(pxList);
                    }
                    if (adapter == null) {
                        adapter = new PxPicAdapter(getActivity(), dataList);
                        adapter.setListener(onPxListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                } else {
                    // The footer is removed first so that the pull-up branch below leaves exactly
                    // one footer attached.
                    removeFooterView();
                    if (isPullDown) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        // An empty pull-down clears the items on screen with a fresh list. The
                        // adapter is non-null here because initPullRefreshView always creates it.
                        dataList = new ArrayList<>();
                        adapter.setData(dataList);
                    } else {
                        // The footer marks the end of the data after a pull-up brings nothing new.
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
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
            public void onHandle(RespPxList response, int code) {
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
        // reference afterwards.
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
