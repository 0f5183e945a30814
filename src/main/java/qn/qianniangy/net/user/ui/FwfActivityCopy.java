/*
 * Shows a paged, filterable list of service-fee share orders with a running total amount and order
 * count in the header. initViews wires the views, the date picker and the pull-to-refresh list,
 * then starts a refresh. Search, tab clicks and pull-down call _requestSearch(true), which reloads
 * page 1 and replaces the list; pull-up calls _requestSearch(false), which appends the next page.
 * Requests read the shared filter strings, type and page, and the callback updates dataList, the
 * adapter and the footer. Row callbacks from the adapter open either a dialog of users or an order
 * detail screen.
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
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.api.ApiCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FwfOrderAdapter;
import qn.qianniangy.net.user.adapter.FwfUserAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespFwfOrderCount;
import qn.qianniangy.net.user.entity.RespFwfProfit;
import qn.qianniangy.net.user.entity.RespShareOrderList;
import qn.qianniangy.net.user.entity.VoFwfOrderCount;
import qn.qianniangy.net.user.entity.VoFwfProfit;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;
import qn.qianniangy.net.user.listener.OnFwfListener;

/**
 * 服务费
 */
public class FwfActivityCopy extends BaseActivity {
    private static final String TAG = "plugin-user:AchievementsActivity";

    private TextView tv_fwf_total, tv_fwf_ordercount, tv_paytime, tv_nodata;
    private TextView tab01, tab02, tab03, tab04;
    private Drawable dra_down;
    private InputEditText edit_order_no, edit_order_order_user;
    /**
     * Holds the footer currently attached to lv_data, or null when none is attached, so
     * removeFooterView can tell whether there is anything to remove.
     */
    View footerView;

    //关键字搜索
    private String orderNo = "", payTime = "", orderUser = "";
    /**
     * Only ever set to an empty string in this class, but it is still sent with each search
     * request.
     */
    private String userPhone = "";

    /**
     * One-based number of the page last requested. Pull-down resets it to 1 and load-more moves it
     * forward.
     */
    private int page = 1;

    /**
     * Tab filter sent with each search: tab01 to tab04 set 0 to 3. It starts at 0 to match tab01,
     * which initViews highlights first.
     */
    private int type = 0;
    /**
     * Rows behind the adapter. A refresh replaces the reference and load-more appends to it, so
     * the adapter is handed the list again with setData after each change.
     */
    private List<VoShareOrder> dataList = new ArrayList<>();
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    /**
     * Created on the first non-empty result and reused afterwards. onFinish treats null as an
     * empty list.
     */
    private FwfOrderAdapter adapter;

