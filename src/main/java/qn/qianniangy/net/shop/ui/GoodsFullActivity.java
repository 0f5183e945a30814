/*
 * Shows one pull-to-refresh list of VoGoodsFull items fetched from ApiImpl.getGoodsFull, with a
 * no-data text when nothing is shown. initViews binds the views and then starts a refresh from
 * code, so the first load takes the same path as a user's pull-down. The refresh listener calls
 * _requestGoodsFull, whose callback builds a new adapter on success and, in onFinish, ends the
 * refresh animation and decides whether the empty text shows. Tapping a row goes through
 * onGoodsFullListener to GoodsDeatilActivity. Only pull-down refresh is enabled, and there is no
 * paging.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.GoodsFullAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsFull;
import qn.qianniangy.net.shop.entity.VoGoodsFull;
import qn.qianniangy.net.shop.listener.OnGoodsFullListener;
import qn.qianniangy.net.umeng.UmApp;

/***
 * 活动部分
 *
 */
public class GoodsFullActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:GoodsFullActivity";
    private PullToRefreshListView plv_data;//下拉刷新对象
    private ListView lv_data;// 对象的源数据对象
    private GoodsFullAdapter adapter;// 数据适配器
    /**
     * Replaced as a whole by each successful load; rows are never appended to it.
     */
    private List<VoGoodsFull> dataList;//数据集合
    private TextView tv_nodata;//暂无数据文本
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true,"满赠专区");
        // The views must be bound before the refresh starts, because the listener it fires reads
        // plv_data, lv_data and tv_nodata.
        initPullRefreshView();
        // Starts the first load through the pull-down refresh rather than calling
        // _requestGoodsFull directly, so the refresh indicator is shown and then closed in
        // onFinish.
        plv_data.doPullRefreshing(true, 300L);
    }

    /***
     * 初始化刷新空间
     */
    private void initPullRefreshView() {
        plv_data = findViewById(R.id.pl_data);
        tv_nodata = findViewById(R.id.tv_nodata);
        // 设置刷新模式
        plv_data.setPullRefreshEnabled(true);//下拉刷新
        plv_data.setScrollLoadEnabled(false);//此处关掉
        plv_data.setPullLoadEnabled(false);//上拉加载更多关闭
        plv_data.setOnRefreshListener(mRefreshListener);// 设置监听器
        // The inner ListView is the one that holds the adapter; plv_data wraps it to handle the
        // pull gesture.
        lv_data = plv_data.getRefreshableView();
        // 设置列表样式
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // The height is given as 1 dp, converted to pixels for the device's density.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 1));
    }

    /*** 创建刷新使用的回调函数  ***/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestGoodsFull();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    /*** 加载组装数据 ***/
    private void _requestGoodsFull() {
        ApiImpl.getGoodsFull(mContext, false, new ApiCallBack<RespGoodsFull>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both completion calls are made because the callback does not track which gesture
                // started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                // adapter stays null until a load succeeds with a non-null list, so a failed first
                // load leaves the empty text visible. After that, the text follows the adapter's
                // count: a reload that returns an empty list gives a count of 0 and shows the text
                // again.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespGoodsFull respGoodsFull) {
                // A null response keeps the previous adapter and rows. onFinish then shows the
                // empty text only if that old adapter is absent or empty.
                if (respGoodsFull == null) {
                    return;
                }
                dataList = respGoodsFull.getData();
                if (dataList != null) {
                    // A new adapter is built on every success. Its listener is attached before the
                    // adapter is set on the list.
                    adapter = new GoodsFullAdapter(mContext, dataList);
                    adapter.setListener(onGoodsFullListener);
                    lv_data.setAdapter(adapter);
                }
                // Re-applies the same modes as initPullRefreshView: pull-down on, scroll loading
                // and pull-up loading off.
                plv_data.setPullRefreshEnabled(true);
                plv_data.setScrollLoadEnabled(false);
                plv_data.setPullLoadEnabled(false);
            }

            @Override
            public void onHandle(RespGoodsFull respGoodsFull, int i) {

            }

            @Override
            public void onFail(int i) {

            }

            @Override
            public void onHandJson(String s) {

            }

            @Override
            public void onUpProgress(long l, long l1, float v, long l2) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to UmApp after the base class has handled them.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }


    private OnGoodsFullListener onGoodsFullListener = new OnGoodsFullListener() {
        @Override
        public void onGoodsDetail(int position, VoGoodsFull goods) {
            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
            // Sends goods.getId() under the key id. GoodsNewActivity fills the same key with
            // getMid() for the same detail screen.
            intent.putExtra("id", goods.getId());
            startActivity(intent);
        }
    };
}
