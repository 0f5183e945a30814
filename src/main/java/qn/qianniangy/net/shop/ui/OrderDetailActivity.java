/*
 * Shows one shop order, named by the "orderId" intent extra, and offers the actions its state
 * allows. initViews binds the views and starts the detail and express requests; each detail
 * response is kept in orderInfo and rendered by doOrderDetail, which sets button and pay-list
 * visibility from the status string and several order flags. Click handlers start pay, contract,
 * buy-out, cancel and confirm requests through ApiImpl; cancel, confirm and balance pay broadcast
 * UPDATE_ACTION and reload on success, while flows that leave the screen set isToPay so onResume
 * does that on return.
 */
package qn.qianniangy.net.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.shop.adapter.ChooseAddressAdapter;
import qn.qianniangy.net.shop.adapter.OrderGoodsListAdapter;
import qn.qianniangy.net.shop.adapter.PayTypeListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespAddrList;
import qn.qianniangy.net.shop.entity.RespOrderDetail;
import qn.qianniangy.net.shop.entity.RespOrderExpress;
import qn.qianniangy.net.shop.entity.RespOrderStarPay;
import qn.qianniangy.net.shop.entity.RespPayment;
import qn.qianniangy.net.shop.entity.RespRefundReason;
import qn.qianniangy.net.shop.entity.VoAddr;
import qn.qianniangy.net.shop.entity.VoAddrList;
import qn.qianniangy.net.shop.entity.VoBuyOutInfo;
import qn.qianniangy.net.shop.entity.VoExpressLogistics;
import qn.qianniangy.net.shop.entity.VoMchCoupon;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderExpress;
import qn.qianniangy.net.shop.entity.VoOrderGoods;
import qn.qianniangy.net.shop.entity.VoOrderSon;
import qn.qianniangy.net.shop.entity.VoOrderStarPay;
import qn.qianniangy.net.shop.entity.VoPayType;
import qn.qianniangy.net.shop.entity.VoPayment;
import qn.qianniangy.net.shop.listener.OnAddrListener;
import qn.qianniangy.net.shop.listener.OnOrderPreListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.ui.AddressEditActivity;

/**
 * Order state lives in instance fields rather than being passed around: orderId from the intent,
 * orderInfo from the last detail response, and the pay type and address the user picked. The
 * request methods and click handlers read these fields at the moment they run, so each one always
 * works on the latest values written by doOrderDetail or by the pick listeners.
 */