    private CustomDatePicker payTimePicker;
    /**
     * Uses the same pattern as the picker's range strings and the value passed to show, so both
     * parse the same way.
     */
    private SimpleDateFormat sdf;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Stored for initViews, which shows it as the screen title.
        title = intent.getStringExtra("title");
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every view id that initViews and initPullRefreshView look up.
        return R.layout.activity_fwf;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, title);

        this.tv_fwf_total = this.findViewById(R.id.tv_fwf_total);
        this.tv_fwf_ordercount = this.findViewById(R.id.tv_fwf_ordercount);
        this.edit_order_no = this.findViewById(R.id.edit_order_no);
        this.edit_order_order_user = this.findViewById(R.id.edit_order_order_user);
        this.tv_paytime = this.findViewById(R.id.tv_paytime);

        this.tab01 = this.findViewById(R.id.tab01);
        this.tab02 = this.findViewById(R.id.tab02);
        this.tab03 = this.findViewById(R.id.tab03);
        this.tab04 = this.findViewById(R.id.tab04);
        // A single listener handles all clicks and tells the views apart by id.
        this.tv_paytime.setOnClickListener(this.onClickListener);
        this.tab01.setOnClickListener(this.onClickListener);
        this.tab02.setOnClickListener(this.onClickListener);
        this.tab03.setOnClickListener(this.onClickListener);
        this.tab04.setOnClickListener(this.onClickListener);

        // Marks the selected tab from below. setCompoundDrawables uses the drawable's own bounds,
        // so setBounds must give it a 30 by 5 pixel size first, or nothing is drawn.
        this.dra_down = getResources().getDrawable(R.drawable.bg_apply_btn_ok);
        this.dra_down.setBounds(0, 0, 30, 5);
        this.tab01.setCompoundDrawables(null, null, null, this.dra_down);
        this.tab01.setTextColor(Color.parseColor("#333333"));

        this.findViewById(R.id.btn_search).setOnClickListener(this.onClickListener);
        this.findViewById(R.id.btn_reset).setOnClickListener(this.onClickListener);

        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The picker returns date and time separated by a space. The handler keeps only the part
        // before the first space, so the field and the payTime filter hold a date without hours or
        // minutes. Choices run from the fixed start up to the current time.
        this.payTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间，只保留日期部分
                tv_paytime.setText(time.split(" ")[0]);
            }
        }, "2019-01-01 00:00", this.sdf.format(new Date()));
        this.payTimePicker.showSpecificTime(false); //不显示时和分
        this.payTimePicker.setIsLoop(false); //不允许循环滚动

        // Must run before the next line, because it is where pl_data is found and given
        // mRefreshListener.
        initPullRefreshView();
        // The first load goes through the refresh listener, so it takes the same pull-down path as
        // any later refresh.
        this.pl_data.doPullRefreshing(true, 200);
    }

    /**
     * Fetches the order count and writes it into tv_fwf_ordercount. A null response or null data
     * returns without changes, and the other callbacks are empty, so a failure leaves the text as
     * it was.
     */
    private void _requestFwfOrderCount() {
        ApiImpl.getFwfOrderCount(mContext, false, new ApiCallBack<RespFwfOrderCount>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespFwfOrderCount resp) {
                if (resp == null)
                    return;
                VoFwfOrderCount voFwfOrderCount = resp.getData();
                if (voFwfOrderCount == null)
                    return;
                tv_fwf_ordercount.setText("(订单数量" + voFwfOrderCount.getTotal() + "笔)");
            }

            @Override
            public void onHandle(RespFwfOrderCount resp, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches the profit and writes getCanTotal, formatted by TextTool.doubleToMoney, into
     * tv_fwf_total. tv_fwf_total is the same view that a successful search overwrites with
     * total_money.
     */
    private void _requestFwFTotal() {
        ApiImpl.getFwfProfit(mContext, false, new ApiCallBack<RespFwfProfit>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespFwfProfit resp) {
                if (resp == null)
                    return;
                VoFwfProfit voFwfProfit = resp.getData();
                if (voFwfProfit == null)
                    return;
                tv_fwf_total.setText(TextTool.doubleToMoney(voFwfProfit.getCanTotal()));
            }

            @Override
            public void onHandle(RespFwfProfit resp, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 下拉刷新view
     */
    private void initPullRefreshView() {
        this.pl_data = this.findViewById(R.id.pl_data);
        this.tv_nodata = this.findViewById(R.id.tv_nodata);
        // Pull-down, pull-up and scroll-to-bottom loading all start enabled. The search callback
        // switches the two load-more modes off when a page comes back empty.
        this.pl_data.setPullRefreshEnabled(true);
        this.pl_data.setScrollLoadEnabled(true);
        this.pl_data.setPullLoadEnabled(true);
        this.pl_data.setOnRefreshListener(this.mRefreshListener);
        this.lv_data = this.pl_data.getRefreshableView();
        // The transparent cache hint and selector remove the default press highlight, and the null
        // divider drops the lines between rows.
        this.lv_data.setCacheColorHint(Color.TRANSPARENT);
        this.lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.lv_data.setVerticalScrollBarEnabled(false);
        this.lv_data.setDivider(null);
    }

    /**
     * isPull true loads page 1 and replaces the list; false loads the next page and appends to it.
     * Every request sends the current orderNo, payTime, orderUser, userPhone and type.
     */
    private void _requestSearch(boolean isPull) {
        if (isPull) {
            this.page = 1;
        } else {
            // The page advances before the request is sent and is rolled back when the request
            // fails, so the next load-more asks for the same page again.
            this.page++;
        }

        // The filters are the values captured when search was last pressed, not the live text in
        // the input fields. Load-more therefore keeps paging the same query.
        ApiImpl.getShareOrder(mContext, false, this.page, this.orderNo, this.payTime, this.orderUser, this.userPhone, this.type, new ApiCallBack<RespShareOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespShareOrderList object) {
                if (object == null)
                    return;
                List<VoShareOrder> list = object.getData();

                // The totals are set before the empty-page check, so the header updates on every
                // successful response, including one with no rows.
                Map<String, String> map = (Map<String, String>) object.getTotalData();
                String total_money = String.valueOf(map.get("total_money"));
                String count = String.valueOf(map.get("total_order"));

                tv_fwf_total.setText(total_money);
                tv_fwf_ordercount.setText("(订单累计数量" + count + "笔)");
                // An empty page turns off load-more in both cases. Example: page 3 is loaded and
                // pull-up asks for page 4, which comes back empty. The footer is shown and page
                // stays 4 until the next pull-down resets it to 1.
                if (list == null || list.size() <= 0) //没有更多数据
                {
                    // Removing first means addFooterView below never attaches a second footer.
                    removeFooterView();
                    if (isPull) {
                        //刷新页面后，没有数据，清空列表数据
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        // After a refresh with no results, the adapter is given a new empty list
                        // so rows from the earlier query disappear.
                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    } else {
                        //没有更多数据,取消事件监听，显示"没有更多数据"的view
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                    return;
                }

                if (isPull) {
                    // The response list becomes dataList itself, and later load-more pages are
                    // appended into it.
                    dataList = list;

                    removeFooterView();
                    // A non-empty refresh turns load-more back on after an earlier empty page
                    // switched it off.
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                } else {
                    dataList.addAll(list);
                }
                if (adapter == null) {
                    adapter = new FwfOrderAdapter(mContext, dataList);
                    // The row listener is set only once, when the adapter is first created.
                    adapter.setListener(onFwfListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onHandle(RespShareOrderList object, int code) {

            }

            @Override
            public void onFail(int code) {
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog shown by search or tab clicks. Both refresh
                // indicators are completed because either direction may have started this request.
                BaseDialog.dismissDialog();
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The empty message shows when no adapter exists yet or when the adapter has
                    // zero rows.
                    tv_nodata.setVisibility((adapter.getCount() == 0) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                // The filter fields are captured only here. Text typed later has no effect until
                // search is pressed again.
                orderNo = edit_order_no.getText().toString();
                payTime = tv_paytime.getText().toString();
                orderUser = edit_order_order_user.getText().toString();

                BaseDialog.showDialogLoading(mContext, "请稍候...");
                FwfActivityCopy.this._requestSearch(true);
            } else if (id == R.id.btn_reset) {
                // After the user confirms, the input fields and the filter state are cleared. No
                // new search is started, so the list keeps its current rows until the next search
                // or refresh.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderNo = "";
                                payTime = "";
                                orderUser = "";
                                userPhone = "";
                                edit_order_no.setText("");
                                edit_order_order_user.setText("");
                                tv_paytime.setText("");
                            }
                        }, false);
            } else if (id == R.id.tv_paytime) {
                // The picker opens at the current time when the field is empty, and otherwise at
                // the date already shown.
                if (TextUtils.isEmpty(tv_paytime.getText().toString().trim())) {
                    payTimePicker.show(sdf.format(new Date()));
                } else {
                    payTimePicker.show(tv_paytime.getText().toString());
                }
            } else if (id == R.id.tab01) {
                tab01.setCompoundDrawables(null, null, null, dra_down);
                tab02.setCompoundDrawables(null, null, null, null);
                tab03.setCompoundDrawables(null, null, null, null);
                tab04.setCompoundDrawables(null, null, null, null);
                tab01.setTextColor(Color.parseColor("#333333"));
                tab02.setTextColor(Color.parseColor("#505050"));
                tab03.setTextColor(Color.parseColor("#505050"));
                tab04.setTextColor(Color.parseColor("#505050"));
                type = 0;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.tab02) {
                tab01.setCompoundDrawables(null, null, null, null);
                tab02.setCompoundDrawables(null, null, null, dra_down);
                tab03.setCompoundDrawables(null, null, null, null);
                tab04.setCompoundDrawables(null, null, null, null);
                tab01.setTextColor(Color.parseColor("#505050"));
                tab02.setTextColor(Color.parseColor("#333333"));
                tab03.setTextColor(Color.parseColor("#505050"));
                tab04.setTextColor(Color.parseColor("#505050"));
                type = 1;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.tab03) {
                tab01.setCompoundDrawables(null, null, null, null);
                tab02.setCompoundDrawables(null, null, null, null);
                tab03.setCompoundDrawables(null, null, null, dra_down);
                tab04.setCompoundDrawables(null, null, null, null);
                tab01.setTextColor(Color.parseColor("#505050"));
                tab02.setTextColor(Color.parseColor("#505050"));
                tab03.setTextColor(Color.parseColor("#333333"));
                tab04.setTextColor(Color.parseColor("#505050"));
                type = 2;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.tab04) {
                tab01.setCompoundDrawables(null, null, null, null);
                tab02.setCompoundDrawables(null, null, null, null);
                tab03.setCompoundDrawables(null, null, null, null);
                tab04.setCompoundDrawables(null, null, null, dra_down);
                tab01.setTextColor(Color.parseColor("#505050"));
                tab02.setTextColor(Color.parseColor("#505050"));
                tab03.setTextColor(Color.parseColor("#505050"));
                tab04.setTextColor(Color.parseColor("#333333"));
                type = 3;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            }
        }
    };

    /**
     * Pull-down reloads from page 1 and pull-up loads the next page. Both keep the current filters
     * and type.
     */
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
     * Receives row actions from FwfOrderAdapter.
     */
    private OnFwfListener onFwfListener = new OnFwfListener() {
        @Override
        public void onFwfUsersDetail(List<VoShareOrderUser> fwfUsers) {
            showDialogFwfUsers(fwfUsers);
        }

        @Override
        public void onFwfOrderDetail(int i, VoShareOrder item) {
            // The order item travels as the "orderInfo" extra. VoShareOrder must be Serializable
            // or Parcelable to match a putExtra overload.
            Intent intent = new Intent(mContext, FwfOrderDetailActivity.class);
            intent.putExtra("orderInfo", item);
            startActivity(intent);
        }
    };

    /**
     * A null or empty user list shows a toast instead of a dialog. Otherwise the users are shown
     * in a grid inside a centered dialog.
     */
    private void showDialogFwfUsers(List<VoShareOrderUser> fwfUsers) {
        if (fwfUsers == null || fwfUsers.size() == 0) {
            BaseToast.showToast(mContext, "无服务费信息");
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_dialog_fwf_users, null);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog through BaseDialog, the same helper that opened it.
                BaseDialog.dismissDialog();
            }
        });

        // The grid gets the same transparent selector treatment as the main list.
        FullGridView gv_fwf = (FullGridView) view.findViewById(R.id.gv_fwf);
        gv_fwf.setCacheColorHint(Color.TRANSPARENT);
        gv_fwf.setSelector(new ColorDrawable(Color.TRANSPARENT));

        FwfUserAdapter adapter = new FwfUserAdapter(mContext, fwfUsers);
        gv_fwf.setAdapter(adapter);

        BaseDialog.showDialogCenter(mContext, view);
    }

    /**
     * Inflates a new footer on each call. Callers run removeFooterView before it, so only one
     * footer is attached at a time.
     */
    private void addFooterView() {
        this.footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        this.lv_data.addFooterView(this.footerView);
    }

    private void removeFooterView() {
        // Clearing the field after removal makes repeated calls harmless.
        if (this.footerView != null) {
            this.lv_data.removeFooterView(this.footerView);
            this.footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume and UmApp.onPause are called as a pair, each after the matching base
        // lifecycle call.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
