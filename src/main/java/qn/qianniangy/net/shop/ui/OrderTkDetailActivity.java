/*
 * Shows the detail of one refund request: the refund id from the launching intent drives a detail
 * request whose result sets which status sections are visible and fills the goods, address and
 * amount fields. When the buyer has already shipped the return goods, a second request loads
 * courier tracking entries, which are inflated into a list that can be expanded or collapsed.
 * Clicks open the refund history, open the logistics edit screen, or confirm and send a cancel
 * request that broadcasts a list refresh and closes the screen. A receiver registered on the first
 * resume reloads the detail whenever an UPDATE_REFUND_DETAIL broadcast arrives, and it is
 * unregistered in onDestroy. The click handlers other than the logistics toggle read the fetched
 * refund object, so they rely on a detail request having succeeded first.
 */
package qn.qianniangy.net.shop.ui;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.RefundLogisticsAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderRefund;
import qn.qianniangy.net.shop.entity.RespOrderRefundExpress;
import qn.qianniangy.net.shop.entity.VoExpressLogistics;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.entity.VoOrderRefund;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @describe 我的退款详情
 */
public class OrderTkDetailActivity extends BaseActivity {
    private final static String TAG = "plugin-shop:OrderTkDetailActivity";

    /**
     * Refund id sent with both the detail and the logistics requests; handIntent overwrites this
     * empty default, so it becomes null when the launching intent has no "orderRefundId" extra.
     */
    private String orderRefundId = "";

    /**
     * Last refund object returned by the detail request; it stays null until a response with a
     * non-null payload arrives, and a later null payload leaves the previous object in place.
     */
    private VoOrderRefund orderInfo;//退款信息

    /**
     * Created and registered only in the first onResume; the null check there keeps later resumes
     * from registering a second receiver.
     */
    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;

    /**
     * Action this screen's receiver listens for; receiving it re-runs the detail request and
     * redraws the whole screen.
     */
    public static final String UPDATE_REFUND_DETAIL = "UPDATE.REFUND.DETAIL";

    /**
     * Action broadcast after a cancel succeeds so that a refund list can refresh; this class only
     * sends it and never listens for it.
     */
    public static final String UPDATE_REFUND_LIST = "UPDATE.REFUND.LIST";

    private ImageView iv_tk_status;

    private ImageView iv_tk_result;

    private TextView tv_refund_history;

    private RelativeLayout rl_tk_success;

    private LinearLayout ll_operate;

    private RelativeLayout rl_refund_account;

    private LinearLayout ll_address;

    private TextView tv_refund_result;

    private LinearLayout ll_refund_result;

    private LinearLayout ll_refund_stateinfo;

    private LinearLayout ll_express;

    private TextView tv_express_no;

    private TextView tv_copy;

    private LinearLayout ll_logistics;

    private TextView tv_logistics_more;

    private TextView tv_success_title;

    private TextView tv_success_time;

    private TextView tv_refund_money;

    private TextView tv_refund_remark;

    private ImageView iv_goods;

    private TextView tv_goods_name;

    private TextView tv_price;

    private TextView tv_attr;

    private TextView tv_num;

    private TextView tv_tk_state;

    private TextView tv_tk_desc;

    private TextView tv_refund_cancel;

    private TextView tv_edit_logistics;

    private TextView tv_person_tel;

    private TextView tv_address;

    private TextView tv_tk_money;

    private TextView tv_tk_applytime;

    private TextView tv_tk_no;

    private TextView tv_tk_reason;

    private TextView tv_tk_num;

    private TextView tv_order_no;

    private RefundLogisticsAdapter adapter;

    /**
     * Tracking entries from the last logistics response; initLogistics labels index 0 as signed or
     * in transit and the last index as picked up, so the list is read newest first.
     */
    private List<VoExpressLogistics> logisticsList;

