/*
 * Sets up a list that refreshes only on pull-down and starts one refresh as soon as the view is
 * built. Its refresh listener just closes the refresh indicators in both directions.
 */
package qn.qianniangy.net.shop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;

import qn.qianniangy.net.R;

public class GoodsFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    protected void initView(View view, Bundle bundle) {
        initPullRefreshView(view);
        // Must run after initPullRefreshView, which assigns plv_data. The refresh it starts
        // reaches mRefreshListener.onPullDownToRefresh.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View v) {
        plv_data = (PullToRefreshListView) v.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Scroll-load and pull-up load are off, so only a pull-down can start a refresh.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        // Order matters here: setDivider resets the divider height from the drawable, which is
        // zero for null. The 10dp height is therefore set after it, and leaves a plain 10dp gap
        // between rows.
        lv_data.setDivider(null);
        //设置分割线高度
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10f));
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }




    /****************************** listener **************************************************************************/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Calling both completion methods closes whichever indicator is showing, whichever
            // direction started it.
            plv_data.onPullDownRefreshComplete();
            plv_data.onPullUpRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            plv_data.onPullDownRefreshComplete();
            plv_data.onPullUpRefreshComplete();
        }
    };
}
