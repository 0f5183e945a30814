/*
 * Shows one category's information list, loaded page by page from the server and refreshed by
 * pulling down, with load-more switched on only while items remain. The pull view's listener sends
 * both pull directions into _requestInfoList, whose callback merges each page into dataList and
 * hands it to the adapter. The adapter's item listener opens an item's detail page or toggles its
 * like through _requestSetInfoZan. dataList, page and footerView are shared by these callbacks,
 * and initView must run before any request because the callbacks use plv_data and lv_data.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoPage;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.entity.RespInfomationList;
import qn.qianniangy.net.index.entity.VoInformation;
import qn.qianniangy.net.index.entity.VoInformationList;
import qn.qianniangy.net.index.listener.OnInfomationListener;
import qn.qianniangy.net.index.ui.IndexWebActivity;
import qn.qianniangy.net.index.ui.adapter.InfomationAdapter;

public class InfomationFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;
    /**
     * Backs the adapter: a refresh replaces the list object, a load-more appends to it and a like
     * toggle replaces one element.
     */
    private List<VoInformation> dataList = new ArrayList<>();
    private InfomationAdapter adapter;
    /**
     * Sent with every page request; handIntent sets it from the arguments.
     */
    private String cateId = "";
    /**
     * 1-based page number of the last page requested.
     */
    private int page = 1;
    /**
     * Non-null only while the end-of-list footer is attached, so removeFooterView can tell whether
     * there is one to detach.
     */
    View footerView;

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
        // Bundle.getString returns null for a missing key, so this can replace the empty default
        // with null.
        cateId = bundle.getString("cateId");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPullRefreshView(view);
        // Starts a refresh from code, which goes through mRefreshListener and loads page 1 without
        // the user pulling.
        plv_data.doPullRefreshing(true, 300);
    }

    private void initPullRefreshView(View view) {
        tv_nodata = view.findViewById(R.id.tv_nodata);
        plv_data = view.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Load-more starts off and is switched on by the page callback only when the total
        // reported by the server is not yet reached.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter is built over the same dataList object that the callbacks later pass to
        // setData.
        adapter = new InfomationAdapter(getActivity(), dataList);
        adapter.setListener(infomationListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInfoList(true);
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInfoList(false);
        }
    };

    /**
     * A true flag restarts from page 1 and drops the end-of-list footer; false moves to the next
     * page. The page number is advanced before the request and rolled back if a load-more fails,
     * so the next pull asks for that page again.
     */
    private void _requestInfoList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isRefresh)
            removeFooterView();
        ApiImpl.getInfoList(getActivity(), false, page, cateId, new ApiCallBack<RespInfomationList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both completion calls run, so whichever indicator is active stops, and then the
                // empty text shows when the adapter holds no items.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespInfomationList data) {
                if (data == null) return;
                VoInformationList vo = data.getData();
                if (vo == null) return;
                List<VoInformation> informationList = vo.getInformationList();
                VoPage pages = vo.getPages();
                int totalCount = 0;
                if (pages != null && !TextUtils.isEmpty(pages.getTotalCount())) {
                    // totalCount stays 0 when pages or its count is missing; a non-numeric count
                    // makes parseInt throw NumberFormatException.
                    totalCount = Integer.parseInt(pages.getTotalCount());
                }
                if (informationList != null) {
                    if (isRefresh) {
                        // A refresh takes the response list as dataList, so later pages are
                        // appended to that list.
                        dataList = informationList;
                    } else {
                        // A later page is appended only while the shown count is below the total;
                        // once the total is reached, further pages are dropped.
                        if (adapter != null && adapter.getCount() < totalCount) {
                            dataList.addAll(informationList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new InfomationAdapter(getActivity(), dataList);
                        adapter.setListener(infomationListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    // With 25 in total and 20 shown, load-more stays on; when a later page brings
                    // the count to 25, pulling up is switched off and the footer is added.
                    if (adapter.getCount() < totalCount) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // The footer marks the end of a non-empty list; when the reported total is
                        // 0 none is added and the empty text covers that case.
                        if (totalCount > 0)
                            addFooterView();
                    }
                }
            }

            @Override
            public void onHandle(RespInfomationList respInfomationList, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int code) {
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void addFooterView() {
        // It is inflated without a parent because ListView.addFooterView attaches it itself.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        // The check keeps a refresh with no footer attached from calling removeFooterView.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    private OnInfomationListener infomationListener = new OnInfomationListener() {
        @Override
        public void onInfoClick(int pos, VoInformation vo) {
            // Opens the detail page in IndexWebActivity, passing the item's id with the detail
            // address.
            Intent intent = new Intent(getActivity(), IndexWebActivity.class);
            intent.putExtra("url", IndexWap.WAP_INFOMATION_DETAIL);
            intent.putExtra("id", vo.getId());
            startActivity(intent);

        }

        @Override
        public void onPlay(int pos, VoInformation vo) {

        }

        @Override
        public void onZan(int pos, VoInformation vo) {
            _requestSetInfoZan(pos, vo);
        }
    };

    /**
     * Sends the like request for one item and, on success, flips its like flag in the list; a
     * loading dialog is shown until the call finishes.
     */
    private void _requestSetInfoZan(int position, VoInformation vo) {
        ApiImpl.setInfoZan(getActivity(), false, vo.getId(), new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData data) {
                if (data == null) return;
                // The response carries no data, so the new state is the old local flag inverted.
                vo.setLike(!vo.isLike);
                // position has to index dataList, so the list must not be replaced between the
                // click and the response.
                dataList.set(position, vo);
                adapter.setData(dataList);
                // The toast text follows the flag that has just been flipped.
                BaseToast.showToast(getActivity(), vo.isLike ? "已点赞" : "已取消点赞");
            }

            @Override
            public void onHandle(RespNoData respNoData, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }
}
