/*
 * Shows a pull-to-refresh list of messages of one type, loaded a page at a time through
 * ApiImpl.getMsgList and drawn by MsgListAdapter. handIntent reads the title and type first.
 * initViews then builds the list and starts a refresh, which reaches _requestMsgList through
 * mRefreshListener. Successive requests update the shared state: the page counter, the list
 * reference shared with the adapter, and the footer view. Row taps come back through onMsgListner.
 * They open OrderActivity, or ServiceInfoActivity for type 10.
 */
package qn.qianniangy.net.message.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.message.api.ApiImpl;
import qn.qianniangy.net.message.entity.RespMsgList;
import qn.qianniangy.net.message.entity.VoMsg;
import qn.qianniangy.net.message.entity.VoMsgList;
import qn.qianniangy.net.message.listener.OnMsgActionListener;
import qn.qianniangy.net.message.ui.adapter.MsgListAdapter;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.ui.ServiceInfoActivity;

public class MsgListActivity extends BaseActivity {

    private static final String TAG = "plugin-message:MsgListActivity";
    /**
     * 报名链接
     */
    public static final String WAP_MEET_BAOMING_DETAIL = "https://h5.company.example/YS/#/baomingDetail";

    /**
     * Starts empty. A pull refresh replaces it with the response's own list object, which is then
     * handed to the adapter, so later load-more pages are appended into the same list the adapter
     * reads.
     */
    private List<VoMsg> dataList = new ArrayList<>();
    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;
    private MsgListAdapter adapter;

    /**
     * 下拉/上拉相关变量
     */
    private int page = 1;
    /**
     * 消息类型;
     */
    private int type = 1;

    /**
     * Default title. handIntent overwrites it, possibly with null, and initViews falls back to the
     * same text when it is empty.
     */
    private String title = "消息列表";

    /**
     * Non-null only while the end-of-list footer is attached. removeFooterView relies on this so
     * it does not detach twice.
     */
    View footerView;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_pull_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Gives null when the extra is absent, and initViews covers that case. A missing type
        // falls back to 1.
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initViews() {
        setTitle(true, TextUtils.isEmpty(title) ? "消息列表" : title);
        initPullRefreshView();
        // Starts a refresh from code, so the first page loads through the same listener path as a
        // user pull.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView() {
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Only pull-down is on at first. onSuccess turns load-more on once the server reports more
        // rows than are shown.
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);

        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // With the divider drawable cleared, this height only adds 10 dp of empty space between
        // rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        //透明的点击背景
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设置滚动无滚动条
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestMsgList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestMsgList(false);
        }
    };

    /**
     * true resets to page 1. false moves to the next page before the request, and onFail undoes
     * that move. Example: with page 3 shown, a pull-up sets page 4; if that call fails, page goes
     * back to 3.
     */
    private void _requestMsgList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page = page + 1;
        }
        // A refresh drops the end-of-list footer from an earlier load, because the new first page
        // may not be the last one.
        if (isPull) {
            //初始化脚部
            removeFooterView();
        }
        ApiImpl.getMsgList(mContext, false, page, type, new ApiCallBack<RespMsgList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespMsgList object, int scope) {

            }

            @Override
            public void onFinish() {
                // Both refresh indicators are closed here, whichever direction started the
                // request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                // With no adapter yet, because no response with a list has arrived, the empty text
                // shows. Otherwise it shows only when the adapter holds zero rows.
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(RespMsgList response) {
                if (response == null) {
                    return;
                }
                VoMsgList data = response.getData();
                if (data == null) {
                    return;
                }
                List<VoMsg> msgList = data.getMsgList();
                // A missing rowCount counts as 0. That sends the code below into the all-loaded
                // branch without adding a footer.
                int rowCount = data.getRowCount() != null ? data.getRowCount() : 0;
                //消息列表
                if (msgList != null) {
                    if (isPull)// 下拉刷新，需要新创建数据对象
                    {
                        // The response list replaces the reference outright; the old list is not
                        // cleared.
                        dataList = msgList;
                    } else if (adapter != null && adapter.getCount() < rowCount)// 上拉加载时，有数据再加载
                    {
                        // Pages are appended only while fewer rows are shown than rowCount.
                        // Example: 20 shown with rowCount 20 leaves the list unchanged even if
                        // this page has items.
                        dataList.addAll(msgList);
                    }

                    // 首次创建适配器，之后只更新数据
                    if (adapter == null) {
                        // Created on the first successful response that has a list. The listener
                        // is set before the ListView receives the adapter.
                        adapter = new MsgListAdapter(mContext, dataList);
                        adapter.setListener(onMsgListner);
                        lv_data.setAdapter(adapter);
                    } else {
                        // Rebinds the reference and notifies the view, which also covers rows
                        // appended in place.
                        adapter.setData(dataList);
                    }
                    // 加载结束后判断是否已经加载了所有的数据，是则不允许在上拉加载
                    if (adapter.getCount() < rowCount) {
                        // More rows exist, e.g. 10 shown of rowCount 25, so pull-up and scroll
                        // loading are turned on.
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // The footer marks the end only when the server reported rows. An empty
                        // result shows just the no-data text.
                        if (rowCount > 0) {
                            addFooterView();
                        }
                    }
                }
            }

            @Override
            public void onHandJson(String response) {

            }

            @Override
            public void onFail(int statusCode) {
                // Undoes the increment from a failed load-more so the same page is requested next
                // time. A failed refresh keeps page 1.
                if (!isPull && page > 1) {
                    page = page - 1;
                }
            }
        });
    }

    /**
     * 接口返回数据解析完成后添加脚部
     */
    private void addFooterView() {
        //脚部
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        // The reference is kept so removeFooterView can detach exactly this view.
        lv_data.addFooterView(footerView);
    }

    /**
     * 移除脚部
     */

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * 消息监听器
     */
    private OnMsgActionListener onMsgListner = new OnMsgActionListener() {
        @Override
        public void onMsgOrderRecive(int position, VoMsg msg) {
            // 前往接单详情
            Intent intent = new Intent(mContext, OrderActivity.class);
            // Opens OrderActivity with the defaultTab extra set to 3. Nothing from the message is
            // passed on.
            intent.putExtra("defaultTab", 3);
            startActivity(intent);
        }

        @Override
        public void onMsgMeetDetail(int position, VoMsg msg) {
            //会议提醒
            if (msg.getType() == 10) {
                // Only type 10 opens ServiceInfoActivity, and no data from the message goes with
                // it.
                Intent intentforWeb = new Intent(mContext, ServiceInfoActivity.class);
                startActivity(intentforWeb);
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event, and in onPause the pause event, to UmApp with this activity.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
