/*
 * Shows the paged, pull-to-refresh list of bonus entries belonging to one conversion record,
 * identified by the "id" string extra. handIntent stores the id, initViews wires the list and
 * fires an initial pull-down, and every pull-down or pull-up goes through _requestBonusList, which
 * resets or advances the shared page counter and requests that page of the record. onSuccess
 * replaces or extends dataList, then enables load-more while pages remain or adds an end-of-list
 * footer; onFinish ends both refresh indicators and toggles the empty-state text.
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
import qn.qianniangy.net.user.adapter.BonusListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusList;
import qn.qianniangy.net.user.entity.VoBonus;
import qn.qianniangy.net.user.entity.VoBonusList;

/**
 * @Desc 奖金转化明细
 */

public class BonusTransDetailActivity extends BaseActivity {
    private final static String TAG = "plugin-user:BonusTransActivity";

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private BonusListAdapter adapter;
    private List<VoBonus> dataList = new ArrayList<>();

    /**
     * Record id from the launching intent, sent with every page request.
     */
    private String id = "";
    /**
     * One-based index of the page last requested; pull-down resets it, load-more advances it, a
     * failed load-more restores it.
     */
    private int page = 1;
    View footerView;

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
        // getStringExtra returns null when the extra is absent, which overwrites the empty-string
        // default.
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        setTitle(true, "转化明细");
        initPullRefreshView();
        // The first page loads by simulating a pull-down 100 ms later, routing through
        // mRefreshListener like a manual refresh.
        pl_data.doPullRefreshing(true, 100L);
    }

    /**
     * 初始化lv+pulltorefresh
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter is attached over the initially empty list; onSuccess passes later lists to
        // it through setData.
        adapter = new BonusListAdapter(mContext, dataList,true);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusList(true);//开始请求网络数据，data
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusList(false);//开始请求网络数据，data
        }
    };


    /**
     * 请求奖金转化明细，isPull为true时从第一页重新加载，否则加载下一页
     */
    private void _requestBonusList(final boolean isPull) {
        // Example: with page 2 shown, a load-more requests 3 and a pull-down requests 1; if the
        // load-more fails, onFail returns page to 2.
        page = isPull ? 1 : page + 1;

        // Removing the footer before a full reload keeps a second one from being attached when the
        // last page arrives again.
        if (isPull) removeFooterView();
        ApiImpl.getBonusTransDetail(mContext,false, id, page,new ApiCallBack<RespBonusList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespBonusList msg) {
                // A null response or null data leaves list and pull state untouched; onFinish
                // still closes the indicators.
                if (msg == null) return;
                VoBonusList data = msg.getData();
                if(data ==null) return;
                List<VoBonus> newList = data.getList();
                // The page field is taken as the total page count for both the append guard and
                // the load-more switch.
                int totalPage = data.getPage();
                if (newList != null) {
                    if (isPull) {
                        // Pull-down swaps in the server's first-page list rather than refilling
                        // the existing one.
                        dataList = newList;
                    } else {
                        // Pages past the reported total are not appended, so a request beyond the
                        // end adds nothing.
                        if (page <= totalPage) {
                            dataList.addAll(newList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new BonusListAdapter(mContext, dataList,true);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // Example: with totalPage 2, page 1 enables scroll and pull-up loading, and
                    // page 2 disables them and appends the footer.
                    if (page < totalPage) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);
                        addFooterView();
                    }
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespBonusList obj, int tokenInvalid) {

            }

            @Override
            public void onFail(int errCode) {
                // Only a load-more moved the counter to a page that was never received, so only
                // that case steps it back.
                if (!isPull) page--;

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                // One callback serves both gesture directions, so both indicators are completed.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                // The empty-state text is recomputed from the adapter's count after every request,
                // successful or not.
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }



    private void addFooterView() {
        // Each last-page load inflates a new footer; removeFooterView clears the reference so the
        // next is tracked.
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
     * 友盟统计入口
     */
    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is notified on resume and on pause so the two reports stay paired with the
        // lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
