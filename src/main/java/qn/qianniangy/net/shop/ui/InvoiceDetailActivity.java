/*
 * Shows one invoice record, fetched by the id passed in the intent, and lets the user pay its
 * postage. _requestInvoiceDetail loads the record, and initVoRecord fills the views and decides
 * whether the bottom pay bar is shown. Tapping the pay bar fetches the pay channels and opens a
 * bottom dialog where a channel is picked into selectPayType. The dialog's pay button then hands
 * off by channel code to a web pay page, the WeChat helper or a balance confirmation. After a
 * balance payment succeeds, or on resuming after a web or WeChat hand-off, the screen broadcasts
 * UPDATE_INVOICE_LIST and reloads the record.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.shop.adapter.InvoiceRecordDetailListAdapter;
import qn.qianniangy.net.shop.adapter.PayTypeListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespPayTypeList;
import qn.qianniangy.net.shop.entity.RespPayment;
import qn.qianniangy.net.shop.entity.RespRecordDetail;
import qn.qianniangy.net.shop.entity.VoMchCoupon;
import qn.qianniangy.net.shop.entity.VoPayType;
import qn.qianniangy.net.shop.entity.VoPayment;
import qn.qianniangy.net.shop.entity.VoRecord;
import qn.qianniangy.net.shop.entity.VoRecordDetail;
import qn.qianniangy.net.shop.listener.OnOrderPreListener;
import qn.qianniangy.net.umeng.UmApp;

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Log tag built from the plugin prefix and the simple class name.
     */
    private static final String TAG = "plugin-shop:"+InvoiceDetailActivity.class.getSimpleName();
    private ImageView iv_invoice_status;
    private TextView tv_invoice_status;
    private TextView tv_invoice_type_title;
    private TextView tv_invoice_type;
    private TextView tv_head_name;
    private TextView tv_company_sn;
    private TextView tv_apply_time;
    private TextView tv_invoice_content;
    private TextView tv_addresses;
    private TextView tv_mobile;
    private TextView tv_address;
    private TextView tv_email;
    private TextView tv_order_status;
    private TextView tv_order_no;
    private TextView tv_order_time;
    private FullGridView gv_goods;

    private LinearLayout ll_email_info;
    private LinearLayout ll_paper_info;
    private LinearLayout ll_company_sn_info;

    private RelativeLayout rl_bottom;
    private TextView tv_express_price;

    /**
     * Record id read from the intent extra "id" in handIntent; it must be set before initViews
     * issues the detail request.
     */
    private String id;

    /**
     * Created on the first opening of the pay dialog and reused on later openings, so the
     * highlighted channel carries over.
     */
    private PayTypeListAdapter payTypeAdapter;
    private List<VoPayType> payTypeList;
    /**
     * Channel chosen in the pay dialog, either by item click or through onOrderPreListener; it is
     * not cleared between dialog openings, and payExpressPrice reads it only after the null check
     * in onClickListener.
     */
    private VoPayType selectPayType;
    private static final String UPDATE_ACTION = "UPDATE_INVOICE_LIST";
    /**
     * Last loaded record; it stays null until a detail request returns data, and onResume checks
     * it before reloading.
     */
    private VoRecord voRecord;

    /**
     * Shared by tv_pay in the activity layout and btn_pay inside the bottom pay dialog. The local
     * id here shadows the record id field.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_pay) {
                _requestPayTypeList();
            } else if (id == R.id.btn_pay) {
                // A toast stops the flow when no channel has been picked yet, so payExpressPrice
                // can read selectPayType without a null check.
                if (selectPayType == null) {
                    BaseToast.showToast(mContext, "请选择支付方式");
                    return;
                }
                payExpressPrice();
            }
        }
    };

    /**
     * Callback given to PayTypeListAdapter; a channel selected inside an adapter row updates the
     * same selection as a list item click. Coupon selection is ignored on this screen.
     */
    private OnOrderPreListener onOrderPreListener=new OnOrderPreListener() {

        @Override
        public void onPayTypeSelect(int i, VoPayType voPayType) {
            selectPayType = voPayType;
            if(payTypeAdapter!=null){
                payTypeAdapter.setCurrent(selectPayType);
            }
        }

        @Override
        public void onCouponSelect(int i, VoMchCoupon voMchCoupon) {

        }
    };

    /**
     * 去支付宝、微信外部支付后，是否返回
     */
    private boolean isToPay=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        setTitle(true,"发票信息");
        findViewById(R.id.tv_pay).setOnClickListener(onClickListener);

        iv_invoice_status = (ImageView) findViewById(R.id.iv_invoice_status);
        tv_invoice_status = (TextView) findViewById(R.id.tv_invoice_status);
        tv_invoice_type_title = (TextView) findViewById(R.id.tv_invoice_type_title);
        tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_company_sn = (TextView) findViewById(R.id.tv_company_sn);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_invoice_content = (TextView) findViewById(R.id.tv_invoice_content);
        tv_addresses = (TextView) findViewById(R.id.tv_addresses);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);

        ll_email_info = (LinearLayout) findViewById(R.id.ll_email_info);
        ll_paper_info = (LinearLayout) findViewById(R.id.ll_paper_info);
        ll_company_sn_info = (LinearLayout) findViewById(R.id.ll_company_sn_info);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_express_price = (TextView) findViewById(R.id.tv_express_price);
        _requestInvoiceDetail();
    }

    private void _requestInvoiceDetail(){
        // The loading dialog opens in onStart and closes in onFinish. A failed request or a null
        // body or data leaves the views as they were.
        ApiImpl.getInvoiceRecordDetail(mContext, false, id,new ApiCallBack<RespRecordDetail>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onSuccess(RespRecordDetail resp) {
                if (resp == null) return;
                voRecord = resp.getData();
                if (voRecord == null) return;
                initVoRecord();
            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }



            @Override
            public void onHandle(RespRecordDetail resp, int errCode) {
            }
            @Override
            public void onUpProgress(long totalSize, long totalTransfered, float progress, long speed) {
            }

            @Override public void onHandJson(String json) {
            }

        });
    }

    /**
     * Fills every text view straight from the record, then sets three visibility blocks: paper
     * versus email details, company tax number, and the bottom pay bar.
     */
    private void initVoRecord() {
        tv_invoice_status.setText(voRecord.getStatusName());
        int icon = voRecord.getStatusIcon();
        // setCompoundDrawables draws a drawable only within the bounds set on it, so the bounds
        // are set to its minimum size first.
        Drawable dr = getResources().getDrawable(icon);
        dr.setBounds(0,0,dr.getMinimumWidth(),dr.getMinimumHeight());
        tv_invoice_status.setCompoundDrawables(dr,null,null,null);
        iv_invoice_status.setImageResource(voRecord.getStatusImage());
        tv_invoice_type_title.setText(voRecord.getInvoiceMaterialName());
        tv_invoice_type.setText(voRecord.getHeadTypeName()+"("+voRecord.getInvoiceTypeName()+")");
        tv_head_name.setText(voRecord.getHeadName());
        tv_company_sn.setText(voRecord.getDutyParagraph());
        tv_apply_time.setText(voRecord.getCreateTime());
        tv_invoice_content.setText(voRecord.getInvoiceContentName());
        tv_addresses.setText(voRecord.getAddressee());
        tv_mobile.setText(voRecord.getMobile());
        tv_address.setText(voRecord.getAddress());
        tv_email.setText(voRecord.getEmail());

        // Only the first linked order is shown; its status text is always the fixed completed
        // label, whatever the order data holds.
        if(voRecord.getOrders()!=null&&voRecord.getOrders().size()>0){
            VoRecordDetail detail = voRecord.getOrders().get(0);
            if(detail!=null){
                tv_order_status.setText("已完成");
                tv_order_no.setText(detail.getOrderNo());
                tv_order_time.setText(detail.getAdddate());
                gv_goods.setAdapter(new InvoiceRecordDetailListAdapter(mContext,detail.getDetail()));
            }
        }

        // Any material other than "paper", including null, shows the email block and hides the
        // postal block.
        if (voRecord.getInvoiceMaterial()!=null&&voRecord.getInvoiceMaterial().equals("paper"))
        {
            ll_paper_info.setVisibility(View.VISIBLE);
            ll_email_info.setVisibility(View.GONE);
        }else {
            ll_paper_info.setVisibility(View.GONE);
            ll_email_info.setVisibility(View.VISIBLE);
        }

        // Only the head type "personal" hides the tax number row, so a null head type still shows
        // it.
        if (voRecord.getHeadType()!=null&&voRecord.getHeadType().equals("personal"))
        {
            ll_company_sn_info.setVisibility(View.GONE);
        }else {
            ll_company_sn_info.setVisibility(View.VISIBLE);
        }

        String payStatus = voRecord.getPayStatus();
        String invoiceMaterial = voRecord.getInvoiceMaterial();
        String payPrice = voRecord.getPayPrice();

        // A rejected record hides the bar before any pay fields are checked.
        if("reject".equals(voRecord.getStatus()))//已驳回，隐藏底部支付栏
        {
            rl_bottom.setVisibility(View.GONE);
            return;
        }
        // The bar appears only for a paper invoice with pay status "0" and a price above zero. For
        // example, a paper record with status "0" and price "8" shows the bar with the formatted
        // price, while price "0" or status "1" hides it. payPrice must parse as a double, or
        // parseDouble throws.
        if(!TextUtils.isEmpty(payStatus)&&!TextUtils.isEmpty(invoiceMaterial)&&!TextUtils.isEmpty(payPrice)){

            if(invoiceMaterial.equals("paper")){
                if(payStatus.equals("0")&&Double.parseDouble(payPrice)>0){
                    rl_bottom.setVisibility(View.VISIBLE);
                    tv_express_price.setText("¥"+ TextTool.doubleToMoney(voRecord.getPayPrice()));
                }else {
                    rl_bottom.setVisibility(View.GONE);
                }
            }else {
                rl_bottom.setVisibility(View.GONE);
            }
        }else {
            rl_bottom.setVisibility(View.GONE);
        }


    }

    /**
     * Maps the channel code to an index, then dispatches on it. XXZ_PAY sets 0 and an unknown code
     * leaves -1; neither index matches a case in the second switch, so nothing happens for them.
     */
    private void payExpressPrice() {
        int index = -1;
        switch (selectPayType.getPayType()) {
            case "EWECHAT_PAY_MINI": {
                index = 2;
            }
            break;
            case "EALI_PAY_WAP": {
                index = 1;
            }
            break;
            case "BALANCE_PAY": {
                index = 3;
            }
            break;
            case "XXZ_PAY":
            {
                index=0;
            }
            default:
                break;
        }
        switch (index) {
            case 1://支付宝
                // The external pay app must be installed, otherwise a dialog tells the user to
                // install it and no request is sent.
                if (!SysHelper.isAliPayInstalled(mContext)) {
                    BaseDialog.showDialog(mContext, null, "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消", "知道了", null, null, true);
                    return;
                }
                // The record id is passed here and to the balance path, while the WeChat payload
                // uses getOrderIds.
                _requestOrderPayByAliPay(voRecord.getId());
                break;
            case 2://微信支付
                if (!SysHelper.isWeixinInstalled(mContext)) {
                    BaseDialog.showDialog(mContext, null, "您未安装微信，请从应用商店搜索[微信]进行下载", "取消", "知道了", null, null, true);
                    return;
                }
                // Builds the JSON payload for WxPayUtil from the cached user's access token, a
                // fixed title, the record's order ids and pay price, the type "invoice" and the
                // source "ys".
                Gson gson=new Gson();
                VoPayModelInfo modelInfo=new VoPayModelInfo();
                modelInfo.setToken(UserPrefs.getCacheUserInfo().getAccessToken());//Token
                modelInfo.setMeetname("发票邮资");//订单标题
                modelInfo.setOrder_id(voRecord.getOrderIds());//订单ID
                modelInfo.setPrice(voRecord.getPayPrice());//订单金额（元）
                modelInfo.setType("invoice");//订单类型:发票订单
                modelInfo.setSource("ys");//订单来源
                String json=gson.toJson(modelInfo);
                WxPayUtil.wxPay(mContext,json);
                // Marks the hand-off so that onResume reloads the record and refreshes the list
                // when the user comes back.
                isToPay=true;
                break;
            case 3://余额

                showDialogBalancePay(voRecord.getId());
                break;

            default:

        }
    }

    /**
     * The prompt shows the cached user's balance, so UserPrefs must hold a cached user here.
     * Confirming closes the dialog before the pay request starts.
     */
    private void showDialogBalancePay(final String orderId) {
        final VoUser user = UserPrefs.getCacheUserInfo();
        BaseDialog.showDialog(mContext, null, "您的账户余额为：" + TextTool.doubleToMoney(user.getMoney()) + "元，是否确认支付？", "取消", "确认支付", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
                _requestOrderPayByBalance(orderId);
            }
        },false);
    }


    /**
     * Builds the bottom pay dialog from payTypeList; a null or empty list shows a toast instead of
     * the dialog.
     */
    private void showDialogPay() {
        if (payTypeList == null || payTypeList.size() <= 0) {
            BaseToast.showToast(mContext, "无支付渠道");
            return;
        }
        View headerView = getLayoutInflater().inflate(R.layout.view_dialog_bottom_pay, null);
        TextView tv_dialog_title = (TextView) headerView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("邮费支付");

        View iv_close = headerView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                BaseDialog.dismissDialog();
            }
        });
        // This is a local view inside the dialog layout, separate from the tv_express_price field
        // on the pay bar; both show the same record price.
        TextView tv_express_price = (TextView) headerView.findViewById(R.id.tv_express_price);
        tv_express_price.setText("¥"+TextTool.doubleToMoney(voRecord.getPayPrice()));

        ListView lv_data = (ListView) headerView.findViewById(R.id.lv_data);
        lv_data.setDivider(new ColorDrawable(getResources().getColor(R.color.cr_bg_body)));
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 1));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
        if(payTypeAdapter==null){
            payTypeAdapter=new PayTypeListAdapter(mContext, payTypeList);
            payTypeAdapter.setListener(onOrderPreListener);
        }else {
            payTypeAdapter.setData(payTypeList);
        }
        lv_data.setAdapter(payTypeAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes payTypeList directly, which matches the adapter's data
                // because the list has no header views.
                selectPayType=payTypeList.get(position);
                payTypeAdapter.setCurrent(selectPayType);
            }
        });

        View btn_pay = headerView.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(onClickListener);


        BaseDialog.showDialogBottom(mContext, headerView);
    }

    /**
     * Fetches the pay channels and opens the pay dialog. The loading dialog is closed in onSuccess
     * and onFail, not onFinish, and onSuccess closes it before showDialogPay opens the bottom
     * dialog.
     */
    private void _requestPayTypeList(){
        ApiImpl.getPayTypeList(mContext, false, new ApiCallBack<RespPayTypeList>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onSuccess(RespPayTypeList resp) {
                BaseDialog.dismissDialog();
                // A null response shows a failure toast; a response with null data goes on to
                // showDialogPay, which shows the no-channel toast.
                if (resp == null) {
                    BaseToast.showToast(mContext, "获取支付渠道失败");
                    return;
                }
                payTypeList=resp.getData();
                showDialogPay();
            }

            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFinish() {
            }



            @Override
            public void onHandle(RespPayTypeList resp, int errCode) {
            }
            @Override
            public void onUpProgress(long totalSize, long totalTransfered, float progress, long speed) {
            }

            @Override public void onHandJson(String json) {
            }

        });
    }

    /**
     * Asks the server for a payment for the record under the selected channel code, then opens the
     * returned codeurl in PayWebActivity under the extra "url".
     */
    private void _requestOrderPayByAliPay(String id) {
        ApiImpl.getInvoicePayment(mContext, false, id,selectPayType.getPayType(), new ApiCallBack<RespPayment>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onSuccess(RespPayment resp) {
                if (resp == null) {
                    return;
                }
                VoPayment payment = resp.getData();
                if (payment == null) {
                    return;
                }
                // An empty codeurl shows a toast and leaves isToPay unchanged, so a later resume
                // does not reload for this attempt.
                if (TextUtils.isEmpty(payment.getCodeurl())) {
                    BaseToast.showToast(mContext, "未返回支付地址");
                    return;
                }

                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("url",payment.getCodeurl());
                startActivity(intent);
                isToPay=true;
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }



            @Override
            public void onHandle(RespPayment resp, int errCode) {
            }
            @Override
            public void onUpProgress(long totalSize, long totalTransfered, float progress, long speed) {
            }

            @Override public void onHandJson(String json) {
            }

        });
    }

    /**
     * Pays from the account balance. A response code other than 0 shows a failure toast. On
     * success the screen sends the same list refresh broadcast as onResume, with tabs "1", and
     * reloads the record so the pay bar reflects the new pay status.
     */
    private void _requestOrderPayByBalance(String id) {
        ApiImpl.orderPayByBalance(mContext, false, id,selectPayType.getPayType(), new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onSuccess(RespNoData resp) {
                if (resp == null) {
                    return;
                }
                if (resp.getCode() != 0) {
                    BaseToast.showToast(mContext, "支付失败");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(UPDATE_ACTION);
                intent.putExtra("tabs","1");
                sendBroadcast(intent);
                _requestInvoiceDetail();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override public void onFinish() {
                BaseDialog.dismissDialog();
            }



            @Override
            public void onHandle(RespNoData resp, int errCode) {
            }
            @Override
            public void onUpProgress(long totalSize, long totalTransfered, float progress, long speed) {
            }

            @Override public void onHandJson(String json) {
            }

        });
    }


    /**
     * isToPay is never reset, so after one hand-off every later resume of a paper invoice
     * broadcasts again and reloads the record.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        //从外部支付返回且为纸质发票时，通知列表刷新并重新加载详情
        if(voRecord!=null&&!TextUtils.isEmpty(voRecord.getInvoiceMaterial())&&isToPay&&voRecord.getInvoiceMaterial().equals("paper")) {
            Intent intent = new Intent();
            intent.setAction(UPDATE_ACTION);
            intent.putExtra("tabs", "1");
            sendBroadcast(intent);
            _requestInvoiceDetail();
        }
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
     * Layout inflated for this screen, which holds the views looked up in initViews.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_invoice_detail;
    }
}