public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderDetailActivity";

    /**
     * Action of the list-refresh broadcast built by sendBroadcast(String); each sender attaches a
     * comma-separated "tabs" string such as "0,1,2" or "0,3,4", which is passed along unchanged.
     */
    private static final String UPDATE_ACTION="UPDATE_SHOP_ORDER_LIST";;
    /**
     * Both grids are filled in doOrderDetail; a tap in gv_paytype reaches onOrderPreListener and
     * becomes selectPayType, while a tap in gv_goods opens the goods detail for that row.
     */
    private FullGridView gv_goods, gv_paytype;
    private TextView tv_address, tv_name, tv_mobile, tv_freight, tv_freight_bu,
            tv_select_addr;
    private TextView tv_logistics_empty, tv_order_no, tv_order_addtime,
            tv_content;
    private TextView tv_more, tv_cancel, tv_delete, tv_logistics, tv_pay,
            tv_djq;
    /**
     * Action buttons whose visibility doOrderDetail sets for each status. tv_lvyue and tv_buqian
     * share one click path (_requestOrderReContact), tv_maiduan starts the buy-out request and
     * tv_weikuan pays totalWeiMoney through the chosen pay type.
     */
    private TextView tv_appraise, tv_confirm, tv_apply_delete,tv_lvyue,tv_buqian,tv_maiduan,tv_weikuan;
    private TextView tv_sum_label,tv_sum, tv_yanbao,tv_count;
    private RelativeLayout rl_last_logistics;
    /**
     * ll_pay_list wraps the pay-type grid and is shown only when a payment can be started here;
     * ll_order_warrant holds the first installment sub-order summary.
     */
    private LinearLayout ll_pay_list, ll_order_warrant;
    private TextView tv_order_state,tv_order_desc, tv_order_oriwtorderid;// 订单状态
    private PayTypeListAdapter payTypeAdapter;
    private OrderGoodsListAdapter orderGoodsListAdapter;
    private ChooseAddressAdapter addressAdapter;
    /**
     * These three lists are replaced wholesale by response data and handed to their adapters; the
     * adapters are created on first use and given new data through setData afterwards.
     */
    private List<VoOrderGoods> goodsList;
    private List<VoPayType> payTypeList;
    private List<VoAddr> addressList;
    /**
     * Created on the first successful refund-reason response and reused for every later cancel or
     * refund flow.
     */
    private BasePickerDialog pickerDialog;// 拾取器

    /**
     * Set in handIntent and sent with every request; if the extra is missing, getStringExtra
     * yields null and that null is what the requests receive.
     */
    private String orderId = "";
    /**
     * Null until the user taps a pay type; tv_pay and tv_weikuan stop with a toast while it is
     * null, and the pay request methods send its pay-type string. doOrderDetail does not reset it,
     * so a choice survives a detail reload.
     */
    private VoPayType selectPayType;
    /**
     * Starts as a VoAddr built from the order itself (id "0") when the order has an address, and
     * is later replaced by an address-list match, a default address or a pick in the address
     * dialog.
     */
    private VoAddr selectAddr = null;
    /**
     * Sent from onFinish of both balance-pay requests, so it goes out once each balance request
     * ends.
     */
    public static final String UPDATE_USER_INDEX = "UPDATE.USER.INDEX";//更新个人中心
    /**
     * The only action the receiver registers for; the sender is expected to supply "id",
     * "address", "name" and "mobile" extras.
     */
    public static final String UPDATE_ADDR_ADD = "UPDATE.ADDR.ADD";//地址创建广播
    /**
     * Sum of all goods quantities, rebuilt on each doOrderDetail call and sent as the count in the
     * star-pay request; it stays 0 until the first detail has been rendered.
     */
    int totalNum=0;
    /**
     * Last order received; null until the first successful detail response. The more menu,
     * logistics screen, balance dialog, confirm dialog and onResume all read it.
     */
    private VoOrder orderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Read before initViews uses it, because initViews fires both requests with this id.
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected void initViews() {
        // Empty title; the order state header below takes its place as the visible heading.
        setTitle(true, "");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rl_last_logistics = (RelativeLayout) findViewById(R.id.rl_last_logistics);
        rl_last_logistics.setOnClickListener(onClickListener);
        tv_logistics_empty = (TextView) findViewById(R.id.tv_logistics_empty);
        tv_select_addr = (TextView) findViewById(R.id.tv_select_addr);
        tv_order_oriwtorderid = (TextView) findViewById(R.id.tv_order_oriwtorderid);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_addtime = (TextView) findViewById(R.id.tv_order_addtime);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        // A transparent cache hint and selector remove the default pressed highlight on goods
        // cells, so taps open the goods page without a visual flash.
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_freight_bu = (TextView) findViewById(R.id.tv_freight_bu);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_djq = (TextView) findViewById(R.id.tv_djq);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_count=findViewById(R.id.tv_count);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_logistics = (TextView) findViewById(R.id.tv_logistics);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_appraise = (TextView) findViewById(R.id.tv_appraise);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_apply_delete = (TextView) findViewById(R.id.tv_apply_delete);
        tv_lvyue = (TextView) findViewById(R.id.tv_lvyue);
        tv_buqian = (TextView) findViewById(R.id.tv_buqian);
        tv_maiduan = (TextView) findViewById(R.id.tv_maiduan);
        tv_weikuan= (TextView) findViewById(R.id.tv_weikuan);
        tv_sum_label=findViewById(R.id.tv_sum_label);

        // Fixed label, because this screen always shows the amount already payable rather than a
        // preview total.
        tv_sum_label.setText("实付款");
        tv_more.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
        tv_logistics.setOnClickListener(onClickListener);
        tv_pay.setOnClickListener(onClickListener);
        tv_appraise.setOnClickListener(onClickListener);
        tv_confirm.setOnClickListener(onClickListener);

        // tv_lvyue and tv_buqian go to the same click branch; their text and enabled state are
        // what differ, and those are set in doOrderDetail.
        tv_lvyue.setOnClickListener(onClickListener);
        tv_buqian.setOnClickListener(onClickListener);
        tv_maiduan.setOnClickListener(onClickListener);
        tv_weikuan.setOnClickListener(onClickListener);
        ll_pay_list = (LinearLayout) findViewById(R.id.ll_pay_list);
        gv_paytype = (FullGridView) findViewById(R.id.gv_paytype);
        ll_order_warrant = (LinearLayout) findViewById(R.id.ll_order_warrant);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_order_desc = (TextView) findViewById(R.id.tv_order_desc);
        tv_yanbao = findViewById(R.id.tv_yanbao);
        // The warranty add-on controls are hidden because here the warranty is only displayed as a
        // price in tv_yanbao, never toggled.
        findViewById(R.id.tv_yanbao_num).setVisibility(View.GONE);
        findViewById(R.id.yanbao_text_open_btn).setVisibility(View.GONE);
        findViewById(R.id.iv_yanbao_radio).setVisibility(View.GONE);

        // The two requests run independently; their callbacks write to separate views, so their
        // order of arrival does not matter. Both run after every view above is bound, since the
        // callbacks write straight to these fields.
        _requestOrderDetail();
        _requestOrderExpress();
    }


    /**
     * Loads tracking for the order without a loading dialog and shows only the first entry of the
     * first express record. A failure or any empty level leaves the logistics area exactly as the
     * layout set it.
     */
    private void _requestOrderExpress() {
        ApiImpl.orderExpress(mContext, false, orderId,
                new ApiCallBack<RespOrderExpress>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(RespOrderExpress resp) {
                        if (resp == null)
                            return;
                        // Each missing level ends the callback silently; for example an empty
                        // outer list skips the size check below and nothing changes on screen.
                        List<VoOrderExpress> voOrderExpressList = resp.getData();
                        if (voOrderExpressList == null)
                            return;
                        if (voOrderExpressList.size() > 0) {
                            VoOrderExpress vo = voOrderExpressList.get(0);
                            if (vo == null)
                                return;
                            List<VoExpressLogistics> logistics = vo.getData();
                            if (logistics == null)
                                return;
                            if (logistics != null && logistics.size() > 0) {
                                // Swaps the empty placeholder for the latest-entry row and fills
                                // it from item 0 of the tracking list, showing its context text
                                // and time.
                                rl_last_logistics.setVisibility(View.VISIBLE);
                                tv_logistics_empty.setVisibility(View.GONE);
                                VoExpressLogistics voExpressLogistics = logistics.get(0);
                                ((TextView) findViewById(R.id.tv_last_logistics))
                                        .setText(voExpressLogistics.getContext());
                                ((TextView) findViewById(R.id.tv_last_time))
                                        .setText(voExpressLogistics.getTime());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) { }

                    @Override
                    public void onHandle(RespOrderExpress resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }

    /**
     * 订单详情
     *
     * @param vo 订单信息
     */
    private void doOrderDetail(final VoOrder vo) {
        // Builds selectAddr from the order's own address with the fixed id "0" and copies the same
        // fields into the header; orders without an address leave both the header and selectAddr
        // as they were.
        if (vo.isHasAddress()) {
            selectAddr = new VoAddr();
            selectAddr.setId("0");
            selectAddr.setName(vo.getName());
            selectAddr.setMobile(vo.getMobile());
            selectAddr.setAddress(vo.getAddress());
            tv_name.setText(vo.getName());
            tv_mobile.setText(vo.getMobile());
            tv_address.setText(vo.getAddress());
        }
        // The pay number row is shown only when the value is non-empty and hidden otherwise, so a
        // reload can remove it again.
        if (!TextUtils.isEmpty(vo.getOriwtorderId())) {
            findViewById(R.id.rl_pay_no).setVisibility(View.VISIBLE);
            tv_order_oriwtorderid.setText(vo.getOriwtorderId());
        } else {
            findViewById(R.id.rl_pay_no).setVisibility(View.GONE);
        }
        tv_order_no.setText(vo.getOrderNo());
        tv_order_addtime.setText(vo.getAddtime());
        tv_content.setText(vo.getContent());
        // The warranty price row appears only when isdevice is "1" and the price string is
        // non-empty; both getters are dereferenced, so both values must be non-null. This block
        // never hides the row, so once shown it stays visible across reloads.
        if (vo.getIsdevice().equals("1") && !vo.getAdd_server_price().isEmpty()){
            findViewById(R.id.yanbao_view).setVisibility(View.VISIBLE);
            tv_yanbao.setText("￥"+vo.getAdd_server_price());
        }

        goodsList = vo.getGoodsList();
        if (goodsList != null) {
            // Reset before summing so a reload does not add to the old total. Example: nums "2",
            // "" and "3" give 2 + 3 = 5, because empty nums are skipped; each non-empty num must
            // parse as an int.
            totalNum = 0;
            for (VoOrderGoods data : goodsList) {
                if(!TextUtils.isEmpty(data.getNum())) {
                    totalNum += Integer.parseInt(data.getNum());
                }
            }
            // The adapter and its item listener are made once; later reloads only swap the data.
            // The listener reads the goodsList field at click time, so after a reload it opens
            // goods from the newest list.
            if (orderGoodsListAdapter == null) {
                orderGoodsListAdapter = new OrderGoodsListAdapter(mContext, goodsList, vo, true);
                gv_goods.setAdapter(orderGoodsListAdapter);
                gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(goodsList.get(position)!=null){
                            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
                            intent.putExtra("id",goodsList.get(position).getGoodsId() );
                            startActivity(intent);
                        }
                    }
                });
            } else {
                orderGoodsListAdapter.setData(goodsList);
            }
        }
        // Freight and its subsidy are formatted through TextTool.doubleToMoney, while the coupon
        // deduction is shown exactly as sent; the leading minus marks the two deductions.
        tv_freight.setText("¥" + TextTool.doubleToMoney(vo.getExpressPrice()));
        tv_freight_bu.setText("-¥" + TextTool.doubleToMoney(vo.getSubsidyFreight()));
        tv_djq.setText("-¥" + vo.getCouponSubPrice());
        // Clears every compound drawable on tv_djq so the coupon line reads as a fixed amount
        // rather than as something to pick.
        tv_djq.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        findViewById(R.id.view_line_sum).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_sum).setVisibility(View.VISIBLE);
        // The sum shows payPrice as sent, and the count uses the order's num field rather than the
        // locally summed totalNum.
        tv_sum.setText(vo.getPayPrice());
        tv_count.setText("共"+vo.getNum()+"件");
        payTypeList = vo.getPayTypeList();
        if (payTypeList != null) {
            // First render builds the adapter and hooks it to onOrderPreListener; later renders
            // keep the same adapter and listener and only pass the new list.
            if (payTypeAdapter == null) {
                payTypeAdapter = new PayTypeListAdapter(mContext, payTypeList);
                payTypeAdapter.setListener(onOrderPreListener);
                gv_paytype.setAdapter(payTypeAdapter);
            } else {
                payTypeAdapter.setData(payTypeList);
            }
        }


        // Unpaid balance amount as a string; empty or null means none. Wherever it is non-empty,
        // the branches below parse it as a double, so it must hold a number.
        String totalWeiMoney=vo.getTotalWeiMoney();

        // An empty status skips both the logistics listener and the whole switch, leaving every
        // action button as the layout or the previous render left it. Statuses other than "0" and
        // "1" attach onClickListener to ll_logistics.
        if (!TextUtils.isEmpty(vo.getStatus())) {
        if(!vo.getStatus().equals("0")&&!vo.getStatus().equals("1")){
            findViewById(R.id.ll_logistics).setOnClickListener(onClickListener);
        }

            // Each case sets the full button set for one status; a status with no case changes
            // nothing here. The blocks after the switch (198/cycle check, Xxz block, pay-list
            // block) override some of these choices, so a button's final state depends on them as
            // well.
            switch (vo.getStatus()) {
                case "0":// 待支付
                    // Unpaid: the pay button and pay list are shown and the more menu offers only
                    // cancellation. tv_apply_delete is hidden in this case only among the first
                    // two statuses, alongside every paid-order action.
                    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_logistics.setVisibility(View.GONE);
                    tv_appraise.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_apply_delete.setVisibility(View.GONE);
                    tv_select_addr.setVisibility(View.GONE);
                    ll_pay_list.setVisibility(View.VISIBLE);
                    tv_lvyue.setVisibility(View.GONE);
                    tv_buqian.setVisibility(View.GONE);
                    tv_weikuan.setVisibility(View.GONE);
                    Drawable nav_daizhifu = mContext.getResources().getDrawable(R.drawable.ic_order_top_daizhifu);
                    nav_daizhifu.setBounds(0, 0, nav_daizhifu.getMinimumWidth(), nav_daizhifu.getMinimumHeight());
                    tv_order_state.setCompoundDrawables(nav_daizhifu, null, null, null);
                    tv_order_state.setText("等待支付");
                    tv_pay.setVisibility(View.VISIBLE);
                    tv_maiduan.setVisibility(View.GONE);
                    break;
                // Paid and waiting for shipment. tv_lvyue or tv_buqian is picked from the
                // guarantee and contract flags, then tv_more or tv_apply_delete is picked from the
                // refund flag.
                case "1":// 已支付，待发货
                    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_logistics.setVisibility(View.GONE);
                    tv_pay.setVisibility(View.GONE);
                    tv_appraise.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_select_addr.setVisibility(View.GONE);// 修改收货地址
                    ll_pay_list.setVisibility(View.GONE);
                    tv_lvyue.setVisibility(View.GONE);

                    // A guarantee still to complete shows tv_lvyue. Otherwise tv_buqian shows only
                    // when there is no pact URL and applyDelete equals "0"; getApplyDelete must be
                    // non-null whenever isImproveGuarantee is false.
                    if(vo.isImproveGuarantee()){
                        tv_pay.setVisibility(View.GONE);
                        tv_lvyue.setVisibility(View.VISIBLE);
                        tv_buqian.setVisibility(View.GONE);
                    }else{
                        if (TextUtils.isEmpty(vo.getPactUrl())&&vo.getApplyDelete().equals("0")){
                            tv_pay.setVisibility(View.GONE);
                            tv_lvyue.setVisibility(View.GONE);
                            tv_buqian.setVisibility(View.VISIBLE);
                        }else{
                            tv_pay.setVisibility(View.GONE);
                            tv_lvyue.setVisibility(View.GONE);
                            tv_buqian.setVisibility(View.GONE);
                        }
                    }


                    // While a refund request is open, the more menu is swapped for
                    // tv_apply_delete, the status icon is removed and the balance controls keep
                    // the values set earlier in this case.
                    if(vo.isApplyDelete()){
                        tv_more.setVisibility(View.GONE);
                        tv_apply_delete.setVisibility(View.VISIBLE);
                        tv_order_state.setCompoundDrawables(null, null, null, null);
                        tv_order_state.setText("退款申请中");
                        tv_order_desc.setText("请耐心等待审核");

                    }else{
                        tv_more.setVisibility(View.VISIBLE);
                        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_order_top_fahuo);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_order_state.setCompoundDrawables(nav_up, null, null, null);
                        tv_order_state.setText("商家待发货");
                        tv_order_desc.setText("包裹正在等待揽收，请耐心等待");

                        // Worked example: totalWeiMoney "120.00" with isPayWei "0" shows
                        // tv_weikuan and the pay list; totalWeiMoney "0" or isPayWei "1" hides
                        // both, and an empty value for either hides both without parsing.
                        if (!TextUtils.isEmpty(totalWeiMoney)&&!TextUtils.isEmpty(vo.getIsPayWei())){
                            if((Double.parseDouble(totalWeiMoney)>0)&&vo.getIsPayWei().equals("0")){
                                tv_weikuan.setVisibility(View.VISIBLE);
                                ll_pay_list.setVisibility(View.VISIBLE);
                            }else{
                                tv_weikuan.setVisibility(View.GONE);
                                ll_pay_list.setVisibility(View.GONE);
                            }
                        }else{
                            tv_weikuan.setVisibility(View.GONE);
                            ll_pay_list.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "2":// 已发货，待收货
                    // Shipped: only tv_confirm is offered. This branch checks only that
                    // totalWeiMoney is positive; isPayWei is applied by the pay-list block after
                    // the switch, which can still hide tv_weikuan for a paid order.
                    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_logistics.setVisibility(View.GONE);
                    tv_pay.setVisibility(View.GONE);
                    tv_appraise.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_apply_delete.setVisibility(View.GONE);
                    ll_pay_list.setVisibility(View.GONE);
                    tv_lvyue.setVisibility(View.GONE);
                    tv_buqian.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(totalWeiMoney)){
                        if(Double.parseDouble(totalWeiMoney)>0){
                            tv_weikuan.setVisibility(View.VISIBLE);
                            ll_pay_list.setVisibility(View.VISIBLE);
                        }else{
                            tv_weikuan.setVisibility(View.GONE);
                            ll_pay_list.setVisibility(View.GONE);
                        }
                    }else{
                        tv_weikuan.setVisibility(View.GONE);
                        ll_pay_list.setVisibility(View.GONE);
                    }

                    Drawable nav_up4 = mContext.getResources().getDrawable(R.drawable.ic_order_top_yifahuo);
                    nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                    tv_order_state.setCompoundDrawables(nav_up4, null, null, null);
                    tv_order_state.setText("商家已发货");
                    // Cleared explicitly so a description left by an earlier render, such as the
                    // shipping notice from status "1", does not carry over.
                    tv_order_desc.setText("");
                    break;
                case "3":// 交易成功
                case "4":
                case "5":
                    // Statuses "3", "4" and "5" render the same completed state. tv_more is shown
                    // only when canRefund is true, and the 198/cycle check below can still hide
                    // it.
                    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                    tv_more.setVisibility( vo.canRefund()?View.VISIBLE:View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_logistics.setVisibility(View.GONE);
                    tv_pay.setVisibility(View.GONE);
                    tv_appraise.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_select_addr.setVisibility(View.GONE);
                    ll_pay_list.setVisibility(View.GONE);
                    tv_apply_delete.setVisibility(View.GONE);
                    tv_lvyue.setVisibility(View.GONE);
                    tv_buqian.setVisibility(View.GONE);

                    // An open refund request hides the balance controls; otherwise the same
                    // positive-amount and isPayWei "0" rule as status "1" applies.
                    if(vo.isApplyDelete()){
                        tv_weikuan.setVisibility(View.GONE);
                        ll_pay_list.setVisibility(View.GONE);
                    }else{
                        if (!TextUtils.isEmpty(totalWeiMoney)&&!TextUtils.isEmpty(vo.getIsPayWei())){
                            if((Double.parseDouble(totalWeiMoney)>0)&&vo.getIsPayWei().equals("0")){
                                tv_weikuan.setVisibility(View.VISIBLE);
                                ll_pay_list.setVisibility(View.VISIBLE);
                            }else{
                                tv_weikuan.setVisibility(View.GONE);
                                ll_pay_list.setVisibility(View.GONE);
                            }
                        }else{
                            tv_weikuan.setVisibility(View.GONE);
                            ll_pay_list.setVisibility(View.GONE);
                        }
                    }

                    Drawable nav_up5 = mContext.getResources().getDrawable(R.drawable.ic_order_top_payover);
                    nav_up5.setBounds(0, 0, nav_up5.getMinimumWidth(), nav_up5.getMinimumHeight());
                    tv_order_state.setCompoundDrawables(nav_up5, null, null, null);
                    tv_order_state.setText("交易成功");
                    tv_order_desc.setText("交易成功，请评价分享");
                    break;
                case "-2":// 已取消
                    // Cancelled: every action button is hidden, tv_maiduan and tv_weikuan
                    // included, and the pay list is hidden by the block after the switch.
                    tv_order_state.setText("订单已取消");

                    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_logistics.setVisibility(View.GONE);
                    tv_appraise.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_pay.setVisibility(View.GONE);
                    tv_select_addr.setVisibility(View.GONE);
                    tv_lvyue.setVisibility(View.GONE);
                    tv_buqian.setVisibility(View.GONE);
                    tv_maiduan.setVisibility(View.GONE);
                    tv_weikuan.setVisibility(View.GONE);
                    break;
            }
        }

        // 198 goods and device-cycle orders never show the more menu, whatever the status case
        // chose, because this runs after the switch.
        if (vo.is198Goods()||vo.isDeviceCycle()){
            tv_more.setVisibility(View.GONE);
        }

        // Only Xxz orders can keep tv_maiduan, tv_lvyue and tv_buqian visible; for any other order
        // all three are hidden here, overriding the status cases.
        if(vo.isXxzOrder()){
            VoBuyOutInfo buyOutInfo=vo.getBuyOutStatus();
            // Buy-out status "4" turns tv_maiduan into a disabled label. For any other buy-out
            // state, or a null buy-out info, it becomes an enabled button, except for 198 and
            // cycle orders, where tv_maiduan keeps whatever the status case set. getBuyOutStatus
            // must be non-null when the info exists.
            if(buyOutInfo!=null&&buyOutInfo.getBuyOutStatus().equals("4")){
                tv_maiduan.setVisibility(View.VISIBLE);
                tv_maiduan.setText("已买断");
                tv_maiduan.setEnabled(false);
            }else {
                  // 198商品或周期设备订单不显示买断
                if( vo.is198Goods()||vo.isDeviceCycle()) {
                }else{
                    tv_maiduan.setEnabled(true);
                    tv_maiduan.setText("买断");
                    tv_maiduan.setVisibility(View.VISIBLE);
                }
            }


            // The three contract values drive the guarantee button below; they are read once so
            // each check uses the same snapshot of the order.
            String guaranteeStatus= vo.getGuaranteeStatus();
            String guaranteePactUrl= vo.getGuaranteePactUrl();
            String pactUrl= vo.getPactUrl();
            // As in the order list, the button shows for guarantee status "1" while there is no
            // guarantee contract yet but a contract URL. getIsPay is dereferenced without a null check.
            if(vo.getIsPay().equals("1")&&(!TextUtils.isEmpty(guaranteeStatus))&&guaranteeStatus.equals("1")){
                if(TextUtils.isEmpty(guaranteePactUrl)&&(!TextUtils.isEmpty(pactUrl))){
                    // With no guarantee person yet, tv_lvyue is enabled and a tap goes to
                    // _requestOrderReContact; with one recorded, it stays visible but disabled and
                    // only shows progress text.
                    if(vo.getGuaranteePersonInfo()==null){
                        tv_lvyue.setEnabled(true);
                        tv_lvyue.setText("完善担保合同");
                        tv_lvyue.setVisibility(View.VISIBLE);
                    }else{
                        tv_lvyue.setVisibility(View.VISIBLE);
                        tv_lvyue.setText("担保合同签署中");
                        tv_lvyue.setEnabled(false);
                    }
                }
            }
        }else{
            // Non-Xxz orders lose all three Xxz actions here, even when the status "1" case had
            // just shown tv_lvyue or tv_buqian.
            tv_lvyue.setVisibility(View.GONE);
            tv_buqian.setVisibility(View.GONE);
            tv_maiduan.setVisibility(View.GONE);
        }


        // Pay time and contract time rows are shown only for non-empty values and hidden
        // otherwise, so a reload can remove a row that an older response showed.
        String paytime =vo.getPaytime();
        if(!TextUtils.isEmpty(paytime)){
            findViewById(R.id.rl_pay_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_order_paytime)).setText(paytime);
        }else{
            findViewById(R.id.rl_pay_time).setVisibility(View.GONE);
        }

        String hetongtime =vo.getHetongtime();
        if(!TextUtils.isEmpty(hetongtime)){
            findViewById(R.id.rl_hetong_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_order_hetong)).setText(hetongtime);
        }else{
            findViewById(R.id.rl_hetong_time).setVisibility(View.GONE);
        }

        // 支付方式是否需要隐藏
        if(vo.getStatus().equals("-2")) {
            // This block has the final say on the pay controls. It reads the status without the
            // empty check used above, so the status must be non-null here; a cancelled order hides
            // tv_weikuan and the pay list.
            tv_weikuan.setVisibility(View.GONE);
            ll_pay_list.setVisibility(View.GONE);
        }else{

            // An open refund request hides both pay controls regardless of the amounts.
            if(vo.isApplyDelete()){
                tv_weikuan.setVisibility(View.GONE);
                ll_pay_list.setVisibility(View.GONE);
            }else{

                // Worked example for a paid order: isPay "1", totalWeiMoney "30" and isPayWei "0"
                // show both controls, while isPayWei "1" hides both, even if a status case had
                // shown them.
                String isPay = vo.getIsPay();
                // Unpaid orders always show the payment list. Paid orders show it only when a
                // positive balance is still due; otherwise the paid branch hides it here.
                if (!TextUtils.isEmpty(isPay) && isPay.equals("1")) {
                    // 有未付尾款时显示支付
                    if(!TextUtils.isEmpty(totalWeiMoney)&&!TextUtils.isEmpty(vo.getIsPayWei())
                            &&(Double.parseDouble(totalWeiMoney)>0)&&vo.getIsPayWei().equals("0")){
                        tv_weikuan.setVisibility(View.VISIBLE);
                        ll_pay_list.setVisibility(View.VISIBLE);
                    }else{
                        tv_weikuan.setVisibility(View.GONE);
                        ll_pay_list.setVisibility(View.GONE);
                    }
                } else {

                    // Only the list is forced visible; tv_weikuan keeps the visibility chosen
                    // earlier in this method.
                    ll_pay_list.setVisibility(View.VISIBLE);
                }
            }
        }

        // 分期子订单
        List<VoOrderSon> voOrderSonList = vo.getOrderSonList();
        // Only the first sub-order is summarised, together with the first goods name;
        // tv_orderson_all opens OrderSonActivity with the same orderId for the full list. Without
        // sub-orders the section is hidden so a reload can remove it.
        if (voOrderSonList != null && voOrderSonList.size() > 0) {
            ll_order_warrant.setVisibility(View.VISIBLE);
            VoOrderSon voOrderSon = voOrderSonList.get(0);
            List<VoOrderGoods> vo_goods_list = vo.getGoodsList();
            if (vo_goods_list != null && vo_goods_list.size() > 0) {
                VoOrderGoods voOrderGoods = vo_goods_list.get(0);
                ((TextView) findViewById(R.id.tv_goods_name))
                        .setText(voOrderGoods.getGoodsName());
            }
            ((TextView) findViewById(R.id.tv_month)).setText(voOrderSon
                    .getWhichPeriod());
            ((TextView) findViewById(R.id.tv_month_total))
                    .setText("/" + voOrderSon.getMonthTotal() + "期");
            ((TextView) findViewById(R.id.tv_son_state)).setText(voOrderSon
                    .getPerformanceName());
            ((TextView) findViewById(R.id.tv_mall_order_no))
                    .setText(voOrderSon.getMallOrderNo());
            ((TextView) findViewById(R.id.tv_express_no)).setText(voOrderSon
                    .getExpressNo());
            ((TextView) findViewById(R.id.tv_express)).setText(voOrderSon
                    .getExpress());
            ((TextView) findViewById(R.id.tv_express_state))
                    .setText(voOrderSon.getSendStatusName());
            findViewById(R.id.tv_orderson_all).setOnClickListener(
                    onClickListener);
        } else {
            ll_order_warrant.setVisibility(View.GONE);
        }
    }

    private OnOrderPreListener onOrderPreListener = new OnOrderPreListener() {
        @Override
        public void onPayTypeSelect(int position, VoPayType vo) {
            // Stores the tapped pay type and lets the adapter mark it; the stored value is what
            // the pay buttons and the pay request methods read.
            selectPayType = vo;
            if (payTypeAdapter != null)
                payTypeAdapter.setCurrent(selectPayType);
        }

        @Override
        public void onCouponSelect(int position, VoMchCoupon vo) {

        }
    };

    // 点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves every clickable view and dispatches by view id; an id with no
            // branch here does nothing.
            if (view.getId() == R.id.tv_orderson_all) {// 全部分期
                Intent intent = new Intent(mContext, OrderSonActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            } else if (view.getId() == R.id.rl_last_logistics) {// 查看物流
                // The logistics screen receives the whole orderInfo object as read at tap time.
                Intent intent = new Intent(mContext, OrderLogisticsActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                startActivity(intent);
            } else if (view.getId() == R.id.ll_address) {
                showDialogAddress();
            } else if (view.getId() == R.id.tv_more) {
                // The menu entries depend on orderInfo's status, so the menu always matches the
                // last loaded order.
                showDialogOrderMoreMenu(orderInfo);
            } else if (view.getId() == R.id.tv_cancel) {
                // Cancel first fetches the reason list; the picker's choice then goes through
                // onSelectListener to _requestOrderCancel.
                _requestRefundReasonList();
            } else if (view.getId() == R.id.tv_lvyue || view.getId() == R.id.tv_buqian) {
                _requestOrderReContact(orderId);
            } else if (view.getId() == R.id.tv_maiduan) {
                _requestOrderBuyOut(orderId);
            } else if (view.getId() == R.id.tv_weikuan) {
                // Without a chosen pay type, a toast is shown and sv_orderinfo scrolls to its
                // bottom, and no request is sent.
                if(selectPayType==null){
                    BaseToast.showToast(mContext, "请选择支付方式");
                    ScrollView scrollView =  findViewById(R.id.sv_orderinfo);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    return;
                }

                // tv_weikuan handles three pay types; XXZ_PAY or any other string matches no case
                // and nothing happens.
                switch (selectPayType.getPayType()) {
                    case "BALANCE_PAY":
                        showDialogBalancePay(orderId);
                        break;
                    case "EALI_PAY_WAP":
                        // Alipay and WeChat flows check that the app is installed before any
                        // request, showing a dialog and stopping when it is not.
                        if (!SysHelper.isAliPayInstalled(mContext)) {
                            BaseDialog.showDialog(mContext, null,
                                    "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消",
                                    "知道了", null, null, true);
                            return;
                        }
                        _requestOrderPayWeiByAliPay(orderId);
                        break;
                    case "EWECHAT_PAY_MINI":
                        if (!SysHelper.isWeixinInstalled(mContext)) {
                            BaseDialog.showDialog(mContext, null, "您未安装微信，请从应用商店搜索[微信]进行下载", "取消", "知道了",
                                    null, null, true);
                            return;
                        }
                        // Builds the JSON payload of token, type "goods", order id, page type and
                        // source for WxPayUtil; the payload is identical to the one tv_pay builds,
                        // and isToPay makes onResume reload on return.
                        Gson gson1 = new Gson();
                        VoPayModelInfo  payKeyTakeStar = new VoPayModelInfo();
                        payKeyTakeStar.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                        payKeyTakeStar.setType("goods");
                        payKeyTakeStar.setOrder_id(orderId);
                        payKeyTakeStar.setPage_type("agent");
                        payKeyTakeStar.setSource("ys");
                        String payPostInfoStar = gson1.toJson(payKeyTakeStar);
                        WxPayUtil.wxPay(mContext, payPostInfoStar);
                        isToPay = true;
                        break;
                }
            } else if (view.getId() == R.id.tv_pay) {
                // Same guard as tv_weikuan: no request goes out until a pay type has been picked.
                if(selectPayType==null){
                    BaseToast.showToast(mContext, "请选择支付方式");
                    ScrollView scrollView =  findViewById(R.id.sv_orderinfo);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    return;
                }

				 // Full payment supports four types; XXZ_PAY also requires Alipay to be installed
				 // before _requestOrderStarPay runs, and BALANCE_PAY shares the balance dialog
				 // with tv_weikuan.
				 switch (selectPayType.getPayType()) {
					case "XXZ_PAY": // 星享周
                        if (!SysHelper.isAliPayInstalled(mContext)) {
                            BaseDialog.showDialog(mContext, null,
                                    "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消",
                                    "知道了", null, null, true);
                            return;
                        }
                        _requestOrderStarPay(orderId);
						break;
					case "EALI_PAY_WAP":// 支付宝支付
                        if (!SysHelper.isAliPayInstalled(mContext)) {
                            BaseDialog.showDialog(mContext, null,
                                    "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消",
                                    "知道了", null, null, true);
                            return;
                        }
						_requestOrderPayByAliPay(orderId);
						break;
                    case "EWECHAT_PAY_MINI":
                        if (!SysHelper.isWeixinInstalled(mContext)) {
                            BaseDialog.showDialog(mContext, null, "您未安装微信，请从应用商店搜索[微信]进行下载", "取消", "知道了",
                                    null, null, true);
                            return;
                        }
                        Gson gson = new Gson();
                        VoPayModelInfo  payKeyTake = new VoPayModelInfo();
                        payKeyTake.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                        payKeyTake.setType("goods");
                        payKeyTake.setOrder_id(orderId);
                        payKeyTake.setPage_type("agent");
                        payKeyTake.setSource("ys");
                        String payPostInfo = gson.toJson(payKeyTake);
                        WxPayUtil.wxPay(mContext, payPostInfo);
                        isToPay = true;
                        break;
                    case "BALANCE_PAY":// 余额支付
                        showDialogBalancePay(orderId);
                        break;
				}
            } else if (view.getId() == R.id.tv_confirm) {// 收货
                // Shows a confirmation dialog; the request starts only when the user confirms.
                showDialogOrderConfirm();
            }

        }
    };

    /**
     * Set when control leaves for an external pay page, browser or app; onResume consumes it once
     * by broadcasting, reloading the detail and clearing it. Balance payment never sets it,
     * because its callback reloads directly.
     */
    private boolean isToPay=false;

    /**
     * Requests a buy-out jump address and opens it in PayWebActivity. A null response or data ends
     * silently, and an empty address stops with a toast before isToPay is set, so returning does
     * not trigger a reload.
     */
    private void _requestOrderBuyOut(String orderId) {
        ApiImpl.orderStarBuyOut(mContext, false, orderId, new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderStarPay resp) {
                if (resp == null)
                    return;
                VoOrderStarPay starPayResult = resp.getData();
                if (starPayResult == null)
                    return;
                 if(TextUtils.isEmpty(starPayResult.getJumpaddress())){
                    BaseToast.showToast(mContext, "未返回买断地址");
                    return;
                }
                isToPay = true;
                Intent intent1=new Intent(mContext, PayWebActivity.class);
                intent1.putExtra("url",starPayResult.getJumpaddress());
                startActivity(intent1);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespOrderStarPay resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    // 显示用户余额支付
    private void showDialogBalancePay(final String orderId) {
        // Shows the cached user's money from UserPrefs; getCacheUserInfo must return a user here.
        // The endpoint is chosen only on confirm, using orderInfo's values at that moment.
        VoUser voUser = UserPrefs.getCacheUserInfo();
        BaseDialog.showDialog(mContext, null,
                "您的账户余额为：" + TextTool.doubleToMoney(voUser.getMoney())
                        + "元，是否确认支付？", "取消", "确认支付", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed first, before the request's onStart opens the
                        // loading dialog through the same BaseDialog.
                        BaseDialog.dismissDialog();
                        String totalWeiMoney=orderInfo.getTotalWeiMoney();

                        // Same rule as tv_weikuan's visibility. Example: totalWeiMoney "50" with
                        // isPayWei "0" goes to _requestOrderPayByBalanceToWei; an empty
                        // totalWeiMoney or isPayWei "1" goes to _requestOrderPayByBalance,
                        // including when tv_pay is the button that opened the dialog.
                        if (!TextUtils.isEmpty(totalWeiMoney)&&!TextUtils.isEmpty(orderInfo.getIsPayWei())){
                           // 尾款未付
                            if((Double.parseDouble(totalWeiMoney)>0)&&orderInfo.getIsPayWei().equals("0")){
                                _requestOrderPayByBalanceToWei(orderId);
                            }else{
                                _requestOrderPayByBalance(orderId);
                            }
                        }else{
                            _requestOrderPayByBalance(orderId);
                        }


                    }
                }, false);
    }

    // 更多
    private void showDialogOrderMoreMenu(final VoOrder vo) {
        // Nothing happens for a null order or an empty status, and a status with no case below
        // shows no menu.
        if (vo == null || TextUtils.isEmpty(vo.getStatus()))
            return;
        switch (vo.getStatus()) {
            // Unpaid orders get a single cancel item, which starts the refund-reason picker.
            case "0":
                BaseMenuDialog.showMenuOperationDialog(mContext, new String[]{
                        "取消订单"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int position) {
                        if (position == 0) {
                            BaseMenuDialog.dismissDialog();
                            _requestRefundReasonList();
                        }
                    }
                });
                break;
            // Paid but unshipped orders get a refund item, and it uses the same reason picker and
            // cancel request as cancellation.
            case "1":
                BaseMenuDialog.showMenuOperationDialog(mContext, new String[]{
                        "申请退款"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int position) {
                        if (position == 0) {
                            BaseMenuDialog.dismissDialog();
                            _requestRefundReasonList();
                        }
                        BaseMenuDialog.dismissDialog();
                    }
                });
                break;
            case "3":
            case "5":
                // An existing refund opens its detail by orderRefundId; otherwise OrderTkActivity
                // receives the whole order to start a new request. The dialog is dismissed after
                // either item.
                BaseMenuDialog.showMenuOperationDialog(mContext, new String[]{
                        "申请售后"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int position) {
                        if (position == 0) {
                            if (vo.isApplyRefund()) {
                                Intent intent = new Intent(mContext,
                                        OrderTkDetailActivity.class);
                                intent.putExtra("orderRefundId",
                                        vo.getOrderRefundId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext,
                                        OrderTkActivity.class);
                                intent.putExtra("orderInfo", vo);
                                startActivity(intent);
                            }
                        } else if (position == 1) {
                            BaseToast.showToast(mContext, "申请开发票");
                        }
                        BaseMenuDialog.dismissDialog();
                    }
                });
                break;
        }
    }

    // 显示确认收货
    private void showDialogOrderConfirm() {
        // The loading dialog opened by the request's onStart takes over the shared BaseDialog once
        // the user confirms.
        BaseDialog.showDialog(mContext, null, "确定要收货吗？", "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Xxz orders confirm through their own endpoint; both paths broadcast
                        // "0,3,4" and reload in the same way.
                        if(orderInfo.isXxzOrder()) {
                            _requestXxzOrderConfirm();
                        }else{
                            _requestOrderConfirm();
                        }
                    }
                }, false);

    }

    /**
     * 星享周确认收货
     */
    private void _requestXxzOrderConfirm() {
        // A null response or a non-zero code only shows a toast. Success broadcasts "0,3,4" and
        // reloads the detail so the status switch redraws the buttons.
        ApiImpl.orderXxzConfirm(mContext, false, orderId, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData resp) {
                if (resp == null) {
                    BaseToast.showToast(mContext, "订单操作失败");
                    return;
                }
                if (resp.getCode() != 0) {
                    BaseToast.showToast(mContext, "收货失败");
                    return;
                }
                BaseToast.showToast(mContext, "已收货成功");
                sendBroadcast("0,3,4");
                _requestOrderDetail();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespNoData resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    // 余额支付
    private void _requestOrderPayByBalance(String orderId) {
        // Sends the chosen pay-type string. onFinish, not onSuccess, sends UPDATE_USER_INDEX,
        // restricted to this package by setPackage.
        ApiImpl.orderPayByBalance(mContext, false, orderId, selectPayType.getPayType(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                Intent intent = new Intent();
                intent.setAction(UPDATE_USER_INDEX);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }

            @Override
            public void onSuccess(RespNoData resp) {
                // A null response ends with no toast; a non-zero code shows a failure toast and
                // skips the reload.
                if (resp == null)
                    return;
                if (resp.getCode() != 0) {
                    BaseToast.showToast(mContext, "支付失败");
                    return;
                }
                BaseToast.showToast(mContext, "支付成功");
                // Success tells the order lists to refresh and reloads this order so the paid
                // state is drawn.
                sendBroadcast("0,1,2");

                _requestOrderDetail();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespNoData resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    // 余额支付尾款
    private void _requestOrderPayByBalanceToWei(String orderId) {
        // Same flow as _requestOrderPayByBalance but against the remaining-balance endpoint; the
        // caller picks this one only when an unpaid positive totalWeiMoney exists.
        ApiImpl.orderPayWeiByBalance(mContext, false, orderId, selectPayType.getPayType(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                Intent intent = new Intent();
                intent.setAction(UPDATE_USER_INDEX);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }

            @Override
            public void onSuccess(RespNoData resp) {
                if (resp == null)
                    return;
                if (resp.getCode() != 0) {
                    BaseToast.showToast(mContext, "支付失败");
                    return;
                }
                BaseToast.showToast(mContext, "支付成功");
                sendBroadcast("0,1,2");
                _requestOrderDetail();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespNoData resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    //补充合同
    private void _requestOrderReContact(String orderId) {
        // Fetches a contract address for tv_lvyue or tv_buqian and opens it with ACTION_VIEW, so
        // another app displays it. isToPay is set only after the launch, so an empty address or
        // null data leaves it unchanged.
        ApiImpl.orderReContact(mContext, false, orderId, new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderStarPay resp) {
                if (resp == null)
                    return;
                VoOrderStarPay starPayResult = resp.getData();
                if (starPayResult == null)
                    return;
                 if(TextUtils.isEmpty(starPayResult.getJumpaddress())){
                    BaseToast.showToast(mContext, "未返回补签合同地址");
                    return;
                }
                Uri uri = Uri.parse(starPayResult.getJumpaddress());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                isToPay = true;
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespOrderStarPay resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 支付宝H5支付方式
     *
     * @param orderId 订单ID
     */
    private void _requestOrderPayByAliPay(String orderId) {
        // Gets a code URL for full Alipay payment and opens it inside PayWebActivity through
        // mContext; isToPay then makes onResume reload on return.
        ApiImpl.orderPayByAliPay(mContext, false, orderId, selectPayType.getPayType(),
                new ApiCallBack<RespPayment>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespPayment resp) {
                        if (resp == null)
                            return;
                        VoPayment vo = resp.getData();
                        if (vo == null)
                            return;
                        Intent intent = new Intent(mContext, PayWebActivity.class);
                        intent.putExtra("url", vo.getCodeurl());
                        mContext.startActivity(intent);
                        isToPay = true;
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) {

                    }

                    @Override
                    public void onHandle(RespPayment resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }

    /**
     * Same request shape as the full Alipay method against the remaining-balance endpoint, but the
     * code URL is opened with ACTION_VIEW outside the app instead of PayWebActivity.
     */
    private void _requestOrderPayWeiByAliPay(String orderId) {
        ApiImpl.orderPayWeiByAliPay(mContext, false, orderId, selectPayType.getPayType(), new ApiCallBack<RespPayment>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespPayment resp) {
                if (resp == null)
                    return;
                VoPayment vo = resp.getData();
                if (vo == null)
                    return;
                Uri uri = Uri.parse(vo.getCodeurl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                isToPay = true;
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespPayment resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    /**
     * 星享周支付方式
     *
     * @param orderId 订单ID
     */
    private void _requestOrderStarPay(String orderId) {
        // Sends totalNum from the last doOrderDetail together with the pay type, then opens the
        // returned jump address with ACTION_VIEW. An empty address shows a toast and leaves
        // isToPay unset.
        ApiImpl.orderStarPay(mContext, false, orderId, totalNum,selectPayType.getPayType(),new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderStarPay resp) {
                if (resp == null)
                    return;
                VoOrderStarPay starPayResult = resp.getData();
                if (starPayResult == null)
                    return;
                 if(TextUtils.isEmpty(starPayResult.getJumpaddress())){
                    BaseToast.showToast(mContext, "未返回支付地址");
                    return;
                }

                Uri uri = Uri.parse(starPayResult.getJumpaddress());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                isToPay = true;
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) {

            }

            @Override
            public void onHandle(RespOrderStarPay resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    // 订单-确认收货
    private void _requestOrderConfirm() {
        // Confirm for non-Xxz orders; same outcomes as _requestXxzOrderConfirm: a toast on null or
        // non-zero code, otherwise a broadcast of "0,3,4" and a reload.
        ApiImpl.orderConfirm(mContext, false, orderId,
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespNoData resp) {
                        if (resp == null) {
                            BaseToast.showToast(mContext, "订单操作失败");
                            return;
                        }
                        if (resp.getCode() != 0) {
                            BaseToast.showToast(mContext, "收货失败");
                            return;
                        }
                        BaseToast.showToast(mContext, "已收货成功");
                        sendBroadcast("0,3,4");

                        _requestOrderDetail();
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) { }

                    @Override
                    public void onHandle(RespNoData resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }



    /**
     * 取消订单
     *
     * @param str 取消原因
     */
    private void _requestOrderCancel(final String str) {
        // Sends the picked reason text to orderRevoke. There is no loading dialog and no success
        // toast; success broadcasts "0,1" and reloads, so the next render shows the status the
        // server now reports.
        ApiImpl.orderRevoke(mContext, false, orderId, str,
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(RespNoData resp) {
                        if (resp == null) {
                            BaseToast.showToast(mContext, "订单操作失败");
                            return;
                        }
                        if (resp.getCode() != 0) {
                            BaseToast.showToast(mContext, "取消订单失败");
                            return;
                        }

                        sendBroadcast("0,1");
                        _requestOrderDetail();

                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) { }

                    @Override
                    public void onHandle(RespNoData resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }

    // 获取退款申请原因
    private List<String> reasonList = new ArrayList<>();

    /**
     * A null response or null data shows a toast. Otherwise the reasons replace reasonList and
     * open in the shared picker, whose choice is delivered to onSelectListener.
     */
    private void _requestRefundReasonList() {
        ApiImpl.getRefundReasonList(mContext, false, 1,
                new ApiCallBack<RespRefundReason>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(RespRefundReason resp) {
                        if (resp == null) {
                            BaseToast.showToast(mContext, "获取退款原因失败");
                            return;
                        }

                        reasonList = resp.getData();
                        if (reasonList == null) {
                            BaseToast.showToast(mContext, "获取退款原因失败");
                            return;
                        }
                        if (pickerDialog == null)
                            pickerDialog = new BasePickerDialog();
                        pickerDialog.showSelectPicker(mContext, reasonList,
                                onSelectListener);

                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) { }

                    @Override
                    public void onHandle(RespRefundReason resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }

    // 选择器
    private DatePickerView.onSelectListener onSelectListener = new DatePickerView.onSelectListener() {
        @Override
        public void onSelect(final String str) {
            // The picked string becomes the cancel reason; the request is started before the
            // picker is closed.
            _requestOrderCancel(str);
            if (pickerDialog != null)
                pickerDialog.dismissPickerDialog();

        }
    };

    // 选择其它地址信息
    private void showDialogAddress() {
        // Returns at once until _requestAddressList has stored a list, so the dialog can only open
        // after an address broadcast has been handled.
        if (addressList == null) {
            return;
        }

        // Builds a bottom sheet listing the saved addresses with a close icon and a button to add
        // another one.
        View dialogView = getLayoutInflater().inflate(
                R.layout.view_dialog_bottom_list, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseDialog.dismissDialog();
                    }
                });
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title))
                .setText("选择收货地址");
        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("选择其它地址");
        // Opens AddressEditActivity; an address saved there reaches this screen only through the
        // UPDATE_ADDR_ADD receiver.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                startActivity(intent);
                BaseDialog.dismissDialog();
            }
        });

        ListView lv_data = (ListView) dialogView.findViewById(R.id.lv_data);
        // Removing the divider drawable leaves only a 0.5dp gap between rows, converted to pixels
        // for the screen density.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        lv_data.setVerticalScrollBarEnabled(false);
        // The adapter is created once and reused with fresh data; it then marks selectAddr as
        // current.
        if (addressAdapter == null) {
            addressAdapter = new ChooseAddressAdapter(mContext, addressList);
            addressAdapter.setListener(onAddrListener);
        } else {
            addressAdapter.setData(addressList);
        }
        if (addressAdapter != null)
            addressAdapter.setCurrent(selectAddr);
        lv_data.setAdapter(addressAdapter);
        BaseDialog.showDialogBottom(mContext, dialogView);
    }

    private OnAddrListener onAddrListener = new OnAddrListener() {
        @Override
        public void onSelectAddress(int position, VoAddr vo) {
            // Updates selectAddr and the header on screen only; no request is sent for the change.
            selectAddr = vo;
            if (addressAdapter != null)
                addressAdapter.setCurrent(selectAddr);
            tv_address.setText(selectAddr.getAddress());
            tv_name.setText(selectAddr.getName());
            tv_mobile.setText(selectAddr.getMobile());
            BaseDialog.dismissDialog();
        }
    };

    /**
     * The only place orderInfo is assigned. A null response or null data keeps the previous order
     * and views. Every action that changes the order ends by calling this, either directly or
     * through onResume.
     */
    private void _requestOrderDetail() {
        ApiImpl.getOrderDetail(mContext, false, orderId,
                new ApiCallBack<RespOrderDetail>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍侯...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespOrderDetail resp) {
                        if (resp == null)
                            return;
                        VoOrder info = resp.getData();
                        if (info == null)
                            return;
                        orderInfo = info;
                        doOrderDetail(orderInfo);
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float speed, long time) { }

                    @Override
                    public void onHandle(RespOrderDetail resp, int tag) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }

    /**
     * Reloads the saved addresses. With an addrId, the entry with that id becomes selectAddr; with
     * null, an existing selectAddr is kept, else the default address, else the first entry.
     * onFinish repaints the header from whatever selectAddr then holds.
     */
    private void _requestAddressList(final String addrId) {
        ApiImpl.getAddressList(mContext, false, new ApiCallBack<RespAddrList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                if (selectAddr != null) {
                    tv_name.setText(selectAddr.getName());
                    tv_mobile.setText(selectAddr.getMobile());
                    tv_address.setText(selectAddr.getAddress());
                }
            }

            @Override
            public void onSuccess(RespAddrList resp) {
                if (resp == null)
                    return;
                VoAddrList vo = resp.getData();
                if (vo == null)
                    return;
                addressList = vo.getAddrList();
                // An empty or missing list ends here with selectAddr unchanged, and addressList
                // keeps whatever value it was just given.
                if (addressList == null || addressList.size() <= 0) {
                    return;
                }

                if (addrId != null) {
                    for (VoAddr voAddr : addressList) {
                        // Example: addrId "7" with no entry of that id leaves selectAddr
                        // unchanged. Each entry's id must be non-null for the comparison.
                        if (voAddr.getId().equals(addrId)) {
                            selectAddr = voAddr;
                            break;
                        }
                    }
                } else {
                    // Without an addrId, an address already chosen, including the order's own
                    // address with id "0", wins over the defaults in the list.
                    if (selectAddr == null) {
                        for (VoAddr voAddr : addressList) {
                            if (voAddr.isDefaultAddr()) {
                                selectAddr = voAddr;
                                break;
                            }
                        }
                        if (selectAddr == null) {
                            selectAddr = addressList.get(0);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float speed, long time) { }

            @Override
            public void onHandle(RespAddrList resp, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle hook paired with UmApp.onPause in onPause.
        UmApp.onResume(this);
        // The receiver is registered on the first resume only and unregistered in onDestroy.
        if (localMsgBroadcastReceiver == null) {
            localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_ADDR_ADD);
            // From API 33 the flag form of registerReceiver exists; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null);
            }
        }

        // Xxz orders add "5" to the tabs list. The reload redraws buttons for whatever the
        // external flow changed, and the flag is cleared so later resumes do not reload.
        if(isToPay){
            if(orderInfo.isXxzOrder()) {
                sendBroadcast("0,1,2,5");
            }else{
                sendBroadcast("0,1,2");
            }

            _requestOrderDetail();
            isToPay = false;
        }
    }


    /**
     * Overloads Context.sendBroadcast(Intent) by argument type. setPackage limits delivery to this
     * app, and the tabs string passes through untouched.
     */
    private void sendBroadcast(String tabs) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("tabs",tabs);
        sendBroadcast(intent);
    }

    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;

    @Override
    protected void onDestroy() {

        // The single receiver registered in onResume is unregistered here.
        unregisterReceiver(localMsgBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Handles only UPDATE_ADDR_ADD, the one action in its filter. Registered with a null handler,
     * onReceive runs on the main thread, so runOnUiThread runs its body at once.
     */
    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            switch (intent.getAction()) {
                case OrderDetailActivity.UPDATE_ADDR_ADD:
                    LogUtil.e("广播：", intent.getAction());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (intent != null) {

                                // The header shows the broadcast values immediately;
                                // _requestAddressList then reloads the list, selects the entry
                                // with this id and repaints the header from it.
                                String addrId = intent.getStringExtra("id");
                                String address = intent.getStringExtra("address");
                                String name = intent.getStringExtra("name");
                                String mobile = intent.getStringExtra("mobile");
                                LogUtil.e("广播数据：",addrId+","+address+","+name+","+mobile);

                                tv_address.setText(address);
                                tv_name.setText(name);
                                tv_mobile.setText(mobile);

                                _requestAddressList(addrId);
                            }
                        }
                    });
                    break;
            }
        }
    }
}
