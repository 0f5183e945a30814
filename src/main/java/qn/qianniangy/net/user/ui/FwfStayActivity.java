/*
 * Lists pending service-fee orders with filters, paged pull-to-refresh loading, and a separate
 * totals header. initViews binds the views and builds the pay-date picker. It also shows a loading
 * dialog that the totals request dismisses, then asks for totals and starts a pull refresh. The
 * filter fields hold the values sent with every request and change only when Search is pressed or
 * Reset is confirmed. The page counter and dataList are shared by all list requests: a pull
 * rebuilds them from page 1, and a load-more appends to them. Row callbacks open either a dialog
 * of the users who share the fee or the order detail screen.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FwfOrderStayAdapter;
import qn.qianniangy.net.user.adapter.FwfUserAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespShareOrderList;
import qn.qianniangy.net.user.entity.RespShareStayData;
import qn.qianniangy.net.user.entity.RespShareStayOList;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;
import qn.qianniangy.net.user.listener.OnFwfListener;

/**
 * 佣金服务费待产生
 */

public class FwfStayActivity extends BaseActivity {
    private static final String TAG = "plugin-user:AchievementsActivity";

    private TextView tv_fwf_total;
    private TextView tv_fwf_ordercount;
    private InputEditText edit_order_no;
    private TextView tv_paytime;
    private InputEditText edit_order_order_user;
    private InputEditText edit_order_order_mobile;
    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;

    /**
     * The filter values sent to both requests; an empty string means the filter is not set.
     */
    private String orderNo = "";
    private String payTime = "";
    private String orderUser = "";
    private String orderMobile = "";
    /**
     * The 1-based page last requested; _requestSearch moves it before each call.
     */
    private int page = 1;
    private int type = 0;//0 待产生

    private FwfOrderStayAdapter adapter;
    /**
     * The list the adapter shows: a pull replaces it with the new page, and a load-more appends to
     * it in place.
     */
    private List<VoShareOrder> dataList = new ArrayList<>();
    private String title = "";

    private Drawable dra_down;
    private CustomDatePicker payTimePicker;
    /**
     * Minute precision, used for the picker's upper bound and its starting value.
     */
    private SimpleDateFormat sdf;

    private Gson gson = new Gson();

