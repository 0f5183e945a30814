/*
 * Shows a paged, filterable order list with two header figures, a profit total and an order count,
 * each loaded once from its own ApiImpl call when the views are set up. Every list query goes
 * through _requestSearch. It sends the current page, four text filters and a tab-selected type
 * (0–3) to ApiImpl.getShareOrder. It then replaces the list (a fresh query) or appends to it
 * (load-more), and rebuilds the adapter data. The page, the filter fields, type, dataList and the
 * adapter are shared state, changed by buttons, tabs and load-more callbacks alike. Adapter
 * callbacks open a user dialog or a detail screen for an order.
 */
package qn.qianniangy.net.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FwfOrderRAdapter;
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
 * The layout callbacks below map refresh to a first-page query and load-more to the next page.
 * Both use the filters last saved by the search button.
 */
public class FwfActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private static final String TAG = "plugin-user:AchievementsActivity";

    private SmartRefreshLayout srlList;
    private PullToRefreshListView pl_data;
    private RecyclerView lv_data;
    private FwfOrderRAdapter adapter;
    View footerView;

    private InputEditText edit_order_no, edit_order_order_user, edit_order_order_mobile;
    private TextView tv_paytime, tv_fwf_total;
    private TextView tv_nodata, tv_fwf_ordercount;
    /**
     * The filter fields hold the values saved when search was last pressed, not the live input
     * text. They start empty and are sent as they are with every list request, including load-more
     * and tab switches.
     */
    private String orderNo = "";
    private String payTime = "";
    private String orderUser = "";
    private String orderMobile = "";
    private TextView tab01, tab02, tab03, tab04;
    private CustomDatePicker payTimePicker;
    private SimpleDateFormat sdf;
    private Drawable dra_down;

    /**
     * One-based page index. Fresh queries set it to 1 and load-more raises it by one.
     */
    private int page = 1;
    /**
     * List type chosen by the tabs: tab01 to tab04 give 0 to 3. It starts at 0, which matches
     * tab01 being drawn as selected in initViews.
     */
    private int type = 0;
    /**
     * The list shown by the adapter. A fresh query swaps in the response list, load-more appends
     * to it, and the adapter is handed this reference through its constructor or setData.
     */
    private List<VoShareOrder> dataList = new ArrayList<>();

    private String title = "";

    /**
     * A single listener serves search, reset, the pay-time field and the four tabs, and picks the
     * action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                // Copies the inputs into fields, so later load-more pages keep these filters even
                // if the user edits the inputs without pressing search again.
                orderNo = edit_order_no.getText().toString();
                payTime = tv_paytime.getText().toString();
                orderUser = edit_order_order_user.getText().toString();
                orderMobile = edit_order_order_mobile.getText().toString();
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.btn_reset) {
                // After confirmation, reset only clears the saved filters and the inputs. It
                // starts no new query, so the old results stay on screen until the next search or
                // tab tap.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null, new View.OnClickListener() {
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
                }, false);
            } else if (id == R.id.tv_paytime) {
                // With no date chosen, the picker opens at the current time. Otherwise it opens at
                // the date text already shown.
                if (TextUtils.isEmpty(tv_paytime.getText().toString().trim())) {
                    payTimePicker.show(sdf.format(new Date()));
                } else {
                    payTimePicker.show(tv_paytime.getText().toString());
                }
            } else if (id == R.id.tab01) {
                // Each tab branch marks its own tab with the underline drawable and the darker
                // #333333 text, and sets the rest to #505050 with no drawable. It then sets type
                // and runs a fresh page-1 query that keeps the saved filters.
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

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fwf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Null if the launching intent has no "title" extra, and passed unchanged to setTitle.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        // The view lookups and listeners must come before initPullRefreshView, which fires the
        // first list request. The two header requests start right after it and run alongside it.
        setTitle(true, title);
        tv_fwf_total = (TextView) findViewById(R.id.tv_fwf_total);
        tv_fwf_ordercount = (TextView) findViewById(R.id.tv_fwf_ordercount);

        srlList = findViewById(R.id.srl_list);
        lv_data = findViewById(R.id.rlv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lv_data.setLayoutManager(manager);

        edit_order_no = (InputEditText) findViewById(R.id.edit_order_no);
        edit_order_order_user = (InputEditText) findViewById(R.id.edit_order_order_user);
        edit_order_order_mobile = (InputEditText) findViewById(R.id.edit_order_order_mobile);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);

        tab01 = (TextView) findViewById(R.id.tab01);
        tab02 = (TextView) findViewById(R.id.tab02);
        tab03 = (TextView) findViewById(R.id.tab03);
        tab04 = (TextView) findViewById(R.id.tab04);

        tv_paytime.setOnClickListener(onClickListener);
        tab01.setOnClickListener(onClickListener);
        tab02.setOnClickListener(onClickListener);
        tab03.setOnClickListener(onClickListener);
        tab04.setOnClickListener(onClickListener);

        // setCompoundDrawables draws a drawable using its own bounds, so the 30 by 5 pixel bounds
        // set here are needed for the underline to show under the tab text.
        dra_down = getResources().getDrawable(R.drawable.bg_apply_btn_ok);
        dra_down.setBounds(0, 0, 30, 5);
        tab01.setCompoundDrawables(null, null, null, dra_down);
        tab01.setTextColor(Color.parseColor("#333333"));

        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);

        // This pattern, yyyy-MM-dd HH:mm, formats the current time both as the picker's upper
        // limit and as its default position.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        // The selectable range runs from the fixed start literal up to the time this picker is
        // built. The handler keeps only the text before the first space, so a "yyyy-MM-dd HH:mm"
        // result is shown as "yyyy-MM-dd".
        payTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_paytime.setText(time.split(" ")[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new Date()));
        // 不显示时和分
        payTimePicker.showSpecificTime(false);
        // 不允许循环滚动
        payTimePicker.setIsLoop(false);

        initPullRefreshView();
        _requestFwFTotal();
        _requestFwfOrderCount();
    }

    @SuppressLint("SetTextI18n")
    private void _requestFwfOrderCount() {
        // Header order count, loaded once with no loading dialog. A null response or null data
        // leaves the text as it was, and failures are ignored.
        ApiImpl.getFwfOrderCount(mContext, false, new ApiCallBack<RespFwfOrderCount>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onSuccess(RespFwfOrderCount ret) {
                if (ret == null) return;
                VoFwfOrderCount orderCount = ret.getData();
                if (orderCount == null) return;
                // The count is placed between literal label parts: a total of 12 gives
                // "(订单数量12笔)".
                tv_fwf_ordercount.setText("(" + "订单数量" + orderCount.getTotal() + "笔)");
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandle(RespFwfOrderCount ret, int code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void _requestFwFTotal() {
        ApiImpl.getFwfProfit(mContext, false, new ApiCallBack<RespFwfProfit>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onSuccess(RespFwfProfit ret) {
                if (ret == null) return;
                VoFwfProfit profit = ret.getData();
                if (profit == null) return;
                // Shows the profit data's canTotal as a money string from TextTool.doubleToMoney.
                // A null response or null data leaves the view unchanged.
                tv_fwf_total.setText(TextTool.doubleToMoney(profit.getCanTotal()));
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandle(RespFwfProfit ret, int code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initPullRefreshView() {
        // Pull-to-refresh is turned off, so fresh queries come only from the initial load, the
        // search button and the tabs. The swipe gesture gives load-more only.
        srlList.setEnableRefresh(false);
        srlList.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // Lets load-more start even when a short first page does not fill the screen.
        srlList.setEnableLoadMoreWhenContentNotFull(true);
        srlList.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表的操作
        srlList.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        srlList.setOnRefreshLoadMoreListener(this);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        // First list load. The loading dialog shown here is closed in the request's onFinish.
        BaseDialog.showDialogLoading(mContext, "请稍候...");
        _requestSearch(true);
        // Load-more asks for the next page with the saved filters and type.
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                _requestSearch(false);
            }
        });
    }

    /**
     * When isPull is true, the query loads page 1 and replaces the list. When it is false, it
     * loads the next page and appends. Loading and no-data views are settled in onFinish.
     */
    private void _requestSearch(final boolean isPull) {
        // Page moves forward before the request and is rolled back when a load-more fails.
        if (isPull)
            page = 1;
        else
            page += 1;
        ApiImpl.getShareOrder(mContext, false, page, orderNo, payTime, orderUser, orderMobile, type, new ApiCallBack<RespShareOrderList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onSuccess(RespShareOrderList ret) {
                if (ret == null)
                    return;

                List<VoShareOrder> list = ret.getData();
                // Fewer than 10 items, or a null list, is read as the last page, and further
                // load-more is turned off. A page of 10 or more turns it back on. For example, 7
                // items stop paging and 10 allow another pull, which may then come back empty.
                if (list == null || list.size() < 10) {
                    srlList.finishLoadMoreWithNoMoreData();
                } else {
                    srlList.resetNoMoreData();
                }

                if (list != null && list.size() > 0) {
                    if (isPull) {
                        // A fresh query takes the response list as the new dataList, so earlier
                        // pages are dropped.
                        dataList = list;
                        removeFooterView();
                    } else {
                        // Load-more adds the new page to the end of the current list.
                        dataList.addAll(list);
                    }

                    // The adapter is built on the first non-empty result, and the detail listener
                    // is attached then. Later results only replace its data.
                    if (adapter == null) {
                        adapter = new FwfOrderRAdapter(mContext, dataList);
                        adapter.setFwfListener(onFwfListener);
                        lv_data.setAdapter(adapter);
                    } else
                        adapter.setData(dataList);
                } else {
                    // For an empty or null page, a fresh query clears the list. Load-more keeps
                    // what is shown and inflates the end-of-list footer.
                    removeFooterView();
                    if (isPull) {
                        dataList = new ArrayList<VoShareOrder>();
                        // The adapter is still null if no non-empty page has ever arrived. In that
                        // case there is nothing to clear, and onFinish shows the no-data text.
                        if (adapter != null)
                            adapter.setData(dataList);
                    } else {
                        addFooterView();
                    }
                }
            }

            @Override
            public void onHandle(RespShareOrderList ret, int code) {
            }

            @Override
            public void onFail(int code) {
                // Only load-more undoes its page step. A failed fresh query leaves page at 1.
                if (!isPull)
                    page -= 1;
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog and ends the layout's load or refresh state. It then
                // shows the no-data text when no adapter exists or the adapter holds no items.
                BaseDialog.dismissDialog();
                if (srlList != null) {
                    srlList.finishLoadMore();
                    srlList.finishRefresh();
                }
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A null or empty user list shows a toast and opens no dialog. Otherwise it shows a centered
     * dialog with a grid of the users.
     */
    private void showDialogFwfUsers(List<VoShareOrderUser> users) {
        if (users == null || users.size() == 0) {
            BaseToast.showToast(mContext, "无服务费信息");
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_dialog_fwf_users, null);
        // The close button uses the same BaseDialog.dismissDialog call that closes the loading
        // dialog.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        FullGridView gvFwf = (FullGridView) view.findViewById(R.id.gv_fwf);
        // The transparent cache hint and selector stop the grid from tinting items when they are
        // scrolled or touched.
        gvFwf.setCacheColorHint(Color.TRANSPARENT);
        gvFwf.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvFwf.setAdapter(new FwfUserAdapter(mContext, users));
        BaseDialog.showDialogCenter(mContext, view);
    }

    private void addFooterView() {
        // Inflates the end-of-list layout into footerView when a load-more returns nothing.
        // removeFooterView clears the reference again on a fresh result.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
    }

    private void removeFooterView() {
        if (footerView != null) {
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume and pause lifecycle events to UmApp, as a matching pair with onPause
        // below.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more from the layout's combined listener, which requests the next page.
        _requestSearch(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh from the combined listener runs a fresh page-1 query.
        _requestSearch(true);
    }

    /**
     * For a PullToRefreshListView: pulling down runs a fresh query, and pulling up loads the next
     * page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            _requestSearch(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            _requestSearch(false);
        }
    };

    /**
     * Adapter callbacks. The user list opens the grid dialog, and an order opens
     * FwfOrderDetailActivity with the VoShareOrder under the "orderInfo" extra.
     */
    private OnFwfListener onFwfListener = new OnFwfListener() {
        @Override
        public void onFwfUsersDetail(List<VoShareOrderUser> users) {
            showDialogFwfUsers(users);
        }

        @Override
        public void onFwfOrderDetail(int position, VoShareOrder data) {
            Intent intent = new Intent(mContext, FwfOrderDetailActivity.class);
            intent.putExtra("orderInfo", data);
            startActivity(intent);
        }
    };
}
