/*
 * Shows a team's members in a pull-to-refresh list, with level totals and a name search.
 * handIntent reads a title and a type (1 or 2); the type decides which summary blocks show and
 * which level count fills the blue total. initViews binds the views and triggers the first
 * refresh. _requestTeamList replaces dataList with the server's list, feeds TeamAdapter, recounts
 * levels and reapplies any typed keyword. Each text change runs a FilterTask, whose background
 * step rebuilds searchList from dataList through filterData; the task then hands its result and
 * keyword to the adapter.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.TeamAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespTeamList;
import qn.qianniangy.net.user.entity.VoTeam;

/**
 * 团队成员列表
 */
public class TeamActivity extends BaseActivity {

    private static final String TAG = "plugin-user:AchievementsActivity";
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    private TextView tv_nodata;
    private LinearLayout ll_blue, ll_red;
    private TextView tv_blue_large, tv_blue_small, tv_red_large, tv_red_small;
    private InputEditText edit_search;

    /**
     * Full list from the last successful response. onSuccess replaces it rather than appending,
     * and filterData reads it.
     */
    private List<VoTeam> dataList = new ArrayList<>();
    /**
     * Filtered subset. Each filterData call assigns a fresh list here first and then fills it.
     */
    private List<VoTeam> searchList = new ArrayList<>();
    private TeamAdapter adapter;
    /**
     * Most recently started filter, kept so the next keystroke or an empty response can cancel it.
     */
    private FilterTask filterTask;
    private String title = "";
    /**
     * Comes from the "type" extra and defaults to 1. Type 1 shows both the blue and red blocks;
     * type 2 hides red and fills blue from level "3".
     */
    private int type = 1;

