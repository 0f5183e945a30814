/*
 * Drives the order confirmation screen, from a pre-order snapshot passed in the intent to a
 * submitted and paid order. handIntent loads the snapshot into orderPre and initViews draws it.
 * initViews then loads the address list, which in turn calls _requestRightPrice so the server can
 * price the order again; each priced response replaces orderPre and redraws totals, promotions,
 * pay types and coupons. Address, coupon and extended-warranty changes all share the fields
 * selectAddr, selectCoupon and yanbao_radio, and each change requests a new price. Confirming runs
 * confirmSubmit, which serialises the merchants and goods and submits them, then branches on the
 * chosen pay type to pay by balance, an in-app web page, an external app or the WeChat helper.
 * isToPay marks a hand-off to an external payment, so the next onResume jumps to the order list.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.shop.adapter.ChooseAddressAdapter;
import qn.qianniangy.net.shop.adapter.OrderFullGoodsNumAdapter;
import qn.qianniangy.net.shop.adapter.OrderPreCouponAdapter;
import qn.qianniangy.net.shop.adapter.OrderPreMchListAdapter;
import qn.qianniangy.net.shop.adapter.PayTypeListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespAddrList;
import qn.qianniangy.net.shop.entity.RespOrderPre;
import qn.qianniangy.net.shop.entity.RespOrderStarPay;
import qn.qianniangy.net.shop.entity.RespOrderSubmit;
import qn.qianniangy.net.shop.entity.RespPayment;
import qn.qianniangy.net.shop.entity.VoAddr;
import qn.qianniangy.net.shop.entity.VoAddrList;
import qn.qianniangy.net.shop.entity.VoDeviceParam;
import qn.qianniangy.net.shop.entity.VoFullGoodsInfo;
import qn.qianniangy.net.shop.entity.VoFullGoodsNextInfo;
import qn.qianniangy.net.shop.entity.VoFullGoodsNumInfo;
import qn.qianniangy.net.shop.entity.VoFullGoodsPrice;
import qn.qianniangy.net.shop.entity.VoMch;
import qn.qianniangy.net.shop.entity.VoMchAttr;
import qn.qianniangy.net.shop.entity.VoMchCoupon;
import qn.qianniangy.net.shop.entity.VoMchGoods;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.entity.VoOrderPre;
import qn.qianniangy.net.shop.entity.VoOrderPreActive;
import qn.qianniangy.net.shop.entity.VoOrderStarPay;
import qn.qianniangy.net.shop.entity.VoOrderSubmit;
import qn.qianniangy.net.shop.entity.VoPayType;
import qn.qianniangy.net.shop.entity.VoPayment;
import qn.qianniangy.net.shop.listener.OnAddrListener;
import qn.qianniangy.net.shop.listener.OnOrderPreListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.ui.AddressEditActivity;

/**
 * 订单确认页
 */
