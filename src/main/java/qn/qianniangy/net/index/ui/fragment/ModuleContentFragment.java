/*
 * Shows one page of content items for a single id as a pull-to-refresh list, loaded page by page
 * from ApiImpl.getModuleContentList. A pull-down resets to page 1 and replaces the list; a pull-up
 * asks for the next page and appends it. Both use the shared page counter and dataList, so loads
 * depend on the order they run in. The server's rowCount decides whether loading more stays on,
 * and an end-of-list footer appears once every row is shown. Tapping an item opens a web page, a
 * video player or a VIEW intent, chosen by the item's type string.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespModuleContentList;
import qn.qianniangy.net.index.entity.VoModuleContentInfo;
import qn.qianniangy.net.index.entity.VoModuleContentList;
import qn.qianniangy.net.index.listener.OnModuleContentListener;
import qn.qianniangy.net.index.ui.WebContentActivity;
import qn.qianniangy.net.index.ui.adapter.ModuleContentAdapter;
import qn.qianniangy.net.index.util.PageUtil;

public class ModuleContentFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;

    /**
     * Backs the adapter; a pull-down replaces this reference with the server's list, and a pull-up
     * appends to it, so the adapter must be handed the current list after each load.
     */
    private List<VoModuleContentInfo> dataList = new ArrayList<>();
    private ModuleContentAdapter adapter;

    /**
     * Sent with every content request; stays "" unless handIntent finds an "id" entry, which
     * ModuleFragment puts in each tab's arguments.
     */
    private String id = "";

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPullRefreshView(view);
        // Starts a refresh right away, which reaches mRefreshListener's pull-down callback and so
        // loads page 1 without the user pulling.
        plv_data.doPullRefreshing(true,300);
    }

    private void initPullRefreshView(View view) {
        tv_nodata = view.findViewById(R.id.tv_nodata);
        plv_data = view.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Loading more stays off until a response shows that rowCount is larger than the rows now
        // in the list.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);

        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(),1));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

        // Because the adapter is built here, before any request, onSuccess normally takes its
        // setData branch rather than creating a new adapter.
        adapter = new ModuleContentAdapter(getActivity(), dataList);
        adapter.setListener(contentListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestModuleContentList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestModuleContentList(false);
        }
    };

    private OnModuleContentListener contentListener = new OnModuleContentListener() {
        @Override
        public void onContentClick(int position, VoModuleContentInfo itemData) {
            String type = itemData.getType();
            // A missing type cannot be routed, so the user gets a toast and nothing opens.
            if(TextUtils.isEmpty(type)){
                BaseToast.showToast(getActivity(),"type为空");
            } else {
                // Any type other than "0" to "3" leaves i at -1, which falls to default, so the
                // tap does nothing.
                int i = -1;
                String content = itemData.getContent();
                switch (type){
                    case "0":
                        i = 0;
                        break;
                    case "1":
                        i = 1;
                        break;
                    case "2"://视频
                        i = 2;
                        break;
                    case "3"://文件（链接）
                        i = 3;
                        break;
                }
                switch (i){
                    // Types "0" and "1" share the same path: the whole item is passed as the
                    // "content" extra, so VoModuleContentInfo must be something an Intent extra
                    // can carry.
                    case 0:
                    case 1:
                        Intent intent = new Intent(getActivity(), WebContentActivity.class);
                        intent.putExtra("title", itemData.getTitle());
                        intent.putExtra("content",itemData);
                        startActivity(intent);
                        break;
                    case 2:
                        PageUtil.openVideo(getActivity(),itemData.getContent(),itemData.getCover(),itemData.getTitle(),true);
                        break;
                    case 3:
                        Uri uri;
                        if(content.startsWith("http") || content.startsWith("HTTP")){
                            uri = Uri.parse(content);
                        } else {
                            uri = Uri.parse(ConfigPrefs.getOssUrl() + content);
                        }
                        Intent intent2 = new Intent();
                        // An implicit VIEW intent lets the system choose an app for the URI; if no
                        // app can handle it, startActivity throws.
                        intent2.setAction("android.intent.action.VIEW");
                        intent2.setData(uri);
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Next page to request, 1-based. For example, a pull-down sets it to 1 and a pull-up moves it
     * to 2; if that pull-up fails, onFail puts it back to 1.
     */
    private int page = 1;
    private void _requestModuleContentList(final boolean isPull){
        if(isPull){
            page = 1;
        } else {
            page += 1;
        }

        if(isPull){
            // Only a full refresh can bring back more rows, so the end-of-list footer from the
            // last load is taken away first.
            removeFooterView();
        }
        ApiImpl.getModuleContentList(getActivity(), false, page, id, new ApiCallBack<RespModuleContentList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both pull states are reset whichever way the request was started, on success or
                // failure alike, and then the empty-view text is set from the adapter's current
                // count.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null){
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long timeLeft) {
            }

            @Override
            public void onSuccess(RespModuleContentList respModuleContentList) {
                if(respModuleContentList == null)return;
                VoModuleContentList voModuleContentList = respModuleContentList.getData();
                if(voModuleContentList == null)return;
                List<VoModuleContentInfo> contentInfoList = voModuleContentList.getContentInfoList();
                // A missing rowCount counts as 0, which keeps loading more off and stops the
                // footer from being added.
                int rowCount = voModuleContentList.getRowCount() != null ? voModuleContentList.getRowCount() : 0;
                if(contentInfoList != null){
                    if(isPull){
                        dataList = contentInfoList;
                    } else {
                        // Appends only while fewer rows are shown than the server reports. With 20
                        // shown and a rowCount of 20, the page is dropped.
                        if(adapter != null && adapter.getCount() < rowCount){
                            dataList.addAll(contentInfoList);
                        }
                    }

                    if(adapter == null){
                        adapter = new ModuleContentAdapter(getActivity(), dataList);
                        adapter.setListener(contentListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // For example, rowCount 45 with 20 rows shown turns scroll and pull-up loading
                    // on; once 45 are shown, loading is turned off and the footer is added.
                    if(adapter.getCount() < rowCount){//判断list长度，小于rowCount可以loadMore
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // addFooterView inflates a new footer each time it runs, and only the last
                        // one is kept in footerView for removeFooterView.
                        if (rowCount > 0) addFooterView();
                    }
                }
            }

            @Override
            public void onHandle(RespModuleContentList respModuleContentList, int i) {
            }

            @Override
            public void onFail(int i) {
                // Only a pull-up moved the counter forward, so only that case steps it back,
                // letting the next pull-up ask for the same page again.
                if(!isPull){
                    page -= 1;
                }
            }

            @Override
            public void onHandJson(String s) {
            }
        });
    }

    /**
     * Holds the footer now attached to lv_data, or null when none is attached; removeFooterView
     * relies on this to detach it.
     */
    View footerView;
    private void addFooterView(){
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView(){
        if(footerView != null){
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

}
