/*
 * Shows a pull-to-refresh list of tool types that belong to the parent id pId from the intent.
 * Each pull-down calls getToolTypeList for pId, replaces the list data, and adds a single footer
 * view when the result is not empty. The empty-state label is updated once the request finishes.
 * Tapping a type makes a second request for that type's children and opens ToolTypeNextActivity if
 * it has any, or ToolListActivity if not.
 */
package qn.qianniangy.net.index.ui;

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
import qn.qianniangy.net.user.ui.ToolListActivity;
import qn.qianniangy.net.user.ui.ToolTypeNextActivity;

public class PermissNewActivity extends BaseActivity {
    private static final String TAG = "plugin-user:PermissNewActivity";
    private String title = "";
    private String pId = "";

    private PullToRefreshListView pl_data;
    private ListView lv_data;
    View footerView;
    private TextView tv_nodata;
    /**
     * Replaced by each response's type list, and also by the child lookup in _requestToolTypeNext.
     */
    private List<VoToolType> dataList = new ArrayList<>();
    private ToolTypeAdapter adapter;
    private int page = 1;

    /**
     * Pull-down reloads from page one, while pull-up moves to the next page.
     */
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


    /**
     * Only taps on a type do anything; the tool click, download and share callbacks are empty.
     */
    private OnToolListener onToolListener = new OnToolListener() {
        @Override
        public void onToolTypeClick(int pos, VoToolType vo) {
            _requestToolTypeNext(vo);
        }

        @Override
        public void onToolClick(int pos, VoTool vo) {

        }

        @Override
        public void onToolDownClick(int pos, VoTool vo) {

        }

        @Override
        public void onToolShareClick(int pos, VoTool vo) {

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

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
        // No request is made directly here; the first load is started through pl_data's refresh.
        setTitle(true, title);
        initPullRefreshView();
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Only pull-down refresh is enabled, so in this setup reloads come from
        // onPullDownToRefresh.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // The divider is removed and its height becomes a 10dp gap between rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10f));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /**
     * 数据请求
     */
    private void _reuestToolTypeList(boolean isFresh) {
        // From page 3, a pull-down sets page to 1 and a pull-up sets it to 4.
        page = isFresh ? 1 : page + 1;
        if (isFresh)
            removeFooterView();
        // The request carries only pId and the callback.
        ApiImpl.getToolTypeList(mContext, false, pId, new ApiCallBack<RespToolTypeList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String resultValue) {
            }

            @Override
            public void onHandle(RespToolTypeList resp, int status) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespToolTypeList resp) {
                if (resp == null)
                    return;
                VoToolTypeList data = resp.getData();
                if (data == null)
                    return;
                // The new list replaces the field even when it is null or empty; in that case the
                // adapter is emptied.
                dataList = data.getTypeList();
                if (dataList != null && dataList.size() > 0) {
                    if (adapter == null) {
                        adapter = new ToolTypeAdapter(mContext, dataList);
                        adapter.setListener(onToolListener);
                        lv_data.setAdapter(adapter);
                    } else
                        adapter.setData(dataList);
                    // The same refresh flags set in initPullRefreshView are applied again after
                    // each non-empty load.
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(false);
                    pl_data.setPullLoadEnabled(false);
                    // Removing before adding keeps exactly one footer however many loads succeed.
                    removeFooterView();
                    addFooterView();
                } else if (adapter != null) {
                    // An empty result clears rows already shown; if no adapter exists yet nothing
                    // is created.
                    adapter.setData(new ArrayList<VoToolType>());
                }
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {
                // Both refresh indicators are closed whatever the outcome. The label shows when no
                // adapter exists yet, as after an empty first load, or when the adapter has no
                // rows.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void _requestToolTypeNext(VoToolType voItem) {
        // Asks for the children of the tapped type, using its id as the parent.
        ApiImpl.getToolTypeList(mContext, false, voItem.getId(), new ApiCallBack<RespToolTypeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String resultValue) {
            }

            @Override
            public void onHandle(RespToolTypeList resp, int status) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespToolTypeList resp) {
                if (resp == null)
                    return;
                VoToolTypeList data = resp.getData();
                if (data == null)
                    return;
                // Writes the child list into the dataList field; the adapter is not touched here.
                dataList = data.getTypeList();
                // A non-empty child list means another level of types follows; otherwise the tools
                // of this type are listed. Both screens get the type's name and id.
                if (dataList != null && dataList.size() > 0) {
                    Intent intent = new Intent(mContext, ToolTypeNextActivity.class);
                    intent.putExtra("title", voItem.getName());
                    intent.putExtra("id", voItem.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ToolListActivity.class);
                    intent.putExtra("title", voItem.getName());
                    intent.putExtra("id", voItem.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void addFooterView() {
        // Inflated without a parent and stored, so removeFooterView can take off this exact view
        // later.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        // The null check makes repeated calls harmless, and clearing the field marks that no
        // footer is attached.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume here and UmApp.onPause in onPause are called in pairs, one for each
        // lifecycle change.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }


}
