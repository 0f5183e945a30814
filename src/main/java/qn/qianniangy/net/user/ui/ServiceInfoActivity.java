/*
 * Lists service-provider records in a pull-to-refresh list that loads everything in one request,
 * with paging turned off. A pull-down calls _requestServerInfo, whose callback removes the
 * end-of-list footer on start and fills or updates the adapter on success, then adds the footer
 * again. On finish it ends the refresh and toggles the empty label. The adapter and footerView
 * persist across refreshes: the adapter is built once and then updated, while the footer is
 * removed and inflated again each time.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.ServiceListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespServiceInfoList;
import qn.qianniangy.net.user.entity.VoServiceInfo;
import qn.qianniangy.net.user.listener.OnServiceInfoListener;

/**
 * 服务商信息
 */
public class ServiceInfoActivity extends BaseActivity {

    private static final String TAG = "plugin-user:ServiceInfoActivity";

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private ServiceListAdapter adapter;
    private List<VoServiceInfo> dataList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "服务商信息");
        initPullRefreshView();
        pl_data.doPullRefreshing(true, 100L);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        // The height must be set after setDivider(null), which resets the divider height to zero;
        // in this order the rows get 10dp of empty space between them and no drawn line.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10.0F));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestServerInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    private OnServiceInfoListener onServiceInfoListener = new OnServiceInfoListener() {
        @Override
        public void onServiceInfoClick(int position, VoServiceInfo info) {

        }

        @Override
        public void onServiceOpenImageClick(int position, VoServiceInfo info) {
            // Only a non-empty image path opens the preview. It is sent as a one-item list at
            // position 0, together with ConfigPrefs.getOssUrl() under "ossUrl".
            String openimage = info.getOpenimage();
            if (!TextUtils.isEmpty(openimage)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(openimage);
                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                intent.putExtra("currentPosition", 0);
                startActivity(intent);
            }
        }
    };

    private void _requestServerInfo() {
        ApiImpl.getServiceInfo(mContext, false, new ApiCallBack<RespServiceInfoList>() {
            @Override
            public void onHandle(RespServiceInfoList resp, int method) {

            }

            @Override
            public void onSuccess(RespServiceInfoList resp) {
                // A null response or null data returns early, so no adapter is built, no footer is
                // added and any earlier rows stay on screen.
                if (resp == null) {
                    return;
                }
                dataList = resp.getData();
                if (dataList == null) {
                    return;
                }
                // The adapter and its click listener are created on the first successful load
                // only; later loads reuse the adapter through setData.
                if (adapter == null) {
                    adapter = new ServiceListAdapter(mContext, dataList);
                    adapter.setListener(onServiceInfoListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
                // These flags repeat the setup in initPullRefreshView, keeping pull-up and scroll
                // loading off after every load.
                pl_data.setPullRefreshEnabled(true);
                pl_data.setScrollLoadEnabled(false);
                pl_data.setPullLoadEnabled(false);
                addFooterView();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onStart() {
                // Removing the footer before each request keeps footers from piling up, since
                // onSuccess adds a new one each time; a request that fails leaves the list with no
                // footer.
                removeFooterView();
            }

            @Override
            public void onFinish() {
                // Both completion calls run regardless of what onSuccess did, so the refresh
                // indicator also clears after an early return.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // Example: a load that returns an empty list creates an adapter with count 0,
                    // so the empty label shows; three records hide it. With no adapter at all, the
                    // label is always shown.
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    View footerView;

    // 接口无分页
    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * Nulling the field makes a repeated call do nothing, including a call made before any footer
     * was added.
     */
    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
