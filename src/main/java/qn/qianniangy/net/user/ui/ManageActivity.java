/*
 * Shows a two-column, pull-to-refresh grid of management actions fetched from the server and opens
 * a screen for the tapped action. initViews builds the grid around an adapter over dataList and
 * then starts a pull refresh whose listener calls _requestManageList. A successful response
 * replaces dataList and hands it to the adapter, and onFinish ends the refresh and sets the empty
 * label from the adapter count. Taps reach onManageListener, which switches on the action's tag.
 * The ZZSC tag first queries identity info and opens the upload or view screen, and a returned
 * result code of 666 triggers a new refresh.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.ManageListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespActionList;
import qn.qianniangy.net.user.entity.RespIdentityUpload;
import qn.qianniangy.net.user.entity.VoAction;
import qn.qianniangy.net.user.entity.VoIdentityUpload;
import qn.qianniangy.net.user.listener.OnManageListener;

/**
 * 功能：管理
 */
public class ManageActivity extends BaseActivity {

    private static final String TAG = "plugin-user:ManageActivity";

    private PullToRefreshGridView pgv_data;
    private GridView gv_manage;
    private ManageListAdapter adapter;
    /**
     * Starts as an empty list so the adapter can be built before any data arrives. Each successful
     * response reassigns it and passes the new list to the adapter through setData.
     */
    private List<VoAction> dataList = new ArrayList<>();
    private TextView tv_nodata;

    /**
     * 监听
     **/
    private OnManageListener onManageListener = new OnManageListener() {
        @Override
        public void onActionClick(int position,VoAction action) {
            // A tag not listed here does nothing. Switching on a null tag throws
            // NullPointerException, as Java's string switch does.
            switch (action.getTag()) {
                case "YWMB": {//业务目标
                    Intent i = new Intent(mContext, TargetInfoActivity.class);
                    startActivity(i);
                    break;
                }
                case "YJTJ":{//业绩统计
                    Intent i = new Intent(mContext, AchievementsActivity.class);
                    startActivity(i);
                    break;
                }
                case "SBGL": {//设备管理
                    Intent i = new Intent(mContext, EqunipmentActivity.class);
                    startActivity(i);
                    break;
                }
                // TeamActivity serves two entries: type 1 with this title here, and type 2 for the
                // YWJLGL entry below.
                case "TDGL": {//团队管理
                    Intent ii = new Intent(mContext, TeamActivity.class);
                    ii.putExtra("title", "团队管理");
                    ii.putExtra("type",1);
                    startActivity(ii);
                    break;
                }
                case "PX": {//培训
                    Intent i = new Intent(mContext, PxActivity.class);
                    startActivity(i);
                    break;
                }

                case "FWF": {//服务费
                    Intent ii = new Intent(mContext, FwfActivity.class);
                    ii.putExtra("title", "服务费");
                    startActivity(ii);
                    break;
                }
                case "FWSXX": {//服务商信息
                    Intent ii = new Intent(mContext, ServiceInfoActivity.class);
                    startActivity(ii);
                    break;
                }
                case "SBJJ": {//设备奖金
                    Intent i = new Intent(mContext, BonusActivity.class);
                    startActivity(i);
                    break;
                }
                case "YWJLGL": {//业务经理管理
                    Intent ii = new Intent(mContext, TeamActivity.class);
                    ii.putExtra("title", "业务经理管理");
                    ii.putExtra("type",2);
                    startActivity(ii);
                    break;
                }
                // Unlike the other entries, this one makes a network call first, because the
                // target screen depends on whether identity data exists.
                case "ZZSC": {//资质审查
                    _requestIdentityInfo();
                    break;
                }
                // WD and AZPJJ both open BonusMineActivity.
                case "WD": {//我的
                    Intent i = new Intent(mContext, BonusMineActivity.class);
                    startActivity(i);
                    break;
                }
                case "YXWL": {//营销物料
                    Intent ii = new Intent(mContext, ToolTypeActivity.class);
                    // The opened screen's title comes from the server-supplied action name, not a
                    // fixed string.
                    ii.putExtra("title", action.getName());
                    startActivity(ii);
                    break;
                }
                case "ZZBD": {
                    FinanceGoodsActivity.actionStart(mContext, false,0);
                    break;
                }
                case "AZPJJ": {//艾制品奖金
                    Intent i = new Intent(mContext, BonusMineActivity.class);
                    startActivity(i);
                    Log.e("艾制品奖金：","测试");
                    break;
                }
            }
        }
    };
    /**
     * 下拉刷新上拉加载
     **/
    private PullToRefreshBase.OnRefreshListener<GridView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        // Only pull-down loads data. Pull-up stays empty because load-more is disabled in
        // initPullRefreshView.
        @Override
        public void onPullDownToRefresh( PullToRefreshBase<GridView> refreshView) {
            _requestManageList();
        }

