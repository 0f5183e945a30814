/*
 * Shows the top-level school categories in a pull-to-refresh list. initViews sets a fixed title,
 * sets up the list and starts a refresh. The pull-down listener calls _requestTypeOneList, which
 * loads the whole list in one request without paging, then creates or refreshes the adapter.
 * Tapping a category opens SchoolTypeTwoActivity with that category's id and name.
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
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespSchoolTypeOneList;
import qn.qianniangy.net.index.entity.VoSchoolInfo;
import qn.qianniangy.net.index.entity.VoSchoolType;
import qn.qianniangy.net.index.listener.OnSchoolTypeListener;
import qn.qianniangy.net.index.ui.adapter.SchoolTypeOneListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class SchoolTypeOneActivity extends BaseActivity {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private SchoolTypeOneListAdapter adapter;
    private List<VoSchoolType> dataList = new ArrayList<>();
    private TextView tv_nodata;

    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // The title is fixed here; handIntent reads nothing from the launching intent.
        setTitle(true, "千年学院");
        initPullRefreshView();
        plv_data.doPullRefreshing(true, 200);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    private void initPullRefreshView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        // Pull-up loading starts off and is turned off again after each successful load, because
        // one response holds the whole list.
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private void _requestTypeOneList() {
        ApiImpl.getSchoolTypeOneList(mContext, false, new ApiCallBack<RespSchoolTypeOneList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                // The empty text is shown when no adapter exists yet, for example after a failed
                // or empty first response, or when the adapter has no rows.
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int e) {
            }

            @Override
            public void onSuccess(RespSchoolTypeOneList resp) {
                if (null == resp)
                    return;
                // The response list replaces dataList and is handed to the adapter as it is; a
                // null list returns before the adapter is touched.
                dataList = resp.getData();
                if (null == dataList)
                    return;
                if (null == adapter) {
                    adapter = new SchoolTypeOneListAdapter(mContext, dataList);
                    adapter.setListener(onSchoolListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
                plv_data.setPullRefreshEnabled(true);
                plv_data.setScrollLoadEnabled(false);
                plv_data.setPullLoadEnabled(false);
            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {

            }

            @Override
            public void onHandle(RespSchoolTypeOneList json, int what) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestTypeOneList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up fetches nothing here; it only ends both refresh indicators so the view does
            // not stay in its loading state.
            plv_data.onPullDownRefreshComplete();
            plv_data.onPullUpRefreshComplete();
        }
    };

    private OnSchoolTypeListener onSchoolListener = new OnSchoolTypeListener() {
        @Override
        public void onSchoolTypeClick(int position, VoSchoolType vo) {
            Intent intent = new Intent(mContext, SchoolTypeTwoActivity.class);
            // The category is passed to the next screen under the "id" and "title" extras.
            intent.putExtra("id", vo.getId());
            intent.putExtra("title", vo.getName());
            startActivity(intent);
        }

        @Override
        public void onSchoolInfoClick(int position, VoSchoolInfo vo) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to UmApp on resume, paired with the matching call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
