/*
 * Shows a customer order list for one goods item, filtered by customer name, order number and a
 * date range, in a pull-to-refresh list that loads further pages on pull-up. The goods ID comes
 * from the launching intent. initViews wires the filter controls and date pickers, then starts a
 * pull-down refresh. Every load goes through _requestSearch, which sends the shared filter fields
 * and page counter; its callback either replaces dataList (pull or search) or appends to it (load
 * more), toggles paging and the end-of-list footer, and shows the empty hint. Search first copies
 * the inputs into those fields, while reset only clears them.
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
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.AchievementOrderAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespAchievementOrderList;
import qn.qianniangy.net.user.entity.VoAchievementOrder;

/**
 * 客户订单界面
 */
public class AchievementsOrderActivity extends BaseActivity {
    /******************************控件***************************************/
    private static final String TAG = "plugin-user:AchievementsActivity";
    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView pl_data;
    /**
     * 提示无数据
     */
    private TextView tv_nodata;
    /**
     * 列表
     */
    private ListView lv_data;
    /**
     * 列表适配器
     */
    private AchievementOrderAdapter adapter;
    /**
     * Footer
     */
    View footerView;
    /******************************变量***************************************/
    private int page = 1;
    /**
     * 订单列表
     */
    private List<VoAchievementOrder> dataList = new ArrayList<VoAchievementOrder>();
    /**
     * 筛选-条件
     */
    private String userName = "", orderNo = "", startTimeStr = "", endTimeStr = "";
    /**
     * Millisecond bounds sent to the server. They start at 0 and return to 0 on reset. A search
     * recomputes them only when both date texts are non-empty, so otherwise they keep their
     * previous values.
     */
    private long startTime = 0, endTime = 0;
    /**
     * 商品ID
     */
    private String goodsId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_achievements_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra yields null when the extra is absent, and that null is passed unchanged
        // to the order request.
        goodsId = intent.getStringExtra("goodsId");
    }

    @Override
    protected void initViews() {
        setTitle(true, "客户订单");

        // The filter inputs must be bound here, before any click handler or picker callback
        // dereferences them.
        edit_username = (InputEditText) findViewById(R.id.edit_username);
        edit_order_no = (InputEditText) findViewById(R.id.edit_order_no);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_starttime.setOnClickListener(onClickListener);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_endtime.setOnClickListener(onClickListener);

        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);

        // initDateTime must run before the date fields can be clicked, because the click handler
        // uses sdf and both pickers.
        initDateTime();
        initPullRefreshView();
        // Starts a pull-down refresh so the first page is requested as soon as the screen opens.
        pl_data.doPullRefreshing(true, 200);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Search copies the current input text into the filter fields. _requestSearch sends
            // these fields, not the widgets, so later edits have no effect until the next search.
            if (id == R.id.btn_search) {
                userName = edit_username.getText().toString();
                orderNo = edit_order_no.getText().toString();
                startTimeStr = tv_starttime.getText().toString();
                endTimeStr = tv_endtime.getText().toString();

                // The range is checked only when both ends are filled. With one end empty, the
                // request goes out with whatever startTime and endTime already hold.
                if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
                    startTime = getStringToDate(startTimeStr, "yyyy-MM-dd");
                    endTime = getStringToDate(endTimeStr, "yyyy-MM-dd");

                    // Both dates parse to local midnight, so equal dates pass and select a single
                    // day. A start later than the end is rejected before any request or loading
                    // dialog.
                    if (startTime > endTime) {
                        BaseToast.showToast(mContext, "开始时间不能大于结束时间");
                        return;
                    }
                }
                // This loading dialog is dismissed in the request's onFinish. Pull refreshes show
                // no dialog, but that dismiss call still runs.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                // Passing true resets page to 1 and replaces the list with the filtered first
                // page.
                _requestSearch(true);
            } else if (id == R.id.btn_reset) {
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmed reset clears both the stored filters and the visible inputs
                        // but sends no request. The list keeps showing the old results until the
                        // next search or pull.
                        userName = "";
                        orderNo = "";
                        startTimeStr = "";
                        endTimeStr = "";
                        startTime = 0;
                        endTime = 0;

                        edit_username.setText("");
                        edit_order_no.setText("");
                        tv_starttime.setText("");
                        tv_endtime.setText("");
                    }
                }, false);
            } else if (id == R.id.tv_starttime) {
                // An empty field opens the picker at the current time, formatted as yyyy-MM-dd
                // HH:mm. Otherwise the stored yyyy-MM-dd text is passed back, so the picker
                // reopens on the chosen day without a time part.
                if (TextUtils.isEmpty(tv_starttime.getText().toString().trim())) {
                    startTimePicker.show(sdf.format(new Date()));
                } else {
                    startTimePicker.show(tv_starttime.getText().toString());
                }
            } else if (id == R.id.tv_endtime) {
                //为空时默认显示当前时间，否则显示已选时间
                if (TextUtils.isEmpty(tv_endtime.getText().toString().trim())) {
                    endTimePicker.show(sdf.format(new Date()));
                } else {
                    endTimePicker.show(tv_endtime.getText().toString());
                }
            }
        }
    };

    private SimpleDateFormat sdf;
    private CustomDatePicker startTimePicker, endTimePicker;
    private InputEditText edit_username;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private InputEditText edit_order_no;

    /**
     * 初始化时间选择器
     */
    private void initDateTime() {
        // Format for the pickers' bounds and initial values. It includes hours and minutes,
        // whereas the date fields keep only the day.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        //默认开始时间
        startTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a yyyy-MM-dd HH:mm string. Splitting on the space keeps only
                // the yyyy-MM-dd part, which is the pattern getStringToDate later parses.
                tv_starttime.setText(time.split(" ")[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new Date()));

        startTimePicker.showSpecificTime(false);
        startTimePicker.setIsLoop(false);

        //默认结束时间
        endTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_endtime.setText(time.split(" ")[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new Date()));

        endTimePicker.showSpecificTime(false);
        endTimePicker.setIsLoop(false);
    }

    /**
     * 日期字符串转换为毫秒时间
     */
    private long getStringToDate(String time, String format) {
        // Parses with the default locale rather than sdf. A yyyy-MM-dd string yields local
        // midnight of that day.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();

        // If parsing fails, the stack trace is printed and date keeps the moment of the call, so
        // the method returns the current time instead of throwing.
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * 初始化PullRefreshView
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // All three flags start on. _requestSearch turns loading off when a page comes back empty
        // and back on after the next non-empty pull.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setOnRefreshListener(mRefreshListener);

        // lv_data is the inner ListView that receives the adapter and the footer.
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setDivider(null);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads page 1 with the stored filters.
            _requestSearch(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up requests the next page with the same stored filters.
            _requestSearch(false);
        }
    };

    /**
     * 数据请求
     * isPull-是否下拉
     */
    private void _requestSearch(final boolean isPull) {
        // The page counter is shared by all loads. A pull resets it to 1, and a load-more
        // increments it before the request, so it advances even when that page comes back empty.
        // Example: after pages 1 and 2, a pull-up asks for page 3, and a later pull asks for page
        // 1 again.
        if (isPull) {
            page = 1;
        } else {
            page++;
        }

        ApiImpl.getAchievementOrderList(mContext, false, page, goodsId, userName, orderNo, startTime, endTime, new ApiCallBack<RespAchievementOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespAchievementOrderList respAchievementOrderList) {
                // A null response changes no data, and onFinish still ends the refresh and updates
                // the empty hint.
                if (respAchievementOrderList == null) {
                    return;
                }

                //处理列表数据
                List<VoAchievementOrder> list = respAchievementOrderList.getData();
                if (list != null && list.size() > 0) {
                    //之前判断是否多加了一行，是就去除再添加
                    if (isPull) {
                        // A pull adopts the returned list object as dataList, so later load-mores
                        // append into it. Any footer left from exhausted paging is removed and
                        // loading is re-enabled.
                        dataList = list;
                        removeFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        // Load-more appends the new rows after the existing ones, in server order.
                        dataList.addAll(list);
                    }

                    // The adapter is created once, on the first non-empty result; afterwards it is
                    // only given the current dataList.
                    if (adapter == null) {
                        adapter = new AchievementOrderAdapter(mContext, dataList);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                } else {
                    // The footer is removed first so the exhausted load-more branch never adds a
                    // second copy.
                    removeFooterView();
                    //判断是否有数据
                    if (isPull) {
                        // An empty first page clears the list and turns off pull-up and scroll
                        // loading, leaving only pull-down refresh.
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        dataList = new ArrayList<VoAchievementOrder>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    } else {
                        // An empty later page marks the end of the data. The footer is shown and
                        // paging stays off until a pull brings data again.
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                }
            }

            @Override
            public void onFail(int failCode) {
                if (!isPull) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                //加载框取消
                BaseDialog.dismissDialog();
                // Both completions are called because this callback cannot tell which gesture
                // started the load.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                // The empty hint shows when no adapter exists yet or when the adapter has zero
                // rows, and hides otherwise.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility((adapter.getCount() == 0) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onHandle(RespAchievementOrderList respAchievementOrderList, int whichRequest) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 添加footer view
     */
    private void addFooterView() {
        // A new footer is inflated on each add, and the reference is kept so removeFooterView can
        // detach this exact view.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * 移除footer view
     */
    private void removeFooterView() {
        // footerView is non-null only while a footer is attached. Clearing it makes repeated
        // removals do nothing.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause on every pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
