/*
 * Shows the payment-complete page: the amount passed in by the caller, two navigation buttons and
 * a grid of recommended goods. handIntent reads the order id and amount. initViews then shows the
 * amount, wires the buttons and requests recommendations. A successful reply fills the grid, where
 * tapping a product opens its detail page; the buttons open the order detail or return to
 * IndexActivity with tabIndex 2.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.shop.adapter.GoodsListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespRecommendGoods;
import qn.qianniangy.net.shop.entity.VoGoods;
import qn.qianniangy.net.shop.entity.VoRecomendGoodsList;
import qn.qianniangy.net.shop.listener.OnGoodsListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * Desc：支付完成
 */
public class OrderPayOverActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:" + OrderPayOverActivity.class.getSimpleName();
    private TextView tv_order_sum;
    private String orderId = "";
    private String sum = "";
    private FullGridView gv_goods;
    private GoodsListAdapter goodsListAdapter;
    private List<VoGoods> recommendGoodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 获取参数
     */
    @Override
    protected void handIntent(Intent intent) {
        // Each extra becomes null when absent, replacing the empty-string defaults.
        orderId = intent.getStringExtra("orderId");
        sum = intent.getStringExtra("sum");
    }

    /**
     * 绑定控件
     */
    @Override
    protected void initViews() {
        setTitle(true, "");
        tv_order_sum = (TextView) findViewById(R.id.tv_order_sum);
        // sum is shown exactly as passed in, with no formatting.
        tv_order_sum.setText("实付：" + sum);
        findViewById(R.id.tv_index).setOnClickListener(onClickListener);
        findViewById(R.id.tv_order_detail).setOnClickListener(onClickListener);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        _requestRecommendGoods();
    }

    private void _requestRecommendGoods() {
        // Only onSuccess acts; the other callbacks do nothing, so a failed request leaves the grid
        // empty.
        ApiImpl.getRecommendGoods(mContext, false, new ApiCallBack<RespRecommendGoods>() {
            @Override
            public void onSuccess(RespRecommendGoods data) {
                if (data == null)
                    return;
                VoRecomendGoodsList goodsList = data.getData();
                if (goodsList == null)
                    return;
                // The field is replaced by the server's list, which may be null; a null or empty
                // list leaves the grid untouched.
                recommendGoodsList = goodsList.getGoodsList();
                if (recommendGoodsList != null && recommendGoodsList.size() > 0) {
                    // The adapter and its click listener are set up once; later replies only pass
                    // new data.
                    if (goodsListAdapter == null) {
                        goodsListAdapter = new GoodsListAdapter(mContext, recommendGoodsList);
                        goodsListAdapter.setListener(onGoodsListener);
                        gv_goods.setAdapter(goodsListAdapter);
                    } else {
                        goodsListAdapter.setData(recommendGoodsList);
                    }
                }
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespRecommendGoods data, int code) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_payover;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /*点击*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_order_detail) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // Passes the orderId received from the intent unchanged, so it may be empty or
                // null.
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            } else if (id == R.id.tv_index) {
                Intent intent = new Intent(mContext, IndexActivity.class);
                intent.putExtra("tabIndex", 2);
                // CLEAR_TOP with SINGLE_TOP finishes activities above an existing IndexActivity
                // and delivers this intent, with tabIndex 2, to that instance instead of creating
                // a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        }
    };

    private void showDialogStudy() {
        // Builds a centered dialog whose close icon only dismisses it, while the upload button
        // dismisses it and then opens OrderStudyActivity.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_study_upload, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
                Intent intent = new Intent(mContext, OrderStudyActivity.class);
                startActivity(intent);
            }
        });
        BaseDialog.showDialogCenter(mContext, view);

    }


    private OnGoodsListener onGoodsListener = new OnGoodsListener() {
        @Override
        public void onGoodsDetail(int position, VoGoods goods) {
            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
            // The product id goes under the key "id", the same key the logistics screen uses for
            // its thumbnails.
            intent.putExtra("id", goods.getId());
            startActivity(intent);
        }
    };

    /*统计分析*/
    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to UmApp in matching pairs.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