    /**
     * Flipped by the expand button; it only changes the output when there are more than three
     * entries, since initLogistics shows at most three rows while it is false.
     */
    private boolean isShowAllLogistics = false;//是否展开物流信息

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_tk_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null when the extra is missing, and that null is what the detail
        // request then sends.
        this.orderRefundId = intent.getStringExtra("orderRefundId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Every view and listener is bound here before the detail request goes out, because its
        // callback writes straight into these fields.
        setTitle(true, "退款详情");

        iv_tk_status = (ImageView) findViewById(R.id.iv_tk_status);
        iv_tk_result = (ImageView) findViewById(R.id.iv_tk_result);
        tv_refund_history = (TextView) findViewById(R.id.tv_refund_history);
        tv_refund_history.setOnClickListener(onClickListener);

        rl_tk_success = (RelativeLayout) findViewById(R.id.rl_tk_success);

        ll_operate = (LinearLayout) findViewById(R.id.ll_operate);

        rl_refund_account = (RelativeLayout) findViewById(R.id.rl_refund_account);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);

        tv_refund_result = (TextView) findViewById(R.id.tv_refund_result);
        ll_refund_result = (LinearLayout) findViewById(R.id.ll_refund_result);

        ll_refund_stateinfo = (LinearLayout) findViewById(R.id.ll_refund_stateinfo);

        ll_express = (LinearLayout) findViewById(R.id.ll_express);

        tv_express_no = (TextView) findViewById(R.id.tv_express_no);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(onClickListener);

        ll_logistics = (LinearLayout) findViewById(R.id.ll_logistics);
        tv_logistics_more = (TextView) findViewById(R.id.tv_logistics_more);
        tv_logistics_more.setOnClickListener(onClickListener);

        tv_success_title = (TextView) findViewById(R.id.tv_success_title);
        tv_success_time = (TextView) findViewById(R.id.tv_success_time);

        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_remark = (TextView) findViewById(R.id.tv_refund_remark);

        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_attr = (TextView) findViewById(R.id.tv_attr);
        tv_num = (TextView) findViewById(R.id.tv_num);

        tv_tk_state = (TextView) findViewById(R.id.tv_tk_state);
        tv_tk_desc = (TextView) findViewById(R.id.tv_tk_desc);

        tv_refund_cancel = (TextView) findViewById(R.id.tv_refund_cancel);
        tv_refund_cancel.setOnClickListener(onClickListener);
        tv_edit_logistics = (TextView) findViewById(R.id.tv_edit_logistics);
        tv_edit_logistics.setOnClickListener(onClickListener);

        tv_person_tel = (TextView) findViewById(R.id.tv_person_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_tk_money = (TextView) findViewById(R.id.tv_tk_money);
        tv_tk_applytime = (TextView) findViewById(R.id.tv_tk_applytime);
        tv_tk_no = (TextView) findViewById(R.id.tv_tk_no);
        tv_tk_reason = (TextView) findViewById(R.id.tv_tk_reason);
        tv_tk_num = (TextView) findViewById(R.id.tv_tk_num);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);

