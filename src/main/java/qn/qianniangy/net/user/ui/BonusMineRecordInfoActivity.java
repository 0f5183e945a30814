/*
 * Lists the orders behind one bonus record, taking the record id from the "log_id" extra and
 * loading it page by page into a pull-to-refresh list. Pull-down and pull-up both go through
 * _requestSearch, which keeps the shared page counter and dataList in step with what the adapter
 * shows. It uses the end footer and the load-more switches to mark that no pages remain. The
 * adapter is created on the first non-empty page and reports taps to onFwfListener, which either
 * pops up a dialog of service-fee users or opens an order detail screen. onClickListener handles
 * search, reset and the pay-time picker over the filter fields.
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
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.BonusMineOrderAdapter;
import qn.qianniangy.net.user.adapter.FwfUserAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespShareOrderList;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;
import qn.qianniangy.net.user.listener.OnFwfListener;

public class BonusMineRecordInfoActivity extends BaseActivity {
    private static final String TAG = "plugin-user:AchievementsActivity";

    private InputEditText edit_order_no;
    private TextView tv_paytime, tv_fwf_total, tv_fwf_ordercount;
    private InputEditText edit_order_order_user;
    private TextView tv_nodata;
    private PullToRefreshListView pl_data;
    /**
     * Non-null only while the end footer is attached. removeFooterView nulls it, so at most one
     * footer is tracked at a time.
     */
    View footerView;
    private SimpleDateFormat sdf;
    private CustomDatePicker payTimePicker;
    private String orderNo = "";
    private String payTime = "";
    private String orderUser = "";
    private String addressUser = "";
    /**
     * The last page number requested. A pull-down sets it to 1, a pull-up raises it and onFail
     * lowers it again.
     */
    private int page = 1;
    private ListView lv_data;
    private BonusMineOrderAdapter adapter;
    private int type = 0;
    /**
     * After a pull-down this is the response's own list, so later pages are appended to that same
     * list in place.
     */
    private List<VoShareOrder> dataList = new ArrayList<>();
    private String title = "";
    /**
     * The record id sent with each page request. It is 0 when the launching intent had no log_id.
     */
    private int logId;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Search copies the current inputs into the filter fields, shows a loading dialog that
            // onFinish later dismisses, and reloads from page 1.
            if (id == R.id.btn_search) {
                orderNo = edit_order_no.getText().toString();
                payTime = tv_paytime.getText().toString();
                orderUser = edit_order_order_user.getText().toString();
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.btn_reset) {
                // Reset clears the fields and inputs only after the user confirms. It does not
                // reload, so the list keeps its rows until the next search or pull.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderNo = "";
                        payTime = "";
                        orderUser = "";
                        addressUser = "";
                        edit_order_no.setText("");
                        edit_order_order_user.setText("");
                        tv_paytime.setText("");
                    }
                }, false);
            } else if (id == R.id.tv_paytime) {
                // An empty pay time opens the picker at today's date formatted with sdf. Otherwise
                // the picker opens at the value already shown.
                if (TextUtils.isEmpty(tv_paytime.getText().toString().trim())) {
                    payTimePicker.show(sdf.format(new Date()));
                } else {
                    payTimePicker.show(tv_paytime.getText().toString());
                }
            }
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
       // title is set here so that setTitle in initViews has it.
       title = "订单明细";
        logId = intent.getIntExtra("log_id",0);
    }

    @Override
    protected int setLayoutId() {

        return R.layout.activity_bonus_record_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        initPullRefreshView();
        pl_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        /**
         * 设置是否可以下拉刷新
         */
        pl_data.setPullRefreshEnabled(true);
        /**
         * 设置滚动到底部时是否自动加载更多
         */
        pl_data.setScrollLoadEnabled(true);
        /**
         * 设置是否可以上拉加载更多
         */
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();

        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // Unlike the record list, no divider height is set after clearing the divider, so rows sit
        // with no gap.
        lv_data.setDivider(null);

    }


    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSearch(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            _requestSearch(false);
        }
    };

    /**
     * A pull-down goes back to page 1 and a pull-up moves to the next page. The page is rolled
     * back when a load-more fails, so the next pull-up asks for that page again. For example,
     * page 2 fails, so the next pull-up asks for page 2.
     */
    private void _requestSearch(final boolean isPull) {
        if(isPull){
            page =1;
        }else{
            page++;
        }

        // Each request is keyed by logId and page. The callback uses isPull to tell a fresh first
        // page from a following page.
        ApiImpl.getBonusRecordOrderList(mContext,false, logId, page,new ApiCallBack<RespShareOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Closes the search dialog if one is open and ends both pull states. The no-data
                // text shows while no adapter exists yet (no non-empty page has arrived) or while
                // the adapter holds zero rows.
                BaseDialog.dismissDialog();
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespShareOrderList obj) {
                if (obj == null) {
                    return;
                }

                List<VoShareOrder> data = obj.getData();
                if (data != null && data.size() > 0) {
                    // A non-empty first page replaces the list, drops any end footer and turns
                    // load-more back on, which undoes an earlier end-of-data state.
                    if(isPull){
                        dataList = data;

                        removeFooterView();

                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    }else{
                        // A non-empty later page is appended. For example, 10 rows already shown
                        // plus a page of 10 gives 20.
                        dataList.addAll(data);
                    }

                    // The adapter is made lazily on the first non-empty page, and that is also
                    // where onFwfListener gets attached.
                    if (adapter == null) {
                        adapter = new BonusMineOrderAdapter(mContext, dataList);
                        adapter.setListener(onFwfListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                } else {
                    // An empty page removes any footer first, so at most one is ever attached.
                    removeFooterView();
                    // An empty first page clears the rows and allows only pull-down. An empty
                    // later page adds the end footer and stops loading more. For example, if page
                    // 3 comes back empty after a pull-up, pages 1 and 2 stay shown with the footer
                    // below them.
                    if(isPull){
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);

                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    }else{
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }

                }

            }

            @Override
            public void onFail(int code) {
                // page never drops below 1, and a failed pull-down leaves it at 1.
                if (!isPull && page > 1) {
                    page--;
                }
            }

            @Override
            public void onHandle(RespShareOrderList obj, int i) {

            }

            @Override
            public void onUpProgress(long l, long l1, float v, long l2) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });


    }

    private void showDialogFwfUsers(List<VoShareOrderUser> users) {
        // Null or empty users show a toast instead of an empty dialog.
        if (users == null || users.size() == 0) {
            BaseToast.showToast(mContext, "无服务费信息");
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.view_dialog_fwf_users, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the dialog through BaseDialog, the same helper that
                // shows it below.
                BaseDialog.dismissDialog();
            }
        });
        FullGridView view_users = (FullGridView) view.findViewById(R.id.gv_fwf);
        view_users.setCacheColorHint(Color.TRANSPARENT);
        view_users.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // This local adapter shadows the field of the same name, so the order list's adapter is
        // left untouched.
        FwfUserAdapter adapter = new FwfUserAdapter(mContext, users);
        view_users.setAdapter(adapter);

        BaseDialog.showDialogCenter(mContext,view);
    }


    /**
     * Set on the order adapter when that adapter is created in onSuccess.
     */
    private OnFwfListener onFwfListener = new OnFwfListener() {
        @Override
        public void onFwfUsersDetail(List<VoShareOrderUser> users) {
            showDialogFwfUsers(users);
        }

        @Override
        public void onFwfOrderDetail(int position, VoShareOrder vo) {
            Intent intent = new Intent(mContext, FwfOrderDetailActivity.class);
            // Passing the VoShareOrder itself as an extra compiles only while it is Serializable
            // or Parcelable.
            intent.putExtra("orderInfo", vo);
            startActivity(intent);
        }
    };

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * Does nothing when no footer is attached. Clearing footerView means addFooterView always
     * inflates a fresh footer.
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

}
