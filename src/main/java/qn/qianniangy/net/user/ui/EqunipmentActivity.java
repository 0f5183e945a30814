/*
 * Shows a "设备管理" screen whose pull-to-refresh list is filled by a TestAdapter with ten rows of the
 * achievements item layout. Refresh gestures fetch nothing: the listener closes both refresh
 * indicators at once, and load-more stays disabled.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.test.TestAdapter;
import cn.melvalix.library.baseui.util.DensityUtil;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class EqunipmentActivity extends BaseActivity {
    private final static String TAG = "plugin-user:AchievementsActivity";
    private ListView lv_data;
    private PullToRefreshListView pl_data;

    @Override
    protected int setLayoutId() {
        // The layout must contain pl_data, which initPullRefreshView casts to
        // PullToRefreshListView.
        return R.layout.activity_achievements;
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

    }

    @Override
    protected void initViews() {
        setTitle(true,"设备管理");
        initPullRefreshView();
    }

    private void initPullRefreshView(){
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);

        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        // The adapter receives only an item layout and a count of 10; no data source or click
        // listener is connected.
        lv_data.setAdapter(new TestAdapter(mContext, R.layout.view_lv_item_achievements, 10));
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Completing both indicators immediately lets a pull-down end its animation without
            // any request.
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up loading is switched off in initPullRefreshView; if this still fires, it only
            // closes both indicators.
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
        }
    };
    /**
     * 友盟统计入口
     */
    @Override
    protected void onResume() {
        super.onResume();
        // UmApp receives a report on resume and on pause, paired with the activity lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
