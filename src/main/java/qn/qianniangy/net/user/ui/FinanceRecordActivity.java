/*
 * Shows a paged list of records from ApiImpl.financeGoodsRecord inside a pull-to-refresh layout.
 * initViews wires the adapter and the layout, then loads the first page by calling onRefresh.
 * onRefresh sets page to 1 and onLoadMore raises it, and both share _financeGoodsRecord, whose
 * result replaces the list on page 1 and is appended otherwise. A page with fewer than ten items
 * marks the end of the data. Tapping a record opens FinanceGoodsActivity with that record's id.
 */
package qn.qianniangy.net.user.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.api.ApiCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.EmptyView;
import qn.qianniangy.net.user.adapter.FinanceRecordAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespFinanceRecordList;
import qn.qianniangy.net.user.entity.VoFinanceRecordInfo;

public class FinanceRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * 跳转到FinanceRecordActivity页面
     *
     * @param context 上下文
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, FinanceRecordActivity.class));
    }

    private RecyclerView rlvFinanceRecord;
    private FinanceRecordAdapter financeRecordAdapter;
    private SmartRefreshLayout srlFinanceRecord;

    @Override
    protected void initViews() {
        setStatusBar();
        setTitle(true, "报单记录");
        srlFinanceRecord = findViewById(R.id.srl_finance_record);
        rlvFinanceRecord = findViewById(R.id.rlv_finance_record);
        // Starts with null data, and the first successful load fills it.
        financeRecordAdapter = new FinanceRecordAdapter(null);
        rlvFinanceRecord.setLayoutManager(new LinearLayoutManager(this));
        rlvFinanceRecord.setAdapter(financeRecordAdapter);
        financeRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VoFinanceRecordInfo item = financeRecordAdapter.getItem(position);
                // The tapped position indexes the adapter's current data, so it matches what was
                // replaced or appended by the last loads.
                FinanceGoodsActivity.actionStart(mContext, true, item.getId());
            }
        });

        srlFinanceRecord.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        srlFinanceRecord.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页不能上拉加载更多
        srlFinanceRecord.setDisableContentWhenRefresh(true);//下拉刷新时禁止列表的操作
        srlFinanceRecord.setDisableContentWhenLoading(true);//上拉加载时禁止列表的操作
        srlFinanceRecord.setOnRefreshLoadMoreListener(this);
        // Calling onRefresh directly loads page 1 without the user pulling.
        onRefresh(srlFinanceRecord);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is shared by both gestures and read in onSuccess to choose between replacing and
        // appending.
        page = 1;
        _financeGoodsRecord();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request and lowered again in onFail, so a failed page is asked for
        // again.
        page++;
        _financeGoodsRecord();
    }

    /**
     * 请求报单记录列表
     */
    private void _financeGoodsRecord() {
        ApiImpl.financeGoodsRecord(mContext, page, new ApiCallBack<RespFinanceRecordList>() {
            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                // One callback serves both gestures, so both finish calls run on every request
                // end, whichever gesture started it.
                BaseDialog.dismissDialog();
                srlFinanceRecord.finishRefresh();
                srlFinanceRecord.finishLoadMore();
            }

            @Override
            public void onHandle(RespFinanceRecordList data, int code) {

            }


            @Override
            public void onSuccess(RespFinanceRecordList result) {
                // The empty branch clears what was shown only on page 1; a load-more that returns
                // nothing just marks the end of the data.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    List<VoFinanceRecordInfo> data = result.getData();
                    if (page == 1) {
                        financeRecordAdapter.setNewInstance(data);
                    } else {
                        financeRecordAdapter.addData(data);
                    }

                    // Ten counts as a full page. Seven items end loading with no more data, while
                    // exactly ten reset that state so a pull asks for page + 1.
                    if (data.size() < 10) {
                        srlFinanceRecord.finishLoadMoreWithNoMoreData();
                    } else {
                        srlFinanceRecord.resetNoMoreData();//数据完整，能够再次触发加载更多
                    }
                } else if (page > 1) {
                    srlFinanceRecord.finishLoadMoreWithNoMoreData();
                } else {
                    //显示无数据列表
                    EmptyView view = new EmptyView(mContext);
                    view.setEmptyPic(R.drawable.empty_ic_record);
                    view.setEmptyText("暂无记录");
                    // Null data empties the list, so the adapter shows the empty view set on the
                    // next line.
                    financeRecordAdapter.setNewInstance(null);// 清空数据
                    financeRecordAdapter.setEmptyView(view);
                }
            }

            @Override
            public void onFail(int code) {
                // Dismisses the loading dialog here as well as in onFinish.
                BaseDialog.dismissDialog();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long currentLength, long totalLength, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_finance_record;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }
}
