/*
 * Shows a paged, pull-to-refresh list of bonus conversion records filtered by the "type" intent
 * extra, and opens the detail screen for a tapped record. handIntent stores the type, and
 * initViews builds the list and triggers an initial pull-down. Every refresh or load-more then
 * goes through _requestBonusTrans, whose callbacks share the page counter, data list, adapter and
 * footer view with the activity. On success the page is merged into dataList, and load-more is
 * switched on or off by comparing the current page with the server's page count; on the last page
 * an end-of-list footer is appended.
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
import qn.qianniangy.net.user.adapter.BonusTransAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusTransList;
import qn.qianniangy.net.user.entity.VoBonusTrans;
import qn.qianniangy.net.user.entity.VoBonusTransList;
import qn.qianniangy.net.user.listener.OnBonusTransListener;

/**
 * @Desc 奖金转化记录
 */

public class BonusTransActivity extends BaseActivity {
    private final static String TAG = "plugin-user:BonusTransActivity";

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private BonusTransAdapter adapter;
    private List<VoBonusTrans> dataList = new ArrayList<>();

    /**
     * One-based index of the page last requested; reset to 1 on pull-down and advanced by one
     * before each load-more request.
     */
    private int page = 1;
    /**
     * Conversion type sent with every request; stays 1 when the launching intent has no "type"
     * extra.
     */
    private int type = 1;
    /**
     * Footer added once the last page has loaded and kept so it can be removed before the next
     * full reload; null when none is attached.
     */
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
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initViews() {
        setTitle(true, "奖金转化记录");
        initPullRefreshView();
        // Starts the first load by simulating a pull-down after 100 ms, so the first page is
        // fetched through mRefreshListener exactly like a manual refresh.
        pl_data.doPullRefreshing(true, 100L);
    }

    /**
     * 初始化lv+pulltorefresh
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        // Load-more starts disabled and is only enabled by onSuccess once the server reports more
        // pages than the one just loaded.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter is attached over the still-empty dataList before any data arrives; onSuccess
        // later hands it the replaced or extended list through setData.
        adapter = new BonusTransAdapter(mContext, dataList);
        adapter.setListener(onBonusTransListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusTrans(true);//开始请求网络数据，data
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestBonusTrans(false);//开始请求网络数据，data
        }
    };


    /**
     * 请求奖金转化记录，isPull为true时从第一页重新加载，否则加载下一页
     */
    private void _requestBonusTrans(final boolean isPull) {
        // Example: after two successful load-mores page is 3; a pull-down resets it to 1, while
        // another load-more asks for page 4, and if that request fails onFail steps it back to 3.
        page = isPull ? 1 : page + 1;

        // The end-of-list footer is dropped before a full reload so that reaching the last page
        // again does not attach a second footer.
        if (isPull) removeFooterView();
        ApiImpl.getBonusTrans(mContext, false, page, type, new ApiCallBack<RespBonusTransList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String resp) {
            }

            @Override
            public void onHandle(RespBonusTransList msg, int code) {

            }

            @Override
            public void onSuccess(RespBonusTransList msg) {
                // A null response or null data leaves the list and pull state unchanged; onFinish
                // still ends the refresh animation.
                if (msg == null) return;
                VoBonusTransList data = msg.getData();
                if(data ==null) return;
                List<VoBonusTrans> newList = data.getList();
                // The data's page field is read as the total page count and drives both the append
                // guard and the load-more switch below.
                int totalPage = data.getPage();
                if (newList != null) {
                    if (isPull) {
                        // A pull-down replaces the list with the server's first page instead of
                        // clearing and refilling the old one.
                        dataList = newList;
                    } else {
                        // A load-more page beyond the reported total is not appended, so a request
                        // past the end adds no items.
                        if (page <= totalPage) {
                            dataList.addAll(newList);
                        }
                    }
                    if (adapter == null) {
                        adapter = new BonusTransAdapter(mContext, dataList);
                        adapter.setListener(onBonusTransListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // Example: with totalPage 3, pages 1 and 2 keep scroll and pull-up loading on,
                    // and page 3 turns them off and adds the footer; a single-page result
                    // (totalPage 1) goes straight to the else branch.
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
            public void onFail(int errCode) {
                // Only a load-more advanced the counter to a page that never arrived, so only that
                // case rolls it back.
                if (!isPull) page--;
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onFinish() {
                // Both indicators are completed because this one callback serves pull-down and
                // pull-up requests alike.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                // The empty-state text follows the adapter's item count after every request,
                // whether it succeeded or failed.
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private OnBonusTransListener onBonusTransListener = new OnBonusTransListener() {
        @Override
        public void onBonusTransClick(int position, VoBonusTrans bonusTrans) {
            Intent intent = new Intent(mContext,BonusTransDetailActivity.class);
            // Passes the record id under "id", the key BonusTransDetailActivity reads in its
            // handIntent.
            intent.putExtra("id",bonusTrans.getId());
            startActivity(intent);
        }
    };

    private void addFooterView() {
        // A fresh footer is inflated each time the last page loads; removeFooterView clears the
        // reference so the next one is tracked.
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
        // Reports this screen to UmApp on resume and again on pause, keeping the two calls paired
        // with the activity lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