        @Override
        public void onPullUpToRefresh( PullToRefreshBase<GridView> refreshView) {
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_manage;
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
        initPullRefreshView();
        // The first load is started as a programmatic pull refresh, so it goes through
        // mRefreshListener like a user pull.
        pgv_data.doPullRefreshing(true, 200);
    }

    /**
     * 初始化下拉刷新视图
     */
    private void initPullRefreshView() {
        findViewById(R.id.iv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pgv_data = (PullToRefreshGridView) findViewById(R.id.pgv_data);
        pgv_data.setPullRefreshEnabled(true);//下拉刷新使能
        pgv_data.setScrollLoadEnabled(false);//加载更多（滑动到底部）
        pgv_data.setPullLoadEnabled(false);//加载更多使能
        pgv_data.setOnRefreshListener(mRefreshListener);

        gv_manage = pgv_data.getRefreshableView();
        gv_manage.setCacheColorHint(Color.TRANSPARENT);//防止拖动item时背景变黑色
        // A transparent selector hides the grid's press highlight, leaving any tap feedback to the
        // item views.
        gv_manage.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_manage.setVerticalScrollBarEnabled(false);
        gv_manage.setNumColumns(2);
        // Converts 10 dp into pixels for this device's density before setting the gap between the
        // two columns.
        gv_manage.setHorizontalSpacing(DensityUtil.dip2px(mContext, 10));
        adapter = new ManageListAdapter(mContext, dataList);
        adapter.setListener(onManageListener);
        gv_manage.setAdapter(adapter);
    }

    /**
     * 资质审查
     */
    private void _requestIdentityInfo() {
        ApiImpl.getIdentityInfo(mContext, false, new ApiCallBack<RespIdentityUpload>() {
            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onUpProgress(long progress, long maxProgress, float ratio, long networkSpeed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespIdentityUpload response) {
                // A null response or null data both lead to the upload screen. Only existing
                // identity data opens the view screen, with the data passed as the "vo" extra.
                if (response == null) {//上传
                    Intent i = new Intent(mContext, IdentityUploadActivity.class);
                    // Opened for a result; onActivityResult refreshes on resultCode 666 (not the
                    // request code), so the refresh depends on the upload screen returning that
                    // code.
                    startActivityForResult(i,666);
                } else {
                    VoIdentityUpload voIdentityUpload = response.getData();
                    if (voIdentityUpload == null) {//上传
                        Intent i = new Intent(mContext, IdentityUploadActivity.class);
                        startActivityForResult(i,666);
                    } else {//查看
                        Intent i = new Intent(mContext, IdentityInfoActivity.class);
                        i.putExtra("vo", voIdentityUpload);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onHandle(RespIdentityUpload response, int errCode) {
            }
        });
    }

    /**
     * 获取列表
     */
    private void _requestManageList() {
        ApiImpl.getUserActionsByType(mContext, false, "data_manage", new ApiCallBack<RespActionList>() {
            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onUpProgress(long progress, long maxProgress, float ratio, long networkSpeed) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Ends both refresh indicators, then shows the empty label when the adapter has no
                // items. A null response leaves the earlier items in the adapter, so the label
                // follows that earlier count.
                pgv_data.onPullDownRefreshComplete();
                pgv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
                // Re-applies the same pull settings as initPullRefreshView, so pull-down stays the
                // only way to reload.
                pgv_data.setPullRefreshEnabled(true);
                pgv_data.setScrollLoadEnabled(false);
                pgv_data.setPullLoadEnabled(false);
            }

            @Override
            public void onSuccess(RespActionList response) {
                if (response == null) {
                    return;
                }
                // dataList is assigned before the null check. A null data field leaves the field
                // null while the adapter keeps its earlier list.
                dataList = response.getData();
                if (dataList == null){
                    return;
                }
                if (adapter == null) {
                    adapter = new ManageListAdapter(mContext, dataList);
                    adapter.setListener(onManageListener);
                    gv_manage.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onHandle(RespActionList response, int errCode) {
            }
        });
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any request whose result code is 666; other results leave the grid as it is.
        if(resultCode == 666){
            pgv_data.doPullRefreshing(true, 100);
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

}
