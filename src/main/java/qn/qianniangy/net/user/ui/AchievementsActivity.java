/*
 * Lists achievement statistics per goods in a pull-to-refresh list, filtered by a goods name and
 * an optional day range, and opens AchievementsOrderActivity with the tapped row's goodsId. Filter
 * values live in fields that are copied from the inputs only when search is pressed, so pulls and
 * load-more requests reuse the last searched filter rather than what is currently typed.
 * _requestSearch owns paging: a pull resets page to 1 and replaces dataList, a load-more
 * increments page and appends, and a failed load-more rolls page back. The date pickers write only
 * a day into the text views, and that day is turned into a timestamp at search time.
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
import qn.qianniangy.net.user.adapter.AchievementAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespAchievementList;
import qn.qianniangy.net.user.entity.VoAchievement;
import qn.qianniangy.net.user.listener.OnAchievementListener;

public class AchievementsActivity extends BaseActivity {
    private static final String TAG = "plugin-user:AchievementsActivity";
    //页码
    private int page = 1;
    //适配器
    private AchievementAdapter adapter;
    //分页滚动控件
    private PullToRefreshListView pl_data;
    //数据集合
    private List<VoAchievement> dataList = new ArrayList<>();
    //底部视图
    View footerView;
    //无数据提示文本
    private TextView tv_nodata;
    //数据列表
    private ListView lv_data;
    //商品名称
    private InputEditText edit_goodsname;
    //开始日期
    private TextView tv_starttime;
    //结束日期
    private TextView tv_endtime;
    //商品名称
    private String goodsName = "";
    //开始日期字符串
    private String startTimeStr = "";
    //结束日期字符串
    private String endTimeStr = "";
    //开始日期
    private long startTime = 0L;
    //结束日期
    private long endTime = 0L;
    //时间选择器
    private CustomDatePicker startTimePicker;
    //时间选择器
    private CustomDatePicker endTimePicker;
    //日期格式
    private SimpleDateFormat sdf;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_achievements;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "业绩统计");
        edit_goodsname = findViewById(R.id.edit_goodsname);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_starttime.setOnClickListener(onClickListener);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_endtime.setOnClickListener(onClickListener);
        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);

        initDateTime();

        initPullRefreshView();

        // The filter fields still hold their defaults here (empty name, both times 0), so this
        // first load is unfiltered.
        pl_data.doPullRefreshing(true, 200);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                // These are the only lines that copy the inputs into the filter fields that
                // _requestSearch sends.
                goodsName = edit_goodsname.getText().toString();
                startTimeStr = tv_starttime.getText().toString();
                endTimeStr = tv_endtime.getText().toString();
                // Each set date is converted on its own and an empty one is stored as 0; the order
                // check runs only when both dates are set.
                startTime = TextUtils.isEmpty(startTimeStr) ? 0L : getStringToDate(startTimeStr, "yyyy-MM-dd");
                endTime = TextUtils.isEmpty(endTimeStr) ? 0L : getStringToDate(endTimeStr, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
                    if (startTime > endTime) {
                        BaseToast.showToast(mContext, "开始时间不能大于结束时间");
                        return;
                    }
                }
                // Only an explicit search shows this dialog; pull gestures show none, yet onFinish
                // dismisses it in both cases.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
                _requestSearch(true);
            } else if (id == R.id.btn_reset) {
                // The reset clears the fields and inputs only after the user confirms, and it does
                // not reload; the next search or pull sends the cleared filter.
                BaseDialog.showDialog(mContext, null, "确定要清空筛选条件吗？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsName = "";
                        startTimeStr = "";
                        endTimeStr = "";
                        startTime = 0;
                        endTime = 0;
                        edit_goodsname.setText("");
                        tv_starttime.setText("");
                        tv_endtime.setText("");
                    }
                }, false);
            } else if (id == R.id.tv_starttime) {
                // An empty field opens the picker at the current time; otherwise the picker opens
                // at the day already chosen.
                if (TextUtils.isEmpty(tv_starttime.getText().toString().trim())){
                    startTimePicker.show(sdf.format(new Date()));
                }else{
                    startTimePicker.show(tv_starttime.getText().toString());
                }
            } else if (id == R.id.tv_endtime) {
                if (TextUtils.isEmpty(tv_endtime.getText().toString().trim())){
                    endTimePicker.show(sdf.format(new Date()));
                }else{
                    endTimePicker.show(tv_endtime.getText().toString());
                }
            }
        }
    };

    private void initDateTime() {
        // This pattern formats the pickers' upper bound and the time a picker opens at, while the
        // search converts days with "yyyy-MM-dd".
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Each picker covers a fixed earliest time up to the minute the activity set it up, and it
        // does not loop past either end.
        startTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker's result has a day and a time separated by a space; only the day part
                // is kept, which matches the pattern the search uses for parsing.
                String[] split = time.split(" ");
                tv_starttime.setText(split[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new java.util.Date()));
        startTimePicker.showSpecificTime(false);
        startTimePicker.setIsLoop(false);
        endTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String[] split = time.split(" ");
                tv_endtime.setText(split[0]);
            }
        }, "2019-01-01 00:00", sdf.format(new java.util.Date()));
        endTimePicker.showSpecificTime(false);
        endTimePicker.setIsLoop(false);
    }

    //将时间转换成时间戳
    private long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    private void initPullRefreshView() {
        pl_data = findViewById(R.id.pl_data);
        tv_nodata = findViewById(R.id.tv_nodata);
        // All three loading modes start enabled; onSuccess switches scroll and pull-up loading off
        // after an empty page and back on after a non-empty pull.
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
     * isPull true means a refresh from page 1; false means loading the next page. For example,
     * after pages 1 and 2, a load-more asks for page 3.
     */
    private void _requestSearch(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page++;
        }
        // Unset dates go out as 0, and an empty goodsName goes out as an empty string.
        ApiImpl.getAchievement(mContext, false, page, startTime, endTime, goodsName, new ApiCallBack<RespAchievementList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespAchievementList respAchievementList, int flag) {

            }

            @Override
            public void onFinish() {
                // The callback does not know which gesture started it, so both refresh indicators
                // are completed.
                BaseDialog.dismissDialog();
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                // The empty hint shows while no adapter exists yet, or when the adapter has no
                // rows.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespAchievementList respAchievementList) {
                if (respAchievementList == null) {
                    return;
                }
                List<VoAchievement> data = respAchievementList.getData();
                // On an empty page, a pull clears the list. A load-more instead adds a single
                // end-of-list footer, because removeFooterView runs first. Either way, loading
                // more is switched off, and page keeps the number that came back empty.
                if (data == null || data.size() <= 0) {
                    removeFooterView();
                    if (isPull) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        // The adapter gets a fresh empty list so that the old rows disappear.
                        // Before any data has arrived, there is no adapter to update.
                        dataList = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setData(dataList);
                        }
                    } else {
                        addFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                    }
                } else {
                    if (isPull) {
                        // A pull adopts the response list as dataList, and later load-more pages
                        // are appended to it with addAll.
                        dataList = data;
                        removeFooterView();
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        dataList.addAll(data);
                    }
                    // The adapter is created lazily on the first non-empty page, and after that it
                    // is only given dataList again.
                    if (adapter == null) {
                        adapter = new AchievementAdapter(mContext, dataList);
                        adapter.setListener(onAchievementListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                }
            }

            @Override
            public void onFail(int httpCode) {
                // Only a load-more rolls page back, so retrying asks for the same page; a pull
                // stays at 1.
                if (!isPull) {
                    page--;
                }
            }
        });
    }

    private OnAchievementListener onAchievementListener = new OnAchievementListener() {
        @Override
        public void onAchievementClick(int position, VoAchievement voAchievement) {
            Intent intent = new Intent(mContext, AchievementsOrderActivity.class);
            intent.putExtra("goodsId", voAchievement.getGoodsId());
            startActivity(intent);
        }
    };

    //添加底部局部视图
    private void addFooterView() {
        // A new footer view is inflated on every call; removeFooterView clears the reference so
        // that a stale footer is never removed twice.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    //隐藏底部局部视图
    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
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