    /**
     * Rows call back here: the users list goes to the dialog, and an order opens the detail screen
     * with isStay true so that it shows the pending titles.
     */
    private OnFwfListener onFwfListener = new OnFwfListener() {
        @Override
        public void onFwfUsersDetail(List<VoShareOrderUser> users) {
            showDialogFwfUsers(users);
        }

        @Override
        public void onFwfOrderDetail(int index, VoShareOrder info) {
            Intent intent = new Intent(mContext,FwfOrderDetailActivity.class);
            intent.putExtra("orderInfo",info);
            intent.putExtra("isStay",true);
            startActivity(intent);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fwf_stay;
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
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setTitle(true, title);

        tv_fwf_total = (TextView) findViewById(R.id.tv_fwf_total);
        tv_fwf_ordercount = (TextView) findViewById(R.id.tv_fwf_ordercount);
        edit_order_no = (InputEditText) findViewById(R.id.edit_order_no);
        edit_order_order_user = (InputEditText) findViewById(R.id.edit_order_order_user);
        edit_order_order_mobile = (InputEditText) findViewById(R.id.edit_order_order_mobile);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_paytime.setOnClickListener(onClickListener);

        dra_down = getResources().getDrawable(R.drawable.bg_apply_btn_ok);
        dra_down.setBounds(0, 0, 30, 5);
        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        // The handler keeps only the text before the first space, the date part, because the
        // picker shows no hours or minutes. The range runs from the fixed start to the current
        // time.
        payTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_paytime.setText(time.split(" ")[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new Date()));
        payTimePicker.showSpecificTime(false); // 不显示时和分
        payTimePicker.setIsLoop(false); // 不允许循环滚动

        initPullRefreshView();
        // _requestTotal's onFinish dismisses this dialog, whether the request succeeds or fails.
        BaseDialog.showDialogLoading(mContext,"请稍候...");
        _requestTotal();
        pl_data.doPullRefreshing(true, 200);
    }

    /**
     * Pull-down and both load-more modes start enabled; _requestSearch later turns load-more off
     * after an empty page.
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);
    }
    /**
     * 查询合计
     */
    private void _requestTotal(){
        // Each call sends the current filter fields, so totals match the list only when both
        // requests run after the same Search or pull.
        ApiImpl.getWaitShareOrderTotal(mContext, false, orderNo, payTime, orderUser, orderMobile, type, new ApiCallBack<RespShareStayOList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandle(RespShareStayOList data, int rspCode) {

            }


            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespShareStayOList data) {
                // A null response leaves the totals as they were. For example, a totalOrder of
                // "12" becomes "(订单累计数量12笔)".
                if (data==null)return;
                RespShareStayData info = data.getData();
                String total = info.getTotalPrice();
                String order = info.getTotalOrder();
                tv_fwf_total.setText(total);
                tv_fwf_ordercount.setText("(订单累计数量"+order+"笔)");
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float networkSpeed, long progress) {

            }
        });
    }
    /**
     * 查询待产生数据
     */
    private void _requestSearch(final boolean isPull){
        // A pull resets to page 1; a load-more advances the page before the request, and the
        // counter stays advanced if that page is empty and is rolled back if it fails.
        if (isPull){
            page = 1;
        }else {
            page++;
        }
        // The callback captures isPull, so success and failure handling know which direction
        // started the request.
        ApiImpl.getWaitShareOrder(mContext, false, page, orderNo, payTime, orderUser, orderMobile, type, new ApiCallBack<RespShareOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandle(RespShareOrderList data, int rspCode) {

            }

            @Override
            public void onFinish() {
                // Both indicators are completed because either direction may have started this
                // request. The empty view shows when no adapter exists yet or the adapter has no
                // rows.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter==null){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespShareOrderList data) {
                if (data==null)return;
                List<VoShareOrder> dataTemp = data.getData();
                if (dataTemp!=null&&dataTemp.size()>0){
                    // A non-empty page after a pull replaces the list. It also drops any end
                    // footer and turns load-more back on, since an earlier empty page may have
                    // turned it off.
                    if (isPull){
                        dataList = dataTemp;
                        removeFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    }else {
                        dataList.addAll(dataTemp);
                    }
                    // The adapter is created on the first non-empty page and wired to
                    // onFwfListener; after that it only receives the current list.
                    if (adapter==null){
                        adapter = new FwfOrderStayAdapter(mContext,dataList);
                        adapter.setListener(onFwfListener);
                        lv_data.setAdapter(adapter);
                    }else {
                        adapter.setData(dataList);
                    }
                }else {
                    // The footer is removed first, so at most one end footer is ever attached.
                    removeFooterView();
                    // An empty first page clears the shown rows and turns load-more off.
                    if (isPull){
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    }else {
                        // An empty later page adds the end footer and turns load-more off until
                        // the next pull with results.
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                }
            }

            @Override
            public void onFail(int code) {
                // Only a load-more advanced the page, so only a load-more rolls it back, letting a
                // retry ask for the same page again.
                if (!isPull){
                    page--;
                }
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float networkSpeed, long progress) {

            }
        });
    }
    /**
     * Holds the end-of-list footer while it is attached, and null otherwise; removeFooterView
     * relies on this.
     */
    View footerView;
    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }
    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }


    /**
     * Search copies the inputs into the filter fields, then reloads page 1 and the totals under a
     * loading dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                orderNo = edit_order_no.getText().toString();
                payTime = tv_paytime.getText().toString();
                orderUser = edit_order_order_user.getText().toString();
                orderMobile = edit_order_order_mobile.getText().toString();
                BaseDialog.showDialogLoading(mContext,"请稍候...");
                _requestSearch(true);
                _requestTotal();
            } else if (id == R.id.btn_reset) {
                // Reset clears the fields and inputs only after confirmation, and sends no
                // request, so the list keeps its rows until the next search or pull.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？",
                        "取消", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderNo = "";
                                payTime = "";
                                orderUser = "";
                                orderMobile = "";
                                edit_order_no.setText("");
                                edit_order_order_user.setText("");
                                edit_order_order_mobile.setText("");
                                tv_paytime.setText("");
                            }
                        }, false
                );
            } else if (id == R.id.tv_paytime) {
                // The picker opens at the current time when no date is chosen yet, and otherwise
                // at the shown date text.
                if (TextUtils.isEmpty(tv_paytime.getText().toString().trim())){
                    payTimePicker.show(sdf.format(new Date()));
                }else {
                    payTimePicker.show(tv_paytime.getText().toString());
                }
            }
        }
    };

    /**
     * Pull-down reloads both page 1 and the totals; pull-up fetches only the next page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSearch(true);
            _requestTotal();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSearch(false);
        }
    };

    private void showDialogFwfUsers(List<VoShareOrderUser> users){
        // A null or empty list shows a toast and opens no dialog.
        if (users==null||users.size()==0){
            BaseToast.showToast(mContext,"无服务费信息");
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_fwf_users, null);
        // The close icon dismisses the dialog through BaseDialog, which also shows it below.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        FullGridView gv_fwf = (FullGridView)dialogView.findViewById(R.id.gv_fwf);
        gv_fwf.setCacheColorHint(Color.TRANSPARENT);
        gv_fwf.setSelector(new ColorDrawable(Color.TRANSPARENT));
        FwfUserAdapter adapter = new FwfUserAdapter(mContext,users);
        gv_fwf.setAdapter(adapter);
        BaseDialog.showDialogCenter(mContext,dialogView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmApp.onPause call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