    /**
     * Reset to 1 on pull-down and incremented on pull-up; the team request itself sends only type.
     */
    private int page = 1;
    /**
     * Footer currently attached to lv_data, or null once removeFooterView has detached it.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra gives null when no title extra is present, while getIntExtra falls back
        // to 1 for a missing type.
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        initPullRefreshView();
        ll_blue = (LinearLayout) findViewById(R.id.ll_blue);
        ll_red = (LinearLayout) findViewById(R.id.ll_red);
        tv_blue_large = (TextView) findViewById(R.id.tv_blue_large);
        tv_blue_small = (TextView) findViewById(R.id.tv_blue_small);
        tv_red_large = (TextView) findViewById(R.id.tv_red_large);
        tv_red_small = (TextView) findViewById(R.id.tv_red_small);
        // Any type other than 1 or 2 leaves both blocks at their layout visibility and the blue
        // label unchanged.
        switch (type) {
            case 1:
                ll_blue.setVisibility(View.VISIBLE);
                tv_blue_small.setText("区域总监");
                ll_red.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_blue.setVisibility(View.VISIBLE);
                tv_blue_small.setText("业务经理");
                ll_red.setVisibility(View.GONE);
                break;
        }
        edit_search = (InputEditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of s; both hold the same text at this point.
                String text = edit_search.getText().toString();
                LogUtil.e("filterData", "搜索" + text);
                if (dataList == null) {
                    return;
                }
                // Each keystroke starts a new task and cancels the previous one. Each task passes
                // its own result to the adapter.
                startFilter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the first load by triggering a pull-down refresh, which reaches
        // _requestTeamList(true) through mRefreshListener.
        pl_data.doPullRefreshing(true, 200);

    }

    /**
     * 搜索
     */
    class FilterTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Held per task, so onPostExecute delivers the keyword this task searched for, together
         * with the searchList reference it read after filtering.
         */
        String keyword = "";
        List<VoTeam> result = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs filterData on the background thread; result then takes whatever list searchList
            // points to after that call.
            keyword = params[0];
            filterData(keyword);
            result = searchList;
            return true;
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            LogUtil.e("filterData", "过滤结果" + result.size());
            if (adapter != null) {
                adapter.setData(result, keyword);
            }
        }

    }

    /**
     * cancel(false) does not interrupt a running doInBackground, but it marks the old task so its
     * onPostExecute is not delivered. execute must be called on the main thread.
     */
    private void startFilter(String text) {
        if (filterTask != null) {
            filterTask.cancel(false);
        }
        filterTask = new FilterTask();
        filterTask.execute(text);
    }

    /**
     * 过滤
     */
    private void filterData(String filterStr) {
        // An empty or null keyword copies every entry. Otherwise only entries whose user name
        // contains the keyword as a case-sensitive substring are kept; for example "abc" keeps
        // "xabcx" but drops "ABC".
        if (TextUtils.isEmpty(filterStr)) {
            searchList = new ArrayList<>();
            for (VoTeam entity : dataList) {
                searchList.add(entity);
            }
            LogUtil.e("filterData", "全部显示" + searchList.size());
        } else {
            searchList = new ArrayList<>();
            for (VoTeam entity : dataList) {
                if (entity.getUserName().contains(filterStr))
                    searchList.add(entity);
            }
            LogUtil.e("filterData", "过滤显示" + searchList.size());
        }
    }

    /**
     * Enables only pull-down refresh; scroll and pull-up loading are off here and are set off
     * again after each non-empty response.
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
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 1));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestTeamList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestTeamList(false);
        }
    };


    /**
     * A pull resets page to 1 and drops the footer before requesting. A pull-up only advances
     * page.
     */
    private void _requestTeamList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page++;
        }
        if (isPull) {
            removeFooterView();
        }
        ApiImpl.getAgentTeamList(mContext, false, type, new ApiCallBack<RespTeamList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespTeamList entity) {
                // A null response changes nothing here, so only onFinish's completion and no-data
                // handling run.
                if (entity == null) return;
                // Replaces the list with the response; a null response becomes an empty list so
                // that the adapter, totals and search all reflect it.
                dataList = entity.getData() == null ? new ArrayList<VoTeam>() : entity.getData();
                // dataList cannot be null after the line above, so the size check alone chooses
                // between the populated and empty branches.
                if (dataList != null && dataList.size() > 0) {
                    // The first non-empty response creates and attaches the adapter; later ones
                    // pass it the new list.
                    if (adapter == null) {
                        adapter = new TeamAdapter(mContext, dataList);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    // Re-runs the current search against the fresh list so shown rows stay
                    // filtered; with an empty box the full list set above stays.
                    String keywordText = edit_search.getText().toString();
                    if (!TextUtils.isEmpty(keywordText)) {
                        startFilter(keywordText);
                    }
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(false);
                    pl_data.setPullLoadEnabled(false);
                    //计算红蓝色总数
                    int blueCount = 0;
                    int redCount = 0;
                    int level3Count = 0;
                    // Counts levels "2", "3" and "4" separately and ignores empty or other values.
                    // For example, levels 2, 3, 4, 4 give blue 1, level3 1 and red 2.
                    for (VoTeam team : dataList) {
                        LogUtil.e(team.getLevel());
                        if (!TextUtils.isEmpty(team.getLevel()) && team.getLevel().equals("2")) {
                            blueCount++;
                        }
                        if (!TextUtils.isEmpty(team.getLevel()) && team.getLevel().equals("3")) {
                            level3Count++;
                        }
                        if (!TextUtils.isEmpty(team.getLevel()) && team.getLevel().equals("4")) {
                            redCount++;
                        }
                    }
                    tv_red_large.setText(redCount + "");
                    // Type 2 shows the level "3" count in the blue block; any other type shows the
                    // level "2" count.
                    tv_blue_large.setText((type == 2 ? level3Count : blueCount) + "");
                    // Removing before adding keeps a single footer under the list after each
                    // non-empty load.
                    removeFooterView();
                    addFooterView();
                } else {
                    // Empty list: any pending filter is cancelled so it cannot repaint old
                    // matches, the adapter is emptied and both totals drop to 0.
                    if (filterTask != null) {
                        filterTask.cancel(false);
                    }
                    if (adapter != null) {
                        adapter.setData(dataList);
                    }
                    tv_red_large.setText("0");
                    tv_blue_large.setText("0");
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike. Both refresh indicators stop, and tv_nodata
                // shows while there is no adapter or it has no rows.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespTeamList entity, int statusCode) {

            }
        });
    }

    /**
     * Inflates a new footer without a parent on every call, so the caller removes any previous one
     * first.
     */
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

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume and pause to UmApp alongside the base lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