public class OrderConfirmActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderConfirmActivity";
    /**
     * Action of the broadcast built by sendBroadcast(String); its "tabs" extra is a comma list of
     * order-list tab indexes to reload, always "0,1,2" in this class.
     */
    private static final String UPDATE_ACTION = "UPDATE_SHOP_ORDER_LIST";

    /**
     * Sent from the balance-payment onFinish, whether or not the payment succeeded, so listeners
     * refresh the user's balance.
     */
    public static final String UPDATE_USER_INDEX = "UPDATE.USER.INDEX";
    /**
     * Only action the receiver listens for; the intent carries "id", "address", "name" and
     * "mobile" extras for a newly saved address.
     */
    public static final String UPDATE_ADDR_ADD = "UPDATE.ADDR.ADD";
    /**
     * Created and registered once in onResume (guarded by null) and unregistered in onDestroy.
     */
    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;
    private InputEditText edit_content;
    private TextView tv_order_tip;
    private TextView tv_select_addr, tv_name, tv_mobile, tv_address, tv_order_operate;
    private FullGridView gv_mch, gv_paytype;
    private TextView tv_count, tv_sum, tv_yanbao_num;
    private TextView tv_more, tv_order_updateaddr, tv_freight, tv_freight_bu;
    private LinearLayout ll_total_nums, ll_choose_address;

    private ImageView iv_yfx_radio, iv_yanbao_radio;
    private TextView tv_yfx, tv_yanbao;

    private TextView tv_djq;//代金券 

    /**
     * Filled by a successful _requestAddressList; while it is null the address dialog does not
     * open.
     */
    private List<VoAddr> addressList;
    /**
     * Starts as the intent snapshot and is replaced by each non-empty buyNow response, so submit
     * and balance checks always read the latest priced order.
     */
    private VoOrderPre orderPre;
    /**
     * Taken from the snapshot first; _requestAddressList may replace it with the default or first
     * address, or with the one matching a new address id.
     */
    private VoAddr selectAddr = null;
    /**
     * null means no coupon; confirmSubmit then sends coupon id "0".
     */
    private VoMchCoupon selectCoupon;
    /**
     * Must be set before submit; it is picked automatically only when the server offers exactly
     * one pay type.
     */
    private VoPayType selectPayType;
    /**
     * Mirrors the checked icon of the yfx option; it flips on each tap of the icon or its label.
     */
    private Boolean yfx_radio = false;
    /**
     * Extended-warranty flag, 0 or 1, sent to both buyNow and orderSubmit; every toggle asks for a
     * new price.
     */
    private int yanbao_radio = 0;
    /**
     * Whether the warranty description text is expanded; the toggle handler keeps the arrow icon
     * in step with it.
     */
    private Boolean yanbao_text_open = false;
    private List<VoPayType> payTypeList;

    private PayTypeListAdapter payTypeAdapter;
    private OrderPreCouponAdapter couponAdapter;
    private ChooseAddressAdapter addressAdapter;
    /**
     * Coupons from the latest orderPre; cleared to null when the address changes, until the next
     * price response refills it.
     */
    private List<VoMchCoupon> couponList;
    /**
     * Sum of goods quantities across all merchants, worked out in initOrderPre; the star-pay
     * request also sends it.
     */
    int totalNum = 0;

    private TextView yanbao_text_open_btn, yanbao_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing "orderPre" extra leaves orderPre null, and initOrderPre then draws nothing.
     */
    @Override
    protected void handIntent(Intent intent) {
        Serializable obj = intent.getSerializableExtra("orderPre");
        if (null != obj) {
            orderPre = (VoOrderPre) obj;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "确认订单");

        edit_content = findViewById(R.id.edit_content);
        tv_order_tip = findViewById(R.id.tv_order_tip);
        tv_select_addr = findViewById(R.id.tv_select_addr);
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address = findViewById(R.id.tv_address);
        gv_mch = findViewById(R.id.gv_mch);
        // A transparent cache hint and selector stop the merchant grid from drawing a highlight
        // when a cell is tapped.
        gv_mch.setCacheColorHint(Color.TRANSPARENT);
        gv_mch.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_count = findViewById(R.id.tv_count);
        tv_sum = findViewById(R.id.tv_sum);
        tv_more = findViewById(R.id.tv_more);
        tv_order_updateaddr = findViewById(R.id.tv_order_updateaddr);
        ll_total_nums = findViewById(R.id.ll_total_nums);
        tv_order_operate = findViewById(R.id.tv_order_operate);

        // The shared bottom bar is reused here: "more" and "update address" are hidden, and the
        // total plus a "确认订单" button are shown.
        tv_more.setVisibility(View.GONE);
        tv_order_updateaddr.setVisibility(View.GONE);
        ll_total_nums.setVisibility(View.VISIBLE);
        tv_order_operate.setVisibility(View.VISIBLE);
        tv_order_operate.setText("确认订单");
        tv_order_operate.setOnClickListener(onClickListener);

        tv_djq = findViewById(R.id.tv_djq);

        ll_choose_address = findViewById(R.id.ll_choose_address);
        ll_choose_address.setOnClickListener(onClickListener);
        gv_paytype = findViewById(R.id.gv_paytype);
        tv_freight = findViewById(R.id.tv_freight);
        tv_freight_bu = findViewById(R.id.tv_freight_bu);

        iv_yfx_radio = findViewById(R.id.iv_yfx_radio);
        tv_yfx = findViewById(R.id.tv_yfx);

        iv_yanbao_radio = findViewById(R.id.iv_yanbao_radio);
        tv_yanbao = findViewById(R.id.tv_yanbao);

        tv_yanbao_num = findViewById(R.id.tv_yanbao_num);

        yanbao_text_open_btn = findViewById(R.id.yanbao_text_open_btn);
        yanbao_text = findViewById(R.id.yanbao_text);
        yanbao_text_open_btn.setOnClickListener(onClickListener);
        iv_yfx_radio.setOnClickListener(onClickListener);
        iv_yanbao_radio.setOnClickListener(onClickListener);
        tv_yanbao.setOnClickListener(onClickListener);
        tv_yfx.setOnClickListener(onClickListener);

        // The full-reduction row opens GoodsFullActivity; its visibility is set later from the
        // priced response.
        findViewById(R.id.rl_cou).setOnClickListener(onClickListener);

        //初始化
        initOrderPre();
        // Draws the intent snapshot straight away, then loads addresses; when that request
        // finishes it triggers the server price request, so the first figures shown may be
        // replaced soon after.
        _requestAddressList(null);

    }

    /**
     * Fills the page from orderPre: the address block, the merchant list, counts and money, pay
     * types and the purchase-limit tip, then the coupon label via initCouponList.
     */
    private void initOrderPre() {
        if (orderPre == null) return;
        // A null address switches the header to a red "添加收货地址" prompt and hides the details block;
        // tapping the row then opens the address editor.
        selectAddr = orderPre.getAddress();
        if (null == selectAddr) {
            tv_select_addr.setText("添加收货地址");
            tv_select_addr.setTextColor(Color.parseColor("#FF472C"));
            findViewById(R.id.rl_address_info).setVisibility(View.GONE);
        } else {
            tv_select_addr.setText("");
            findViewById(R.id.rl_address_info).setVisibility(View.VISIBLE);
            tv_name.setText(selectAddr.getName());
            tv_mobile.setText(selectAddr.getMobile());
            tv_address.setText(selectAddr.getAddress());

        }

        List<VoMch> mchList = orderPre.getMchList();
        String goodLimitMsg = "";
        if (mchList != null) {
            OrderPreMchListAdapter adapter = new OrderPreMchListAdapter(mContext, mchList);
            gv_mch.setAdapter(adapter);
            // Reset before summing so a repeat call does not add to the old total; for example
            // goods with nums 2 and 3 at one merchant and 1 at another give 6, shown as "共6件".
            totalNum = 0;
            for (VoMch voMch : mchList) {
                List<VoMchGoods> goodsList = voMch.getGoodsList();
                if (goodsList != null) {
                    for (VoMchGoods goods : goodsList) {
                        totalNum += goods.getNum();
                    }
                }
            }
            // Freight and the subsidy deducted from it are read from the first merchant only and
            // default to "0" when the list is empty. Each value is formatted, parsed back to
            // double and formatted again for its label.
            String freight = "0", fb = "0";
            if (mchList.size() > 0) {
                VoMch voMch = mchList.get(0);
                freight = TextTool.doubleToMoney(voMch.getExpressPrice());
                fb = TextTool.doubleToMoney(voMch.getGoodsSubsidyPrice());
            }
            double f = Double.parseDouble(freight);
            double f0 = Double.parseDouble(fb);
            tv_freight.setText("¥" + TextTool.doubleToMoney(f + ""));
            tv_freight_bu.setText("-¥" + TextTool.doubleToMoney(f0 + ""));
            tv_count.setText("共" + totalNum + "件");

            if (mchList.size() > 0) {
                // 未体现商户的选择，统一按照第一个商户的数据为准
                VoMch voMch = mchList.get(0);
                tv_sum.setText(TextTool.doubleToMoney(voMch.getTotalPayPrice()));

                // 限购提示
                goodLimitMsg = voMch.getGoodLimitMsg();
            }
        }

        //支付类型
        payTypeList = orderPre.getPayTypeList();
        // A null list keeps the previous adapter and selection; the adapter itself is created once
        // and refreshed with setData afterwards.
        if (payTypeList != null) {
            if (payTypeAdapter == null) {
                payTypeAdapter = new PayTypeListAdapter(mContext, payTypeList);
                payTypeAdapter.setListener(onOrderPreListener);
            } else {
                payTypeAdapter.setData(payTypeList);
            }

            // With exactly one pay type it is preselected, so the user can confirm without tapping
            // it; with several, the choice stays as it was until onPayTypeSelect.
            if (payTypeList.size() == 1) {
                selectPayType = payTypeList.get(0);
                payTypeAdapter.setCurrent(selectPayType);
            }
            gv_paytype.setAdapter(payTypeAdapter);
        }

        // A non-empty limit message from the first merchant is shown and disables the confirm
        // button; an empty one re-enables it.
        if (!TextUtils.isEmpty(goodLimitMsg)) {
            tv_order_tip.setVisibility(View.VISIBLE);
            tv_order_tip.setText(goodLimitMsg);
            tv_order_operate.setEnabled(false);
        } else {
            tv_order_tip.setVisibility(View.GONE);
            tv_order_operate.setEnabled(true);
        }

        initCouponList();
    }

    /**
     * 初始化优惠券列表
     */
    private void initCouponList() {
        couponList = orderPre.getUserCouponList();
        mContext.getResources().getDrawable(R.drawable.ic_more_gray);

        // 先判断有没有可使用的优惠券
        if (couponList != null) {

            // Counts only coupons whose isEnable is true. For example 3 coupons with 2 enabled
            // give "2张优惠券" in red; 0 enabled, or a null list, give the grey "没有可用优惠券".
            int size = 0;
            for (VoMchCoupon c : couponList) {
                if (c.isEnable()) {
                    size++;
                }
            }
            tv_djq.setText(size > 0 ? size + "张优惠券" : "没有可用优惠券");
            tv_djq.setTextColor(Color.parseColor(size > 0 ? "#FF472C" : "#666666"));
        } else {
            tv_djq.setText("没有可用优惠券");
            tv_djq.setTextColor(Color.parseColor("#666666"));
        }

        // 选中了优惠券，显示抵扣金额
        if (selectCoupon != null) {
            tv_djq.setText("-¥" + TextTool.doubleToMoney(selectCoupon.getCash()));
        }

        // The listener is set again on every call; the dialog itself checks whether any coupons
        // exist.
        tv_djq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogDjq();
            }
        });
    }

    //提交
    private void _requestOrderSubmit() {
        // Address and pay type are both required; each missing value shows its own toast and stops
        // before anything is sent.
        if (selectAddr == null) {
            BaseToast.showToast(mContext, "请设置收货地址");
            return;
        }
        if (selectPayType == null) {
            BaseToast.showToast(mContext, "请选择支付方式");
            return;
        }

        confirmSubmit();
    }

    /**
     * Builds the submit payload from orderPre's merchant list, editing those objects in place, and
     * submits the order. On success it starts payment according to selectPayType.
     */
    private void confirmSubmit() {
        // 备注
        String content = edit_content.getText().toString();
        // 商品列表json
        List<VoMch> mchList = orderPre.getMchList();
        // Every merchant gets offline "0" and the same remark text from the input box, so one
        // remark applies to all merchants.
        for (int i = 0; i < mchList.size(); i++) {
            VoMch mch = mchList.get(i);
            mch.setOffline("0");//默认不是线下店铺
            mch.setContent(content);//备注内容
            mchList.set(i, mch);
            List<VoMchGoods> goodsList = mch.getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                for (int j = 0; j < goodsList.size(); j++) {
                    VoMchGoods goods = goodsList.get(j);
                    List<VoMchGoodsAttr> attrList = goods.getAttrList();
                    // Each goods' attribute list is copied into VoMchAttr objects holding group
                    // id, attr id and name, and stored with setAttr. Goods with no attributes keep
                    // whatever attr value they had.
                    if (attrList != null && attrList.size() > 0) {
                        List<VoMchAttr> mchAttrList = new ArrayList<>();
                        for (int x = 0; x < attrList.size(); x++) {
                            VoMchAttr attr = new VoMchAttr();
                            attr.setAttrGroupId(attrList.get(x).getAttrGroupId());
                            attr.setAttrId(attrList.get(x).getAttrId());
                            attr.setAttrName(attrList.get(x).getAttrName());
                            mchAttrList.add(attr);
                        }
                        goods.setAttr(mchAttrList);

                    }
                    goodsList.set(j, goods);
                }
                mch.setGoodsList(goodsList);
            }
        }
        // Gson needs the TypeToken to serialise the list with its VoMch element type; the
        // resulting JSON string is sent as the merchant list.
        Gson gson = new GsonBuilder().create();
        String mch_list_str = gson.toJson(mchList, new TypeToken<List<VoMch>>() {
        }.getType());
        // 优惠券id
        String couponId = selectCoupon != null ? selectCoupon.getId() : "0";

        // The warranty flag and the level name and phone from orderPre go with the address id,
        // goods JSON, payment code and coupon id. Nothing handles a failure here beyond the
        // loading dialog closing in onFinish.
        ApiImpl.orderSubmit(mContext, false, selectAddr.getId(), mch_list_str, selectPayType.getPayment(),
                couponId, orderPre.getLevelName(), orderPre.getLevelPhone(), yanbao_radio, new ApiCallBack<RespOrderSubmit>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespOrderSubmit resp) {
                        // A response without data ends the flow silently, and the user stays on
                        // this page.
                        if (null == resp) return;
                        VoOrderSubmit item = resp.getData();
                        if (null == item) return;
                        // Once the order exists, the goods-detail and cart screens are finished
                        // through ActivityUtil.
                        ActivityUtil.finishActivity(GoodsDeatilActivity.class);
                        ActivityUtil.finishActivity(GoodsCarActivity.class);

                        // 根据支付方式发起支付
                        String orderId = item.getOrderId();
                        // Pay codes are matched exactly. XXZ_PAY and EALI_PAY_WAP need Alipay
                        // installed, EWECHAT_PAY_MINI needs WeChat, and BALANCE_PAY pays from the
                        // account. Any other code does nothing after submit.
                        String payType = selectPayType.getPayType();

                        switch (payType) {
                            case "XXZ_PAY":
                                // 检测是否安装了支付宝
                                // The notices are posted so that they open after onFinish, which
                                // closes every dialog.
                                if (!SysHelper.isAliPayInstalled(mContext)) {
                                    tv_order_operate.post(() -> BaseDialog.showDialog(mContext, null, "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消", "知道了", null, null, true));
                                    return;
                                }
                                _requestOrderStarPay(orderId);
                                break;
                            case "EALI_PAY_WAP":
                                // 检测是否安装了支付宝
                                if (!SysHelper.isAliPayInstalled(mContext)) {
                                    tv_order_operate.post(() -> BaseDialog.showDialog(mContext, null, "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消", "知道了", null, null, true));
                                    return;
                                }
                                _requestOrderPayByAliPay(orderId);
                                break;
                            case "EWECHAT_PAY_MINI":
                                if (!SysHelper.isWeixinInstalled(mContext)) {
                                    tv_order_operate.post(() -> BaseDialog.showDialog(mContext, null, "您未安装微信，请从应用商店搜索[微信]进行下载", "取消", "知道了", null, null, true));
                                    return;
                                }
                                // The payment helper receives one JSON string carrying the cached
                                // user's access token, the order id and fixed type, page type and
                                // source values. isToPay is then set so that returning to this
                                // page redirects.
                                Gson gson = new Gson();
                                VoPayModelInfo voPayModelInfo = new VoPayModelInfo();
                                voPayModelInfo.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                                voPayModelInfo.setType("goods");
                                voPayModelInfo.setOrder_id(orderId);
                                voPayModelInfo.setPage_type("agent");
                                voPayModelInfo.setSource("ys");
                                String json = gson.toJson(voPayModelInfo);
                                WxPayUtil.wxPay(mContext, json);
                                isToPay = true;
                                break;
                            // Balance payment reaches this point only after the confirm dialog has
                            // checked the balance against the first merchant's total pay price.
                            case "BALANCE_PAY":
                                _requestOrderPayByBalance(orderId);
                                break;
                        }

                    }

                    @Override
                    public void onFail(int code) {
                    }

                    @Override
                    public void onHandJson(String json) {
                    }

                    @Override
                    public void onHandle(RespOrderSubmit resp, int code) {
                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Confirmation dialog for paying the given order from the balance; the text shows the cached
     * balance, and confirming pays that order directly without checking it.
     */
    private void showDialogBalancePay(final String orderId) {
        VoUser user = UserPrefs.getCacheUserInfo();
        BaseDialog.showDialog(mContext, null, "您的账户余额为：" + TextTool.doubleToMoney(user.getMoney()) + "元，是否确认支付？", "取消", "确认支付",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseDialog.dismissDialog();
                        _requestOrderPayByBalance(orderId);
                    }
                }, false);
    }


    /**
     * Set after handing off to a payment page or app; onResume then broadcasts the list refresh
     * and swaps this screen for OrderActivity.
     */
    private boolean isToPay = false;//是否已跳转支付

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);

        // onResume runs many times, so the null check keeps registration to one receiver per
        // activity.
        if (localMsgBroadcastReceiver == null) {
            localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_ADDR_ADD);
            // From API 33 a receiver registered at runtime must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older versions use the
            // overload with no permission and no handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null);
            }
        }

        // 从支付页返回后跳转订单列表
        if (isToPay) {
            // Reached when the user comes back from an external payment, whatever its result: all
            // three order tabs reload, the order list opens and this page finishes.
            sendBroadcast("0,1,2");
            Intent intent = new Intent(mContext, OrderActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onResume.
        unregisterReceiver(localMsgBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    //选择支付方式
    private OnOrderPreListener onOrderPreListener = new OnOrderPreListener() {
        @Override
        public void onPayTypeSelect(int postion, VoPayType payType) {
            // Only records the choice and updates the highlight; the pay type does not change the
            // price, so no price request follows.
            selectPayType = payType;
            if (payTypeAdapter != null) {
                payTypeAdapter.setCurrent(selectPayType);
            }
        }

        @Override
        public void onCouponSelect(int position, VoMchCoupon coupon) {
            // Records the coupon, shows its deduction, closes the sheet and asks the server for
            // the price with the coupon applied.
            selectCoupon = coupon;
            if (couponAdapter != null) {
                couponAdapter.setCurrent(selectCoupon);
                tv_djq.setText("-¥" + TextTool.doubleToMoney(selectCoupon.getCash()));
            }

            BaseDialog.dismissDialog();
            _requestRightPrice();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The pay type is checked first so balance payment can detour through its confirm
            // dialog; other types go straight to submit, which checks the address and pay type
            // again.
            if (id == R.id.tv_order_operate) { //提交
                if (selectPayType == null) {
                    BaseToast.showToast(mContext, "请选择支付方式");
                    return;
                }
                if (selectPayType.getPayType().equals("BALANCE_PAY")) {
                    //余额支付
                    showDialogBalancePay();
                } else {
                    _requestOrderSubmit();
                }
            } else if (id == R.id.ll_choose_address) {
                // With no address yet the editor opens directly; the new address arrives later
                // through the UPDATE_ADDR_ADD broadcast.
                if (selectAddr == null) {
                    Intent intent = new Intent(mContext, AddressEditActivity.class);
                    startActivity(intent);
                } else {
                    showDialogAddress();
                }
            } else if (id == R.id.rl_cou) {
                Intent intent = new Intent(mContext, GoodsFullActivity.class);
                startActivity(intent);
            } else if (id == R.id.iv_yfx_radio || id == R.id.tv_yfx) {
                // Tapping either the icon or its label flips the state and swaps the checked
                // image; no request is made.
                if (yfx_radio) {
                    iv_yfx_radio.setImageResource(R.drawable.ic_goods_unchecked);
                    yfx_radio = false;
                } else {
                    iv_yfx_radio.setImageResource(R.drawable.ic_goods_checked);
                    yfx_radio = true;
                }
            } else if (id == R.id.iv_yanbao_radio || id == R.id.tv_yanbao) {//延保选择
                // Flips the warranty flag between 0 and 1, then requests a new price so the total
                // includes or drops the service fee.
                if (yanbao_radio == 1) {
                    iv_yanbao_radio.setImageResource(R.drawable.ic_goods_unchecked);
                    yanbao_radio = 0;
                } else {
                    iv_yanbao_radio.setImageResource(R.drawable.ic_goods_checked);
                    yanbao_radio = 1;
                }
                _requestRightPrice();
            } else if (id == R.id.yanbao_text_open_btn) {
                if (yanbao_text_open) {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_order_more);
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to the icon's minimum size first; the arrow icon and the text
                    // visibility switch together.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    yanbao_text_open_btn.setCompoundDrawables(drawableLeft, null, null, null);
                    yanbao_text.setVisibility(View.GONE);
                    yanbao_text_open = false;
                } else {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_order_more_d);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    yanbao_text_open_btn.setCompoundDrawables(drawableLeft, null, null, null);
                    yanbao_text.setVisibility(View.VISIBLE);
                    yanbao_text_open = true;
                }
            }
        }
    };

    private void _requestOrderPayByBalance(final String orderId) {
        // Pays an already submitted order from the account balance, sending its pay code.
        ApiImpl.orderPayByBalance(mContext, false, orderId, selectPayType.getPayType(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                // The user-centre refresh broadcast is sent in onFinish, so it goes out after any
                // completed request, whether the payment succeeded or not.
                BaseDialog.dismissDialog();

                // 触发用户中心数据更新
                Intent intent = new Intent();
                intent.setAction(UPDATE_USER_INDEX);
                sendBroadcast(intent);
            }

            @Override
            public void onSuccess(RespNoData resp) {
                if (null == resp) return;

                // Code 0 means paid: order tabs reload and the result page opens with the order id
                // and the shown total, then this page finishes. Any other code only shows "支付失败"
                // and keeps the page open.
                if (resp.getCode() == 0) {
                    // 支付成功
                    sendBroadcast("0,1,2");
                    Intent intent = new Intent(mContext, OrderPayOverActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("sum", tv_sum.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    BaseToast.showToast(mContext, "支付失败");
                }

            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData resp, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 广播通知订单列表更新数据
     *
     * @param tabs 要刷新的Tab,如 0,1,2
     */
    private void sendBroadcast(String tabs) {
        // Overloads Context.sendBroadcast with a tab list; for example "0,1,2" asks the order list
        // to reload its first three tabs.
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tabs);
        sendBroadcast(intent);
    }

    //支付宝支付
    private void _requestOrderPayByAliPay(final String orderId) {
        // Asks the server for a payment URL for the order and opens it in PayWebActivity.
        ApiImpl.orderPayByAliPay(mContext, false, orderId, selectPayType.getPayType(), new ApiCallBack<RespPayment>() {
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
                if (null == resp) return;
                VoPayment item = resp.getData();
                if (null == item) return;
                // An empty codeurl only shows a toast; isToPay stays false, so the page stays here
                // and the order can be paid later.
                if (TextUtils.isEmpty(item.getCodeurl())) {
                    BaseToast.showToast(mContext, "未返回支付地址");
                } else {
                    Intent intent = new Intent(mContext, PayWebActivity.class);
                    intent.putExtra("url", item.getCodeurl());
                    startActivity(intent);

                    // Set after the web page starts, so returning from it leads to the order list.
                    isToPay = true;
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespPayment resp, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    // 星星支付
    private void _requestOrderStarPay(final String orderId) {
        // Requests a jump address for the order, sending the total goods count and the pay code.
        ApiImpl.orderStarPay(mContext, false, orderId, totalNum, selectPayType.getPayType(), new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespOrderStarPay resp) {
                if (null == resp) return;

                VoOrderStarPay data = resp.getData();
                if (null == data) return;

                // An empty jump address shows a toast and leaves isToPay unchanged.
                if (TextUtils.isEmpty(data.getJumpaddress())) {
                    BaseToast.showToast(mContext, "未返回支付地址");
                } else {
                    // 支付宝跳转
                    Uri uri = Uri.parse(data.getJumpaddress());
                    // An ACTION_VIEW intent hands the address to whichever app handles it; isToPay
                    // then makes the return trip go to the order list.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                    isToPay = true;
                }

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
            public void onHandle(RespOrderStarPay resp, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 选择地址
     */
    private OnAddrListener onAddrListener = new OnAddrListener() {
        @Override
        public void onSelectAddress(int position, VoAddr addr) {
            // The picked address becomes current: the header labels change and the sheet closes.
            selectAddr = addr;
            if (addressAdapter != null) {
                addressAdapter.setCurrent(selectAddr);
            }

            tv_address.setText(selectAddr.getAddress());
            tv_name.setText(selectAddr.getName());
            tv_mobile.setText(selectAddr.getMobile());
            BaseDialog.dismissDialog();

            // Coupons may depend on the address, so the choice and the list are cleared; until the
            // new price response refills the list, opening the coupon sheet only shows the "no
            // coupon" toast.
            selectCoupon = null;
            couponList = null;
            _requestRightPrice();
        }
    };

    /**
     * 选择收货地址
     */
    private void showDialogAddress() {
        // The sheet lists the loaded addresses with the current one highlighted; its button opens
        // the address editor for a new address.
        if (null == addressList) return;
        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
            }
        });

        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("选择收货地址");
        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("选择其它地址");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                startActivity(intent);
                BaseDialog.dismissDialog();
            }
        });
        ListView listView = view.findViewById(R.id.lv_data);
        listView.setDivider(null);
        // A null divider with a 0.5dp height leaves a thin blank gap between rows.
        listView.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        listView.setVerticalScrollBarEnabled(false);

        // The adapter is created once and keeps onAddrListener; later openings only give it the
        // fresh list.
        if (addressAdapter == null) {
            addressAdapter = new ChooseAddressAdapter(mContext, addressList);
            addressAdapter.setListener(onAddrListener);
        } else {
            addressAdapter.setData(addressList);
        }
        if (addressAdapter != null) {
            addressAdapter.setCurrent(selectAddr);
        }
        listView.setAdapter(addressAdapter);

        BaseDialog.showDialogBottom(mContext, view);
    }

    // 优惠券数据
    private void showDialogDjq() {
        // Empty or cleared coupon data gives a toast instead of an empty sheet.
        if (couponList == null || couponList.size() == 0) {
            BaseToast.showToast(mContext, "没有可用优惠券");
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
            }
        });

        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("优惠券");
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setBackgroundColor(Color.parseColor("#00000000"));
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setTextColor(Color.parseColor("#FE0402"));
        btn_ok.setText("暂不使用优惠券");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "暂不使用优惠券" clears the choice, closes the sheet and redraws the label with the
                // count of enabled coupons, using the same rule as initCouponList. It then prices
                // the order without a coupon.
                selectCoupon = null;
                couponAdapter.setCurrent(selectCoupon);
                BaseDialog.dismissDialog();

                if (null != couponList) {
                    int size = 0;
                    for (VoMchCoupon coupon : couponList) {
                        if (coupon.isEnable()) {
                            size++;
                        }
                    }
                    tv_djq.setText(size > 0 ? size + "张优惠券" : "没有可用优惠券");
                    tv_djq.setTextColor(Color.parseColor(size > 0 ? "#FF472C" : "#666666"));
                } else {
                    tv_djq.setText("没有可用优惠券");
                    tv_djq.setTextColor(Color.parseColor("#666666"));
                }

                _requestRightPrice();
            }
        });
        ListView listView = view.findViewById(R.id.lv_data);
        listView.setDivider(null);
        listView.setDividerHeight(DensityUtil.dip2px(mContext, 10.0f));
        listView.setVerticalScrollBarEnabled(false);

        // Created once with onOrderPreListener, so a tap in the list reaches onCouponSelect; later
        // openings refresh its data and highlight.
        if (couponAdapter == null) {
            couponAdapter = new OrderPreCouponAdapter(mContext, couponList);
            couponAdapter.setListener(onOrderPreListener);
        } else {
            couponAdapter.setData(couponList);
        }
        if (couponAdapter != null) {
            couponAdapter.setCurrent(selectCoupon);
        }
        listView.setAdapter(couponAdapter);

        BaseDialog.showDialogBottom(mContext, view);
    }

    // 余额支付
    private void showDialogBalancePay() {
        // The balance is taken from the cached user and formatted once; that same string is shown
        // in the dialog and parsed for the comparison.
        String strYue = TextTool.doubleToMoney(UserPrefs.getCacheUserInfo().getMoney());
        BaseDialog.showDialog(mContext, null, "您的账户余额为：" + strYue + "元，是否确认支付？", "取消", "确认支付", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.dismissDialog();
                        // Only the first merchant's total pay price is compared with the balance.
                        // For example a total of 88.00 against a balance of 100.00 goes on to
                        // submit, while against 50.00 it shows "余额不足".
                        if (orderPre.getMchList() != null && orderPre.getMchList().size() > 0) {
                            VoMch data = orderPre.getMchList().get(0);
                            String str_pay_price = data.getTotalPayPrice();
                            // An empty price or balance string stops with a toast before any
                            // parsing.
                            if (!TextUtils.isEmpty(str_pay_price) && !TextUtils.isEmpty(strYue)) {
                                // 判断余额是否充足
                                Double pay_price = Double.parseDouble(str_pay_price);
                                Double user_yue = Double.parseDouble(strYue);
                                if (pay_price <= user_yue) {
                                    _requestOrderSubmit();
                                } else {
                                    BaseToast.showToast(mContext, "余额不足");
                                }
                            } else {
                                BaseToast.showToast(mContext, "实付款或余额为空");
                            }

                        } else {
                            BaseToast.showToast(mContext, "无实付款信息");
                        }
                    }
                }, false);
    }

    // 获取地址列表
    private void _requestAddressList(final String addrId) {
        // Loads the user's addresses and, depending on addrId, may change selectAddr. onFinish
        // redraws the address block from selectAddr and always requests a new price.
        ApiImpl.getAddressList(mContext, false, new ApiCallBack<RespAddrList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // onFinish also runs when loading failed, so a price request is made even without
                // a fresh list.
                if (null != selectAddr) {
                    tv_select_addr.setText("");
                    findViewById(R.id.rl_address_info).setVisibility(View.VISIBLE);
                    tv_name.setText(selectAddr.getName());
                    tv_mobile.setText(selectAddr.getMobile());
                    tv_address.setText(selectAddr.getAddress());
                }
                _requestRightPrice();
            }

            @Override
            public void onSuccess(RespAddrList resp) {
                if (null == resp) return;

                VoAddrList data = resp.getData();
                if (null == data) return;
                // The list is kept even when it turns out empty; selection is then skipped and
                // selectAddr keeps its value.
                addressList = data.getAddrList();
                if (null == addressList || addressList.size() <= 0) return;

                // 手动选择地址列表中的某个地址进行赋值
                if (addrId != null) {
                    // With an id from the new-address broadcast the matching entry is selected; if
                    // none matches, the previous address stays selected.
                    for (VoAddr item : addressList) {
                        if (item.getId().equals(addrId)) {
                            selectAddr = item;
                            break;
                        }
                    }
                } else if (null == selectAddr) {
                    // With no id and no current address, the default address wins, otherwise the
                    // first in the list. An address already taken from the snapshot is kept.
                    for (VoAddr item : addressList) {
                        if (item.isDefaultAddr()) {
                            selectAddr = item;
                            break;
                        }
                    }
                    if (selectAddr == null)
                        selectAddr = addressList.get(0);
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespAddrList resp, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    // 实际金额请求
    private void _requestRightPrice() {
        // Flattens the goods of every merchant into one array of {goods_id, attr?, num}. For
        // example goods A×2 at one merchant and B×1 at another become
        // [{"goods_id":A,"num":2},{"goods_id":B,"num":1}].
        JSONArray goods_list = new JSONArray();
        List<VoMch> mchList = orderPre.getMchList();
        if (mchList != null && mchList.size() > 0) {
            for (VoMch mch : mchList) {
                List<VoMchGoods> goodsList = mch.getGoodsList();
                // A JSON error on one goods item is caught for that item alone, so the item is
                // left out and the loop continues.
                for (VoMchGoods goods : goodsList) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("goods_id", goods.getGoodsId());

                        List<VoMchGoodsAttr> attrList = goods.getAttrList();
                        if (attrList != null && attrList.size() > 0) {
                            JSONArray attrList_tmp = new JSONArray();
                            for (VoMchGoodsAttr attr : attrList) {
                                JSONObject obj2 = new JSONObject();
                                obj2.put("attr_group_id", attr.getAttrGroupId());
                                obj2.put("attr_id", attr.getAttrId());
                                obj2.put("attr_name", attr.getAttrName());
                                attrList_tmp.put(obj2);
                            }
                            obj.put("attr", attrList_tmp);
                        }
                        obj.put("num", goods.getNum());
                        goods_list.put(obj);
                    } catch (Exception e) {

                    }
                }
            }
        }
        // 商品信息: [{"mch_id": "0", "goods_list": [...]}]
        JSONArray tpm_goods_list = new JSONArray();
        // All goods go under a single entry with mch_id "0", whatever their merchant was in
        // orderPre.
        JSONObject item = new JSONObject();
        try {
            item.put("mch_id", "0");
            item.put("goods_list", goods_list);
            tpm_goods_list.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recomputes the price on the server from the current goods, address, coupon and
        // extended-warranty flag; a response with data replaces orderPre, so every later submit
        // uses the server's latest view of the order rather than the one passed in the intent.
        ApiImpl.buyNow(mContext, false, tpm_goods_list.toString(), selectAddr, selectCoupon,yanbao_radio, new ApiCallBack<RespOrderPre>() {
            @Override
            public void onStart() {
                // The price request can start from callbacks that run while the activity is
                // finishing, so the loading dialog is shown only while the activity is alive.
                if (mContext != null && !mContext.isDestroyed() && !mContext.isFinishing()) {
                    BaseDialog.showDialogLoading(mContext, "请稍侯...");
                }
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderPre resp) {
                if (null == resp) return;
                VoOrderPre data = resp.getData();
                if (data == null) {
                    return;
                }
                // The response replaces the whole order snapshot; every section below, and later
                // submits, read from it.
                orderPre = data;

                // 设备延保参数
                String tipText = orderPre.getTipText();
                String maxMoney = orderPre.getMaxMoney();
                List<VoMch> mchList = orderPre.getMchList();
                VoDeviceParam deviceParam = orderPre.getDeviceParam();
                // Only an isDevice of "1" turns the warranty row on, filling in its price, device
                // count and description. Otherwise the row's visibility is left as it was.
                if (deviceParam != null && deviceParam.getIsDevice().equals("1")) {
                    findViewById(R.id.yanbao_view).setVisibility(View.VISIBLE);
                    tv_yanbao.setText("￥" + deviceParam.getServerPrice());
                    tv_yanbao_num.setText("x" + deviceParam.getDeviceNum());
                    yanbao_text.setText(deviceParam.getDesc());
                }

                if (mchList != null) {
                    String freight = "0", fb = "0";
                    if (mchList.size() > 0) {
                        VoMch voMch = mchList.get(0);
                        freight = TextTool.doubleToMoney(voMch.getExpressPrice());
                        fb = TextTool.doubleToMoney(voMch.getGoodsSubsidyPrice());
                    }
                    // Freight and subsidy follow the same first-merchant rule as initOrderPre.
                    double f = Double.parseDouble(freight);
                    double f0 = Double.parseDouble(fb);
                    tv_freight.setText("¥" + TextTool.doubleToMoney(f + ""));
                    tv_freight_bu.setText("-¥" + TextTool.doubleToMoney(f0 + ""));
                    String goodLimitMsg = "";
                    if (mchList.size() > 0) {
                        // 未体现商户的选择，统一按照第一个商户的数据为准
                        VoMch voMch = mchList.get(0);
                        tv_sum.setText(TextTool.doubleToMoney(voMch.getTotalPayPrice()));

                        // 限购提示
                        goodLimitMsg = voMch.getGoodLimitMsg();
                    }

                    if (!TextUtils.isEmpty(goodLimitMsg)) {
                        tv_order_tip.setVisibility(View.VISIBLE);
                        tv_order_tip.setText(goodLimitMsg);
                        tv_order_operate.setEnabled(false);
                    } else {
                        // Without a limit message, a non-empty maxMoney caps the total. The shown
                        // sum text is compared with it: 120.00 against a maxMoney of 100 shows
                        // tipText and disables confirm, while 80.00 enables it.
                        if (TextUtils.isEmpty(maxMoney)) {
                            tv_order_tip.setVisibility(View.GONE);
                            tv_order_operate.setEnabled(true);
                        } else {
                            try {
                                double maxMoneyd = Double.parseDouble(maxMoney);
                                double realPrice = Double.parseDouble(tv_sum.getText().toString());
                                if (realPrice > maxMoneyd) {
                                    tv_order_tip.setVisibility(View.VISIBLE);
                                    tv_order_tip.setText(tipText);
                                    tv_order_operate.setEnabled(false);
                                } else {
                                    tv_order_tip.setVisibility(View.GONE);
                                    tv_order_operate.setEnabled(true);
                                }
                            } catch (Exception e) {
                                // If either value fails to parse, the cap is ignored and confirm
                                // stays enabled.
                                tv_order_tip.setVisibility(View.GONE);
                                tv_order_operate.setEnabled(true);
                            }
                        }
                    }
                }

                //满减活动
                VoOrderPreActive voOrderPreActive = orderPre.getActivity();
                // No activity hides both the promotion row and the gift block; the count grid
                // below is set only when an activity exists.
                if (voOrderPreActive == null) {
                    findViewById(R.id.rl_cou).setVisibility(View.GONE);
                    findViewById(R.id.ll_full_price).setVisibility(View.GONE);
                } else {
                    //满减活动还差多少
                    VoFullGoodsPrice voFullGoodsPrice = voOrderPreActive.getFullGoodsPrice();
                    if (voFullGoodsPrice == null) {
                        findViewById(R.id.rl_cou).setVisibility(View.GONE);
                        findViewById(R.id.ll_full_price).setVisibility(View.GONE);
                    } else {
                        VoFullGoodsNextInfo voFullGoodsNextInfo = voFullGoodsPrice.getNextInfo();
                        // The promotion row, which shows the next threshold text, and the
                        // single-goods block are switched on and off independently.
                        if (voFullGoodsNextInfo == null) {
                            findViewById(R.id.rl_cou).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.rl_cou).setVisibility(View.VISIBLE);
                            TextView tv_cou_text = findViewById(R.id.tv_cou_text);
                            tv_cou_text.setText(voFullGoodsNextInfo.getGoodsFullText());
                        }

                        //满减活动单个商品
                        VoFullGoodsInfo voFullGoodsInfo = voFullGoodsPrice.getInfo();
                        if (voFullGoodsInfo == null) {
                            findViewById(R.id.ll_full_price).setVisibility(View.GONE);
                        } else {

                            findViewById(R.id.ll_full_price).setVisibility(View.VISIBLE);
                            SelectableRoundedImageView iv_full_price_goods = findViewById(R.id.iv_full_price_goods);
                            TextView tv_full_price_goodsname = findViewById(R.id.tv_full_price_goodsname);
                            TextView tv_full_price_price = findViewById(R.id.tv_full_price_price);
                            TextView tv_full_price_attr = findViewById(R.id.tv_full_price_attr);
                            TextView tv_full_price_num = findViewById(R.id.tv_full_price_num);

                            //初始化值
                            ImageTool.loadRemoteImage(mContext, iv_full_price_goods, ConfigPrefs.getOssUrl(), voFullGoodsInfo.getGoodsPic());
                            tv_full_price_goodsname.setText(voFullGoodsInfo.getGoodsName());
                            tv_full_price_price.setText(TextTool.doubleToMoney(voFullGoodsInfo.getGoodsPrice()));
                            List<VoMchGoodsAttr> attrList = voFullGoodsInfo.getAttrList();
                            if (attrList != null) {
                                String tv_attr_str = "";
                                // Attributes are joined as "group:value" pairs separated by
                                // commas, for example "Color:Red,Size:L".
                                for (int i = 0; i < attrList.size(); i++) {
                                    VoMchGoodsAttr m = attrList.get(i);
                                    String name_tmp = m.getAttrGroupName();
                                    String value_tmp = m.getAttrName();
                                    if (TextUtils.isEmpty(tv_attr_str)) {
                                        tv_attr_str = name_tmp + ":" + value_tmp;
                                    } else {
                                        tv_attr_str = tv_attr_str + "," + name_tmp + ":" + value_tmp;
                                    }
                                }
                                tv_full_price_attr.setText(tv_attr_str);
                            }

                            tv_full_price_num.setText("x" + voFullGoodsInfo.getNum());
                        }
                    }

                    //显示满赠优惠信息
                    FullGridView gv_full_num = findViewById(R.id.gv_full_num);

                    List<VoFullGoodsNumInfo> fullGoodsNumInfos = voOrderPreActive.getFullGoodsNumList();
                    // A null or empty list hides the grid; otherwise a new adapter is made on each
                    // response.
                    if (fullGoodsNumInfos == null || fullGoodsNumInfos.size() == 0) {
                        gv_full_num.setVisibility(View.GONE);
                    } else {
                        gv_full_num.setCacheColorHint(Color.TRANSPARENT);
                        gv_full_num.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        OrderFullGoodsNumAdapter orderFullGoodsNumAdapter = new OrderFullGoodsNumAdapter(mContext, fullGoodsNumInfos);
                        gv_full_num.setAdapter(orderFullGoodsNumAdapter);
                        gv_full_num.setVisibility(View.VISIBLE);
                    }
                }

                //支付类型
                payTypeList = orderPre.getPayTypeList();
                if (payTypeList != null) {
                    if (payTypeAdapter == null) {
                        payTypeAdapter = new PayTypeListAdapter(mContext, payTypeList);
                        payTypeAdapter.setListener(onOrderPreListener);
                    } else {
                        payTypeAdapter.setData(payTypeList);
                    }

                    // Repeats the single-option preselection, so a response that reduces the
                    // choices to one pay type selects it.
                    if (payTypeList.size() == 1) {
                        selectPayType = payTypeList.get(0);
                        payTypeAdapter.setCurrent(selectPayType);
                    }
                    gv_paytype.setAdapter(payTypeAdapter);
                }

                // 立即重置优惠券状态
                initCouponList();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderPre resp, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 接收新增地址广播
     */
    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Runs on the main thread and listens for one action, yet it still hands the work to
            // runOnUiThread before touching views.
            if (action.equals(UPDATE_ADDR_ADD)) {
                LogUtil.e("广播：", intent.getAction());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (intent != null) {
                            String addrId = intent.getStringExtra("id");
                            String address = intent.getStringExtra("address");
                            String name = intent.getStringExtra("name");
                            String mobile = intent.getStringExtra("mobile");
                            LogUtil.e("广播数据：", addrId + "," + address + "," + name + "," + mobile);
                            // The labels show the new address at once from the extras; selectAddr
                            // itself changes only after the address list reloads.
                            tv_address.setText(address);
                            tv_name.setText(name);
                            tv_mobile.setText(mobile);
                            // Reloading with the new id selects that address, and the request's
                            // onFinish then prices the order for it.
                            _requestAddressList(addrId);
                        }
                    }
                });
            }
        }
    }

}
