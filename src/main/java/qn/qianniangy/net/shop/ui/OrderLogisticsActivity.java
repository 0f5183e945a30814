/*
 * Shows the shipping status of one order passed in through the intent. handIntent stores the
 * order. initViews then binds the views, fills a horizontal strip of product thumbnails, sets a
 * state label from the order status and requests the express records. The response fills an
 * address list with every express entry, while the first entry alone supplies the carrier name,
 * tracking number, copy button and tracking history grid. That grid starts with at most three
 * rows, the more button toggles between three rows and the full list, and each change re-measures
 * the grid so its height fits the visible rows.
 */
package qn.qianniangy.net.shop.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.MGridView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.AddressLogisticsAdapter;
import qn.qianniangy.net.shop.adapter.ExpressLogisticsAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderExpress;
import qn.qianniangy.net.shop.entity.VoExpressLogistics;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderExpress;
import qn.qianniangy.net.shop.entity.VoOrderGoods;
import qn.qianniangy.net.umeng.UmApp;

public class OrderLogisticsActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:" + OrderLogisticsActivity.class.getSimpleName();
    private MGridView gv_logistics;
    private VoOrder orderInfo;
    private FullGridView gv_goods;
    private LinearLayout ll_goods;
    private TextView tv_express_no;
    private ExpressLogisticsAdapter adapter;
    private TextView tv_logistics_more;
    private TextView tv_order_state;
    private ListView address_logist;
    private AddressLogisticsAdapter addressLogisticsAdapter;
    /**
     * Tracking records of the first express entry; set by each successful response and read by the
     * more button to know the full row count.
     */
    private List<VoExpressLogistics> logisticsList;
    /**
     * Kept so the anonymous callback can hand this activity to the address adapter, since `this`
     * inside the callback is the callback itself.
     */
    private Activity mactivity = this;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 获取参数
     */
    @Override
    protected void handIntent(Intent intent) {
        // A missing extra leaves orderInfo null, which initViews treats as nothing to show.
        Serializable serializable = intent.getSerializableExtra("orderInfo");
        if (serializable == null)
            return;
        orderInfo = (VoOrder) serializable;
    }

    /**
     * 绑定控件
     */
    @Override
    protected void initViews() {
        setTitle(true, "物流信息");
        gv_logistics = (MGridView) findViewById(R.id.gv_logistics);
        gv_logistics.setVerticalScrollBarEnabled(false);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        tv_express_no = (TextView) findViewById(R.id.tv_express_no);
        address_logist = (ListView) findViewById(R.id.address_logist);
        tv_logistics_more = (TextView) findViewById(R.id.tv_logistics_more);
        // The listener is attached before the null check, so the button is wired even without an
        // order; its handler then returns because logisticsList and adapter stay null.
        tv_logistics_more.setOnClickListener(onClickListener);

        // orderInfo comes from handIntent; without it the goods strip, state label and network
        // request are all skipped, leaving only the title.
        if(orderInfo == null) {
            return;
        }
        initGoods();

        // Status codes map to labels: "1" awaiting shipment, "2" shipped, "3" and "5" signed for;
        // any other code leaves the label's layout text unchanged.
        if (orderInfo.getStatus().equals("1")) {
            tv_order_state.setText("待发货");
        } else if (orderInfo.getStatus().equals("2")) {
            tv_order_state.setText("已发货");
        } else if (orderInfo.getStatus().equals("3") || orderInfo.getStatus().equals("5")) {
            tv_order_state.setText("已签收");
        }
        _requestOrderExpress();
    }

    private void initGoods() {
        List<VoOrderGoods> goodsList = orderInfo.getGoodsList();
        if (goodsList == null)
            return;
        // Cleared first so a repeated call does not append a second copy of every thumbnail.
        ll_goods.removeAllViews();
        for (VoOrderGoods goods : goodsList) {
            // A fresh params object per item gives each thumbnail its own wrap-content size and a
            // 10dp right gap that spaces it from the next one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = getLayoutInflater().inflate(R.layout.view_item_logistics_goods, null);
            SelectableRoundedImageView iv_goods = (SelectableRoundedImageView) view.findViewById(R.id.iv_goods);
            ImageTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), goods.getGoodsPic());

            params.rightMargin = DensityUtil.dip2px(mContext, 10);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods object is captured per iteration, so each thumbnail opens the
                    // detail page of its own product id.
                    Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
                    intent.putExtra("id", goods.getGoodsId());
                    startActivity(intent);
                }
            });
            ll_goods.addView(view, params);
        }
    }

    /*订单物流*/
    private void _requestOrderExpress() {
        // Only onSuccess does work; the other callbacks are empty, so a failed request leaves the
        // page as initViews set it.
        ApiImpl.orderExpress(mContext, false, orderInfo.getOrderId(), new ApiCallBack<RespOrderExpress>() {
            @Override
            public void onSuccess(RespOrderExpress data) {
                if (data == null)
                    return;
                List<VoOrderExpress> orderExpressList = data.getData();
                if (orderExpressList == null)
                    return;
                // An empty list changes nothing, so the copy button also stays without a listener.
                if (orderExpressList.size() > 0) {
                    // The adapter is created once and later responses only swap its data, keeping
                    // the ListView bound to the same adapter.
                    if(addressLogisticsAdapter == null){
                        addressLogisticsAdapter = new AddressLogisticsAdapter(mContext,mactivity,orderExpressList, orderInfo);
                        address_logist.setAdapter(addressLogisticsAdapter);
                    }else {
                        addressLogisticsAdapter.setData(orderExpressList);
                    }
                    // Only the first express entry drives the header and the history grid, even
                    // when the address list shows several entries.
                    final VoOrderExpress orderExpress = orderExpressList.get(0);
                    if (orderExpress == null)
                        return;

                    tv_express_no.setText(orderExpress.getLogisticName() + "：" + orderExpress.getExpressCode());
                    // The copy listener is set only after data arrives, so tapping copy before a
                    // successful response does nothing; it copies this first entry's tracking
                    // number.
                    findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            copy(orderExpress.getExpressCode());
                            BaseToast.showToast(mContext, "已复制");
                        }
                    });

                    logisticsList = orderExpress.getData();
                    if (logisticsList == null)
                        return;
                    // With more than three records the grid starts collapsed: five records show
                    // three rows and the button offers to expand. With three or fewer, all rows
                    // show and the button is hidden.
                    if (logisticsList.size() > 3) {
                        tv_logistics_more.setVisibility(View.VISIBLE);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_open);
                        tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tv_logistics_more.setText("展开物流记录");
                        if (adapter == null) {
                            adapter = new ExpressLogisticsAdapter(mContext, logisticsList, orderInfo);
                            adapter.setCount(3);
                            gv_logistics.setAdapter(adapter);
                        } else {
                            adapter.setData(logisticsList);
                            adapter.setCount(3);
                        }
                    } else {
                        tv_logistics_more.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new ExpressLogisticsAdapter(mContext, logisticsList, orderInfo);
                            adapter.setCount(logisticsList.size());
                            gv_logistics.setAdapter(adapter);
                        } else {
                            adapter.setData(logisticsList);
                            adapter.setCount(logisticsList.size());
                        }
                    }
                    // Runs after setCount so the measurement covers exactly the rows the adapter
                    // now reports.
                    setListViewHeightBasedOnChildren(gv_logistics);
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
            public void onHandle(RespOrderExpress data, int code) {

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
        return R.layout.activity_order_logistics;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /*复制*/
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text with a null label, replacing whatever the clipboard held.
        cmb.setPrimaryClip(ClipData.newPlainText( null,content));
    }

    //动态显示listview的高度
    public void setListViewHeightBasedOnChildren(MGridView gv_logistics) {
        // Sets the grid's layout height to the sum of every row the adapter reports, stacked as
        // one column, plus the spacing between them. It does nothing until an adapter is attached.
        ListAdapter listAdapter = gv_logistics.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Before the grid is laid out its width is 0, so rows are then measured with an
        // unconstrained width instead of at most the inner width.
        int availableWidth = gv_logistics.getWidth() - gv_logistics.getPaddingLeft() - gv_logistics.getPaddingRight();
        int widthSpec = availableWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built anew with no convertView, only for measuring; these views are not
            // the ones the grid displays.
            View listItem = listAdapter.getView(i, null, gv_logistics);
            // Each row is measured against the grid's inner width, so wrapped text reports its
            // full height. The height is left UNSPECIFIED.
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gv_logistics.getLayoutParams();
        // Spacing falls only between rows, so it is added count minus one times: three rows of
        // 40px with 8px spacing give 120 + 16 = 136px.
        params.height = totalHeight+ (gv_logistics.getVerticalSpacing() * (listAdapter.getCount() - 1 ));
        gv_logistics.setLayoutParams(params);
    }


    /*更多操作*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_logistics_more) {
                // Both guards cover taps before a response has filled the list and the adapter.
                if (logisticsList == null) { return; }
                if(adapter == null){
                    return;
                }
                // Fewer rows shown than records means collapsed, so expand to all and switch to
                // the close icon and collapse text; otherwise collapse back to three.
                if(adapter.getCount() < logisticsList.size()){
                    adapter.setCount(logisticsList.size());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_close);
                    tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    tv_logistics_more.setText("收起物流记录");

                }else {
                    adapter.setCount(3);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_open);
                    tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    tv_logistics_more.setText("展开物流记录");
                }
                // Re-measured after each toggle so the grid grows or shrinks to the new row count.
                setListViewHeightBasedOnChildren(gv_logistics);
            }
        }
    };

    /*统计分析*/
    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told of each resume here and each pause in onPause, in matching pairs.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
