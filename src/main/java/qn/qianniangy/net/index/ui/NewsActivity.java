/*
 * Shows a pull-to-refresh list of news items that open in a web screen when tapped. Each onResume
 * requests the home index and takes its news list; initPullRefreshView then builds the adapter on
 * first use or hands it the new list, turns off load-more, and swaps in a fresh footer. Pulling in
 * either direction fetches nothing and only ends the refresh animation. An intent extra named news
 * can seed dataList before the first request returns.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.entity.RespIndex;
import qn.qianniangy.net.index.entity.VoIndexNews;
import qn.qianniangy.net.index.listener.OnIndexNewsListener;
import qn.qianniangy.net.index.ui.adapter.NewsListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class NewsActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusMineAgentActivity";

    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    /**
     * Current items; replaced by the intent extra or by each successful request, never merged.
     */
    private List<VoIndexNews> dataList = new ArrayList<VoIndexNews>();
    private NewsListAdapter adapter;
    /**
     * Footer currently attached to the list, or null; removeFooterView clears it before another is
     * added so only one is attached at a time.
     */
    View footerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void handIntent(Intent intent) {
        // A wrongly typed extra throws on the cast and is ignored, keeping the empty list; an
        // absent extra yields null, which initPullRefreshView treats as nothing to show.
        try {
            dataList = (List<VoIndexNews>) intent.getSerializableExtra("news");
        }catch (Exception e) {
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void initViews() {
        setTitle(true,"政务公告栏");
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Load-more starts enabled here but is turned off once data arrives in
        // initPullRefreshView.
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
     * When dataList is null, e.g. the response carried no news list, this only removes the footer.
     */
    private void initPullRefreshView() {
        removeFooterView();
        if (dataList != null) {
            if (adapter == null) {
                // The adapter is built once with the item click listener; later results go through
                // setData.
                adapter = new NewsListAdapter(mContext, dataList,newsListener);
                lv_data.setAdapter(adapter);
            } else {
                adapter.setData(dataList);
            }
            pl_data.setPullRefreshEnabled(true);
            pl_data.setScrollLoadEnabled(false);
            pl_data.setPullLoadEnabled(false);
            addFooterView();
        }
    }

    /**
     * No loading dialog is shown at start, though onFinish still dismisses any open one; a null
     * response or data leaves the list as it was.
     */
    public void _requestIndexNews() {
        ApiImpl.getHomeIndex(mContext,false,new ApiCallBack<RespIndex>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespIndex resp) {
                if(resp==null) {
                    return ;
                }
                if(resp.getData()==null) {
                    return ;
                }
                dataList = resp.getData().getNewsList();
                initPullRefreshView();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespIndex resp, int errCode) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

        });
    }


    private OnIndexNewsListener newsListener = new OnIndexNewsListener() {
        @Override
        public void onNewsClick(int position, VoIndexNews item) {
            // Opens the study-detail page with the item id and an origin marker of index.
            Intent _intent = new Intent(mContext,IndexWebActivity.class);
            _intent.putExtra("url",IndexWap.WAP_STUDY_DETAIL);
            _intent.putExtra("id",item.getId());
            _intent.putExtra("from", "index");
            startActivity(_intent);
        }
    };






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



    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both pull handlers only end both refresh states, so the indicator closes at once
            // without reloading.
            pl_data.onPullUpRefreshComplete();
            pl_data.onPullDownRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pl_data.onPullUpRefreshComplete();
            pl_data.onPullDownRefreshComplete();
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // Requesting on every resume reloads the list when the user returns, e.g. from a news
        // page.
        _requestIndexNews();
    }
    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
