/*
 * Shows new goods from ApiImpl.goodsNewList in a pull-to-refresh list that is requested by page
 * number. initViews binds the views and starts a pull-down refresh from code, which reaches
 * _requestGoodsNewList(true); a pull-up calls the same method with false. The page field is the
 * shared state: it is reset to 1 on refresh, incremented for a pull-up, and sent with every
 * request. The callback unwraps RespGoodsNewList to VoGoodsNewList and then to its goods list, and
 * places that list in a new adapter. onFinish closes the refresh indicators and shows or hides the
 * empty text. Tapping a row opens GoodsDeatilActivity with the item's mid.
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
import qn.qianniangy.net.shop.adapter.GoodsNewListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsNewList;
import qn.qianniangy.net.shop.entity.VoGoodsNew;
import qn.qianniangy.net.shop.entity.VoGoodsNewList;
import qn.qianniangy.net.shop.listener.OnGoodsNewListener;
import qn.qianniangy.net.umeng.UmApp;

/***
 * 商品展示部分
 *
 */
public class GoodsNewActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:GoodsCarActivity";
    private PullToRefreshListView plv_data;//下拉刷新对象
    private ListView lv_data;// 对象的源数据对象
    private GoodsNewListAdapter adapter;// 数据适配器
    private List<VoGoodsNew> dataList;//数据集合
    private TextView tv_nodata;//暂无数据文本
    /**
     * Page number sent with the next request; 1 is the first page.
     */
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
        setTitle(true,"新品上架");
        initPullRefreshView();
        // Runs the first load through the refresh path, so the indicator shows and is later closed
        // in onFinish.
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
        // The adapter and any footer go on this inner ListView, not on the wrapper.
        lv_data = plv_data.getRefreshableView();
        // 设置列表样式
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // Rows are spaced by 10 dp, converted to pixels for the device's density.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
    }

    /*** 创建刷新使用的回调函数  ***/
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // true resets paging to the first page.
            _requestGoodsNewList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // false asks for the page after the current one.
            _requestGoodsNewList(false);
        }
    };

    /**
     * page is set before the call so the request and the field agree. A refresh sends 1, and each
     * pull-up after it adds one: a refresh followed by two pull-ups sends 1, 2 and then 3.
     */
    private void _requestGoodsNewList(boolean isrefresh) {
        if (isrefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isrefresh) {
            // A footer is dropped only on refresh. removeFooterView does nothing while footerView
            // is null, so calling it repeatedly is harmless.
            removeFooterView();
        }
        ApiImpl.goodsNewList(mContext, false, page, new ApiCallBack<RespGoodsNewList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both completion calls are made because the callback does not track whether a
                // pull-down or a pull-up started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespGoodsNewList respGoodsNewList) {
                // A null response, or a null data object below, leaves the current rows in place;
                // onFinish still runs its empty-text check.
                if (respGoodsNewList == null) {
                    return;
                }
                VoGoodsNewList voGoodsNewList = respGoodsNewList.getData();

                if (voGoodsNewList == null) {
                    return;
                }
                dataList = voGoodsNewList.getGoodsList();
                if (dataList != null) {
                    // Each success builds a new adapter holding only the goods list from this
                    // response.
                    adapter = new GoodsNewListAdapter(mContext, dataList, onGoodsNewListener);
                    lv_data.setAdapter(adapter);
                }
            }

            @Override
            public void onHandle(RespGoodsNewList respGoodsNewList, int i) {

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

    /**
     * Non-null only while a footer is attached to lv_data; removeFooterView clears it, so its null
     * state shows whether a footer is present.
     */
    View footerView;

    /**
     * Inflates a fresh footer each time. It stays attached until removeFooterView takes it off.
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


    private OnGoodsNewListener onGoodsNewListener = new OnGoodsNewListener() {


        @Override
        public void onGoodsClick(int position, VoGoodsNew goods) {
            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
            // Sends getMid() under the key id, the same key the other list fills with getId().
            intent.putExtra("id", goods.getMid());
            startActivity(intent);
        }
    };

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
}