        // Kept as the last step so that doRefundDetail never runs against unbound views.
        _requestOrderRefundDetail();
    }

    private void _requestOrderRefundDetail() {
        ApiImpl.orderRefundDetail(mContext, false, orderRefundId, new ApiCallBack<RespOrderRefund>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onFinish, so it closes whether the
                // request succeeds or fails.
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onSuccess(RespOrderRefund data) {
                // A null body or null payload returns early, so a reload triggered by a broadcast
                // keeps showing the previous data instead of clearing the screen.
                if (null == data) return;
                VoOrderRefund info = data.getData();
                if (null == info) return;
                orderInfo = info;
                doRefundDetail(orderInfo);
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderRefund data, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * Sets section visibility by refund status, then fills the goods, address and amount fields
     * whatever the status is. An empty status, or any code other than 0, 1 or 3, skips the switch,
     * so visibilities stay as the layout or an earlier render left them while the text fields are
     * still filled.
     */
    private void doRefundDetail(VoOrderRefund orderInfo) {
        String refundStatus = orderInfo.getRefundStatus();//退款状态 0:处理中, 1:退款成功, 3:商家拒绝退款

        if (!TextUtils.isEmpty(refundStatus)) {
            switch (refundStatus) {
                case "0"://处理中
                    iv_tk_status.setVisibility(View.VISIBLE);
                    tv_refund_history.setVisibility(View.GONE);
                    rl_tk_success.setVisibility(View.GONE);
                    rl_refund_account.setVisibility(View.GONE);
                    ll_refund_result.setVisibility(View.GONE);

                    ll_refund_stateinfo.setVisibility(View.VISIBLE);
                    // Inside the processing state, two flags pick one of three sub-states: not yet
                    // agreed shows the cancel button; agreed but not sent shows the return address
                    // and asks the buyer to ship; agreed and sent shows the waybill and loads
                    // tracking.
                    if (orderInfo.isAgreeRefund()) {
                        if (orderInfo.isSend()) {//买家已发货
                            ll_operate.setVisibility(View.GONE);
                            ll_address.setVisibility(View.GONE);

                            iv_tk_status.setImageResource(R.drawable.ic_order_tk_state_sjtk);
                            tv_tk_state.setText("如果商家收到货并验收无误，将操作退款给您。");
                            tv_tk_desc.setText("1.请耐心等待商家收货。");

                            ll_express.setVisibility(View.VISIBLE);
                            // Company and waybill number are joined with a full-width colon;
                            // string concatenation turns a null field into the literal text null.
                            tv_express_no.setText(orderInfo.getUserSendExpress() + "：" + orderInfo.getUserSendExpressNo() + "");

                            // Tracking is requested only in this branch, so logisticsList is
                            // filled only while the buyer's return shipment is in progress.
                            _requestOrderRefundLoginstics();
                        } else {//商家已接受申请，发货
                            // Only the container is shown here; the cancel and edit buttons inside
                            // it keep whatever visibility the layout or an earlier render gave
                            // them.
                            ll_operate.setVisibility(View.VISIBLE);
                            ll_address.setVisibility(View.VISIBLE);

                            iv_tk_status.setImageResource(R.drawable.ic_order_tk_state_jhsp);
                            tv_tk_state.setText("商家已同意退货申请，请尽早发货。");
                            tv_tk_desc.setText("1.未与商家协商一致，请勿使用到付或平邮，以免商家拒签货物。\n" +
                                    "2.请填写真实物流信息，逾期未填写，退货申请将自动撤销。");

                            ll_express.setVisibility(View.GONE);
                        }
                    } else {//待商家处理申请
                        // Before the merchant responds, the only action offered is cancelling, so
                        // the edit-logistics button is hidden.
                        ll_operate.setVisibility(View.VISIBLE);
                        tv_refund_cancel.setVisibility(View.VISIBLE);
                        tv_edit_logistics.setVisibility(View.GONE);
                        ll_address.setVisibility(View.GONE);

                        iv_tk_status.setImageResource(R.drawable.ic_order_tk_state_sjcl);
                        tv_tk_state.setText("您已成功发起退款申请，请耐心等待商家处理。");
                        tv_tk_desc.setText("1.商家同意后，请按照给出的退货地址退货，并记录退货运单号。");

                    }
                    break;
                // Success is the only state that shows the history link and the refund-account
                // row, and its remark comes from getRemark.
                case "1"://退款成功
                    iv_tk_status.setVisibility(View.GONE);
                    tv_refund_history.setVisibility(View.VISIBLE);
                    rl_tk_success.setVisibility(View.VISIBLE);
                    rl_refund_account.setVisibility(View.VISIBLE);
                    ll_refund_result.setVisibility(View.VISIBLE);

                    ll_refund_stateinfo.setVisibility(View.GONE);
                    ll_express.setVisibility(View.GONE);
                    ll_operate.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);

                    iv_tk_result.setImageResource(R.drawable.ic_order_tk_state_success);
                    tv_success_title.setText("退款成功，欢迎下次选购。");
                    tv_success_time.setText(orderInfo.getResponseTime());

                    tv_refund_result.setText("商家已退款");
                    rl_refund_account.setVisibility(View.VISIBLE);
                    tv_refund_remark.setVisibility(View.VISIBLE);
                    tv_refund_remark.setText("备注：" + orderInfo.getRemark());
                    break;
                // Refusal reuses the same result card without the account row and history link,
                // and its remark text comes from the refusal reason instead.
                case "3"://商家拒绝退款
                    iv_tk_status.setVisibility(View.GONE);
                    tv_refund_history.setVisibility(View.GONE);
                    rl_tk_success.setVisibility(View.VISIBLE);
                    rl_refund_account.setVisibility(View.GONE);
                    ll_refund_result.setVisibility(View.VISIBLE);

                    ll_refund_stateinfo.setVisibility(View.GONE);
                    ll_express.setVisibility(View.GONE);
                    ll_operate.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);

                    iv_tk_result.setImageResource(R.drawable.ic_order_tk_state_fail);
                    tv_success_title.setText("商家已拒绝退款。");
                    tv_success_time.setText(orderInfo.getResponseTime());

                    tv_refund_result.setText("商家拒绝退款申请");
                    tv_refund_remark.setVisibility(View.VISIBLE);
                    tv_refund_remark.setText("备注：" + orderInfo.getRefuseDesc());
                    break;
            }
        }

        // The view is the same one bound to tv_copy, and this listener replaces the shared one set
        // in initViews, which has no branch for this id. Inside the anonymous class, orderInfo is
        // the method parameter that shadows the field, so the copied number comes from the object
        // this render used.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(orderInfo.getUserSendExpressNo());
                BaseToast.showToast(mContext, "已复制");
            }
        });

        //商品信息
        ImageProcessTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), orderInfo.getGoodsPic());
        // The goods fields are rewritten on every render, including reloads, so they always match
        // the newest response.
        tv_goods_name.setText(orderInfo.getName());
        tv_num.setText("x" + orderInfo.getNum());
        tv_price.setText(TextTool.doubleToMoney(orderInfo.getPrice()));

        // Builds "group:name" pairs joined by commas, for example groups Color and Size with
        // values Red and L give "Color:Red,Size:L". An empty list sets an empty string, while a
        // null list leaves the previous text in place.
        List<VoMchGoodsAttr> attr = orderInfo.getAttr();
        if (null != attr) {
            String gg = "";
            for (int i = 0; i < attr.size(); i++) {
                VoMchGoodsAttr voMchGoodsAttr = attr.get(i);
                String attrGroupName = voMchGoodsAttr.getAttrGroupName();
                String attrName = voMchGoodsAttr.getAttrName();

                // The string is empty only before the first pair, because every pair contains at
                // least a colon, so the comma is never placed first.
                if (TextUtils.isEmpty(gg)) {
                    gg = attrGroupName + ":" + attrName;
                } else {
                    gg += "," + attrGroupName + ":" + attrName;
                }
            }
            tv_attr.setText(gg);
        }

        // As with the copy listener, orderInfo here is the captured parameter; its goods id is
        // passed under the "id" extra.
        findViewById(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
                intent.putExtra("id", orderInfo.getGoodsId());
                startActivity(intent);
            }
        });

        //收货地址
        tv_person_tel.setText("收货人：" + orderInfo.getReName() + " " + orderInfo.getReMobile());
        tv_address.setText(orderInfo.getReAddress());

        //退款金额
        tv_tk_money.setText("退款金额：" + TextTool.doubleToMoney(orderInfo.getRefundPrice()));
        tv_tk_applytime.setText("退款申请时间：" + orderInfo.getAddtime());
        tv_tk_no.setText("退款订单编号：" + orderInfo.getRefundOrderNo());
        tv_tk_reason.setText("退款原因：" + orderInfo.getRefundDesc());
        tv_tk_num.setText("退款数量：x" + orderInfo.getNum());
        tv_order_no.setText("原订单编号：" + orderInfo.getOrderNo());
        // The same refund amount appears twice: once after a label in the info block, and once
        // with a ¥ prefix in the result card.
        tv_refund_money.setText("¥" + TextTool.doubleToMoney(orderInfo.getRefundPrice()));


    }


    private void _requestOrderRefundLoginstics() {
        // No loading dialog is shown here; a null body or null list returns early and keeps the
        // previously rendered entries.
        ApiImpl.orderRefundLogistics(mContext, false, orderRefundId, new ApiCallBack<RespOrderRefundExpress>() {
            @Override
            public void onSuccess(RespOrderRefundExpress data) {
                if (null == data) return;
                List<VoExpressLogistics> list = data.getData();
                if (null == list) return;
                logisticsList = list;
                initLogistics();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderRefundExpress data, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    //初始化物流信息
    private void initLogistics() {
        // Rebuilds the tracking rows from logisticsList. An empty list replaces the waybill text
        // with a no-information message and hides the copy and toggle buttons. This method is
        // reached from the tracking response and from the toggle click.
        if (logisticsList.size() > 0) {//物流信息
            findViewById(R.id.tv_copy).setVisibility(View.VISIBLE);
            tv_logistics_more.setVisibility(View.VISIBLE);

            // Clearing first keeps repeated calls, from toggling or a reload, from adding the same
            // rows twice.
            ll_logistics.removeAllViews();

            int size = logisticsList.size();
            // Example: with 5 entries and the flag false, size becomes 3 and the button offers to
            // expand; with the flag true, all 5 rows are drawn and the button offers to collapse.
            // With 3 or fewer entries every row is drawn and the button always shows the collapse
            // text.
            if (size > 3) {
                if (!isShowAllLogistics) {//默认显示前三条
                    size = 3;

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_open);
                    tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_logistics_more.setText("展开物流记录");
                } else {//展开物流信息
                    size = logisticsList.size();

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_close);
                    tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_logistics_more.setText("收起物流记录");
                }
            } else {//物流信息小于等于三条
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_btm_close);
                tv_logistics_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_logistics_more.setText("收起物流记录");
            }

            for (int i = 0; i < size; i++) {
                View itemView = getLayoutInflater().inflate(R.layout.view_lv_item_order_logistics, null);
                TextView tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                ImageView iv_context = (ImageView) itemView.findViewById(R.id.iv_context);
                TextView tv_context = (TextView) itemView.findViewById(R.id.tv_context);
                TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                VoExpressLogistics item = logisticsList.get(i);
                tv_context.setText(item.getContext());
                tv_time.setText(item.getTime());

                // The labels depend on the full list size rather than the number of rows drawn.
                // Example: 5 entries shown collapsed draw indexes 0 to 2, so row 0 gets its signed
                // or in-transit label, rows 1 and 2 get only the small icon, and the picked-up
                // label on index 4 is never drawn.
                if (logisticsList.size() == 1) {//如果只有1条数据 只有已揽件
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("已揽件");
                    tv_state.setTextColor(Color.parseColor("#333333"));
                    tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj), null, null, null);
                    iv_context.setVisibility(View.INVISIBLE);
                } else if (logisticsList.size() == 2) {//如果只有2条数据 已签收或运输中、已揽件
                    if (i == 0) {
                        tv_state.setVisibility(View.VISIBLE);
                        // The top row reads signed when its text contains either of the two
                        // delivery keywords, and in transit otherwise; the icon follows the same
                        // test.
                        boolean contains = item.getContext().contains("已签收") || item.getContext().contains("代收");
                        tv_state.setText(contains ? "已签收" : "运输中");
                        tv_state.setTextColor(Color.parseColor("#333333"));
                        tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(contains ? R.drawable.ic_logistics_yqs : R.drawable.ic_logistics_run), null, null, null);
                        iv_context.setVisibility(View.INVISIBLE);
                    } else if (i == 1) {
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("已揽件");
                        tv_state.setTextColor(Color.parseColor("#999999"));
                        tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj), null, null, null);
                        iv_context.setVisibility(View.INVISIBLE);
                    }
                } else {//如果大于2条数据  已签收 运输中  已揽件
                    if (i == 0) {
                        tv_state.setVisibility(View.VISIBLE);
                        boolean contains = item.getContext().contains("已签收") || item.getContext().contains("代收");
                        tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(contains ? R.drawable.ic_logistics_yqs : R.drawable.ic_logistics_run), null, null, null);
                        tv_state.setTextColor(Color.parseColor("#333333"));
                        tv_state.setText(contains ? "已签收" : "运输中");
                        iv_context.setVisibility(View.INVISIBLE);
                    } else if (i == logisticsList.size() - 1) {
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("已揽件");
                        tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj), null, null, null);
                        tv_state.setTextColor(Color.parseColor("#999999"));
                        iv_context.setVisibility(View.INVISIBLE);
                    } else {
                        // Middle rows hide the text label and show only the in-transit icon.
                        tv_state.setVisibility(View.GONE);
                        iv_context.setVisibility(View.VISIBLE);
                        iv_context.setImageResource(R.drawable.ic_logistics_run);
                    }
                }

                // Each row is full width, with a 10dp bottom margin converted to pixels for the
                // current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DensityUtil.dip2px(mContext, 10);
                itemView.setLayoutParams(params);

                ll_logistics.addView(itemView);//设置物流信息
            }
        } else {//没有物流信息
            tv_express_no.setText("暂无物流信息");

            findViewById(R.id.tv_copy).setVisibility(View.GONE);
            tv_logistics_more.setVisibility(View.GONE);
        }
    }

    /**
     * A single listener shared by several views that dispatches on the view id; copying is handled
     * by the listener installed in doRefundDetail.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_refund_history) {//退款历史
                Intent intent = new Intent(mContext, OrderTkHistoryActivity.class);
                // The history screen is keyed by the id from the response rather than by the id
                // from the intent.
                intent.putExtra("orderRefundId", orderInfo.getOrderRefundId());
                startActivity(intent);
            } else if (id == R.id.tv_refund_cancel) {//撤销申请
                showDialogTip();
            } else if (id == R.id.tv_edit_logistics) {//修改物流信息
                Intent intent1 = new Intent(mContext, OrderTkLogisticsActivity.class);
                // The whole refund object travels as an extra, which compiles only because
                // VoOrderRefund fits one of the Serializable or Parcelable putExtra overloads.
                intent1.putExtra("orderInfo", orderInfo);
                startActivity(intent1);
            } else if (id == R.id.tv_logistics_more) {//展开/收起物流更多信息
                // Flipping the flag and redrawing is all this takes; no new request is made, so
                // the rows come from the stored list.
                isShowAllLogistics = !isShowAllLogistics;
                initLogistics();
            }
        }
    };


    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }


    private void showDialogTip() {
        // The cancel button gets no listener; only confirming sends the cancel request.
        View.OnClickListener onCancelListener = null;

        View.OnClickListener onConfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _requestApplyCancel();
            }
        };
        BaseDialog.showDialog(mContext, null, "确定要撤销退款申请吗？",
                "取消", "确定", onCancelListener, onConfirmListener, false);
    }


    private void _requestApplyCancel() {
        // The request carries the id from the fetched refund, so it needs orderInfo to be non-null
        // when the dialog is confirmed.
        ApiImpl.refundApplyCancel(mContext, false, orderInfo.getOrderRefundId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                // A toast is shown here instead of a loading dialog, while onFinish still calls
                // dismissDialog.
                BaseToast.showToast(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespNoData data) {
                // A null body skips the toast, the broadcast and the finish, leaving the user on
                // this screen.
                if (null == data) return;
                BaseToast.showToast(mContext, "已撤销退款申请");
                Intent intent = new Intent();
                intent.setAction(UPDATE_REFUND_LIST);
                sendBroadcast(intent);//广播刷新退款列表

                Intent intent2 = new Intent(mContext, OrderTkActivity.class);
                // Result code 1 reaches a caller only if that caller started this screen for a
                // result; the intent's target class carries no data.
                setResult(1, intent2);
                finish();
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData data, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * Reacts only to UPDATE_REFUND_DETAIL, the one action added to its filter. Because it is
     * registered with a null scheduler, onReceive already runs on the main thread, so
     * runOnUiThread runs the request at once.
     */
    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case UPDATE_REFUND_DETAIL:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _requestOrderRefundDetail();
                        }
                    });

                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // 只注册一次，onDestroy 中注销
        if (this.localMsgBroadcastReceiver == null) {
            this.localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_REFUND_DETAIL);
            // On Android 13 and above, the not-exported flag limits delivery to broadcasts sent
            // from this app; older versions use the overload that has no flags. Both pass no
            // permission and no handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that the first onResume registered, before the base class tears
        // down the activity.
        unregisterReceiver(localMsgBroadcastReceiver);
        super.onDestroy();
    }
}
