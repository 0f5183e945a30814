/*
 * Lists the tool categories under the parent id taken from the "pId" extra and navigates when a
 * category is tapped. A pull-down refresh fetches the whole category list through
 * ApiImpl.getToolTypeList. The first non-empty result creates a ToolTypeAdapter and wires
 * onToolListener into it. Tapping a category fetches that category's children with the same call:
 * a non-empty child list opens ToolTypeNextActivity and an empty one opens ToolListActivity, both
 * receiving the category's name and id. Load-more stays disabled, so the list is a single page
 * closed by a footer.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.ToolTypeAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespToolTypeList;
import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolType;
import qn.qianniangy.net.user.entity.VoToolTypeList;
import qn.qianniangy.net.user.listener.OnToolListener;

public class ToolTypeActivity extends BaseActivity{

    private static final String TAG = "plugin-user:ToolTypeActivity";
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private ToolTypeAdapter adapter;
    private TextView tv_nodata;

    private List<VoToolType> dataList = new ArrayList<>();
    /**
     * Header text and parent category id both come from intent extras; each is null if its extra
     * is missing.
     */
    private String title = "";
    private String pId = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        title = intent.getStringExtra("title");
        pId = intent.getStringExtra("pId");
    }

    @Override
    protected void initViews() {
        // The screen title is whatever the caller passed as "title".
        setTitle(true, title);
        initPullRefreshView();
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        // Load-more is off from the start and stays off, because the category request carries no
        // page argument.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext,  10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // No adapter is set here; onSuccess creates one on the first non-empty result.
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _reuestToolTypeList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _reuestToolTypeList(false);
        }
    };

    private void _reuestToolTypeList(final boolean isReflash) {
        if(isReflash){
            page = 1;
        }else{
            page++;
        }
        if(isReflash){
            // The footer is dropped before reloading; a non-empty result adds a single new one.
            removeFooterView();
        }
        ApiImpl.getToolTypeList(mContext, false, pId, new ApiCallBack<RespToolTypeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long soFarBytes, long allSize, float progress, long speed) {

            }

            @Override
            public void onFinish() {
                // Unlike the detail list, this closes no dialog. tv_nodata stays visible while no
                // adapter exists, meaning no non-empty result has arrived yet, or while the
                // adapter has zero rows.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if(adapter == null){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int errorNum) {

            }

            @Override
            public void onHandle(RespToolTypeList object, int errorNum) {

            }

            @Override
            public void onSuccess(RespToolTypeList object) {
                // A null response or null data returns early, so the rows from the previous load
                // stay on screen.
                if(object == null){
                    return;
                }
                VoToolTypeList vo = object.getData();
                if(vo == null){
                    return;
                }

                // dataList is replaced even when the server sends null or an empty list; in that
                // case an existing adapter is emptied so no previous rows stay on screen.
                dataList = vo.getTypeList();
                if(dataList != null && dataList.size() > 0){
                    if(adapter == null){
                        adapter = new ToolTypeAdapter(mContext,dataList);
                        // The listener is attached only when the adapter is created; later
                        // refreshes reuse that adapter through setData, so it keeps the listener.
                        adapter.setListener(onToolListener);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }

                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(false);
                    pl_data.setPullLoadEnabled(false);
                    // Removing before adding keeps exactly one footer in the list however many
                    // refreshes succeed.
                    removeFooterView();
                    addFooterView();
                }else if(adapter != null){
                    adapter.setData(new ArrayList<VoToolType>());
                }
            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 二级分类请求
     */
    private void _requestToolTypeNext(final VoToolType vo) {
        // The tapped category's id is sent as the parent id, so the response lists that category's
        // own children. onStart, onFinish and onFail do nothing, so a failed request leaves the
        // tap with no visible effect.
        ApiImpl.getToolTypeList(mContext, false, vo.getId(), new ApiCallBack<RespToolTypeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long soFarBytes, long allSize, float progress, long speed) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(int errorNum) {

            }

            @Override
            public void onHandle(RespToolTypeList object, int errorNum) {

            }

            @Override
            public void onSuccess(RespToolTypeList object) {
                if(object == null){
                    return;
                }
                VoToolTypeList data = object.getData();
                if(data == null){
                    return;
                }

                dataList = data.getTypeList();
                // The size of the child list decides the target screen: one or more children means
                // a further category level, and none means the tools in that category are listed.
                if(dataList != null && dataList.size() > 0){
                    Intent intent2 = new Intent(mContext, ToolTypeNextActivity.class);
                    intent2.putExtra("title", vo.getName());
                    intent2.putExtra("id", vo.getId());
                    startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(mContext, ToolListActivity.class);
                    intent2.putExtra("title", vo.getName());
                    intent2.putExtra("id", vo.getId());
                    startActivity(intent2);
                }
            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    View footerView;//列表尾部视图

    private void addFooterView() {
        // Inflated with no parent; ListView.addFooterView then attaches the footer.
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

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    /**
     * onToolTypeClick is the only callback with a body; it starts the child lookup for the tapped
     * category. The three tool callbacks do nothing on this screen.
     */
    private OnToolListener onToolListener = new OnToolListener() {
        @Override
        public void onToolTypeClick(int position, VoToolType vo) {
            _requestToolTypeNext(vo);
        }

        @Override
        public void onToolClick(int position, VoTool vo) {

        }

        @Override
        public void onToolDownClick(int position, VoTool vo) {

        }

        @Override
        public void onToolShareClick(int position, VoTool vo) {

        }
    };
}
