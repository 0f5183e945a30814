/*
 * Collects the details needed to request an invoice for one order, then submits that request. The
 * order comes in as the "orderInfo" extra in handIntent. initViews lists the order's goods and
 * loads the saved invoice headers, choosing one as selectHead. invoiceMaterial, switched by the
 * paper and electronic tabs, decides which input block is shown and which fields submit checks.
 * Paper submits first ask the server for postage, and that callback then sends the create request;
 * electronic submits create the invoice directly with postage "0". A region dialog steps through
 * province, city, district and street to fill the region text. A receiver registered in onResume
 * reloads the header list when a header is added, and a successful create broadcasts a list
 * refresh, opens the detail screen and finishes.
 */
package qn.qianniangy.net.shop.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.api.ApiCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.ChooseInvoiceHeadAdapter;
import qn.qianniangy.net.shop.adapter.InvoiceOrderOpenDetailListAdapter;
import qn.qianniangy.net.shop.adapter.RegionListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespInvoiceDetail;
import qn.qianniangy.net.shop.entity.RespInvoiceHeadList;
import qn.qianniangy.net.shop.entity.RespInvoiceHelp;
import qn.qianniangy.net.shop.entity.RespInvoicePostage;
import qn.qianniangy.net.shop.entity.RespStreetList;
import qn.qianniangy.net.shop.entity.VoInvoice;
import qn.qianniangy.net.shop.entity.VoInvoiceHead;
import qn.qianniangy.net.shop.entity.VoInvoiceHelp;
import qn.qianniangy.net.shop.entity.VoInvoiceOrder;
import qn.qianniangy.net.shop.entity.VoInvoiceOrderDetail;
import qn.qianniangy.net.shop.entity.VoInvoicePostage;
import qn.qianniangy.net.shop.entity.VoStreet;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;
import qn.qianniangy.net.shop.listener.OnRegionListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * Fields are shared between the form and the asynchronous callbacks. selectHead, postage,
 * voInvoice and the four region levels are written by network or dialog callbacks and only read
 * later, when the user submits, so their current values at tap time decide what is sent.
 */
public class InvoiceCreateActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:InvoiceCreateActivity";
    /**
     * Action of the broadcast sent after a successful create, carrying a "tabs" extra with the
     * literal value "0,1".
     */
    private static final String UPDATE_ACTION = "UPDATE_INVOICE_LIST";
    /**
     * The only action the local receiver listens for; onReceive reads the extras "id", "headType",
     * "headTypeName", "headName" and "dutyParagraph" from it.
     */
    public static final String UPDATE_HEAD_ADD = "UPDATE.HEAD.ADD";
    /**
     * Set only in the create callback's onSuccess; onFinish treats a non-null value as success, so
     * an empty response or a failure keeps the screen open.
     */
    VoInvoice voInvoice;
    private Region regionProv;                //地区-省
    private Region regionCity;                //地区-市
    private Region regionDistrict;             //地区-区
    private Region regionStreet;              //地区-乡镇/街道
    /**
     * tv_sbh shows the taxpayer identification line, and only company headers make it visible.
     */
    private TextView tv_invoice_head, tv_sbh, tv_headname, tv_head_type;
    private LinearLayout ll_paper_info, ll_intenet_info;
    /**
     * tv_pcd holds the combined region text; submit reads this text directly, so it is empty until
     * a street has been picked in the region dialog.
     */
    private TextView tv_peper, tv_intenet, tv_pcd, tv_prov, tv_city, tv_district, tv_street;   //所在地区：省、市、区
    private InputEditText edit_name, edit_mobile, edit_address, edit_email;
    private RelativeLayout rl_invoice_head;
    private FullGridView gv_goods;
    /**
     * Submit refuses to send without it; it is set by the header list load (matched id, default
     * header or first header), by a pick in the header dialog, or by a reload after a header-add
     * broadcast.
     */
    private VoInvoiceHead selectHead;   //当前选中的发票抬头
    /**
     * Stays null until a header list load returns a response; while it is null, tapping the header
     * area opens the header edit screen instead of the choice dialog.
     */
    private List<VoInvoiceHead> headList;//发票抬头
    private List<VoInvoiceOrderDetail> goodsList;   //开票商品列表
    private InvoiceOrderOpenDetailListAdapter goodsAdapter;
    private ChooseInvoiceHeadAdapter chooseHeadAdapter;//选择发票抬头列表适配器
    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;
    private VoInvoiceHelp voInvoiceHelp;
    /**
     * Written by the postage callback just before it calls create; create sends its postage value,
     * or "0" when this is still null.
     */
    VoInvoicePostage postage;

    /**
     * Must come through the intent before initViews runs, because initGoods reads its detail list
     * and submit reads its id and pay price.
     */
    private VoInvoiceOrder orderInfo;
    /**
     * Any value other than "paper" is handled as electronic by both submit paths, and only the two
     * type tabs change it.
     */
    String invoiceMaterial = "paper";   //发票材质，"paper"=纸质，"electronic"=电子

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invoice_create;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing extra leaves orderInfo as it was; a non-null extra of another type would throw
     * ClassCastException at the cast.
     */
    @Override
    protected void handIntent(Intent intent) {
        Serializable orderExtra = intent.getSerializableExtra("orderInfo");
        if (orderExtra != null) {
            orderInfo = (VoInvoiceOrder) orderExtra;
        }
    }


    /**
     * orderInfo must already be set here for initGoods; the header list request goes out last,
     * after every view it updates in its callbacks has been bound.
     */
    @Override
    protected void initViews() {
        setTitle(true, "填写发票信息");
        ll_paper_info = (LinearLayout) findViewById(R.id.ll_paper_info);
        ll_intenet_info = (LinearLayout) findViewById(R.id.ll_intenet_info);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        // A transparent cache hint and selector keep grid items from showing a tint while
        // scrolling or a highlight when pressed.
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rl_invoice_head = (RelativeLayout) findViewById(R.id.rl_invoice_head);
        rl_invoice_head.setOnClickListener(onClickListener);
        tv_invoice_head = (TextView) findViewById(R.id.tv_invoice_head);
        tv_invoice_head.setOnClickListener(onClickListener);
        tv_headname = (TextView) findViewById(R.id.tv_headname);
        tv_head_type = (TextView) findViewById(R.id.tv_head_type);
        tv_sbh = (TextView) findViewById(R.id.tv_sbh);
        tv_peper = (TextView) findViewById(R.id.tv_peper);
        tv_peper.setOnClickListener(onClickListener);
        tv_intenet = (TextView) findViewById(R.id.tv_intenet);
        tv_intenet.setOnClickListener(onClickListener);
        tv_pcd = (TextView) findViewById(R.id.tv_pcd);
        tv_pcd.setOnClickListener(onClickListener);
        edit_name = (InputEditText) findViewById(R.id.edit_name);
        edit_mobile = (InputEditText) findViewById(R.id.edit_mobile);
        edit_address = (InputEditText) findViewById(R.id.edit_address);
        edit_email = (InputEditText) findViewById(R.id.edit_email);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        findViewById(R.id.tv_invoice_help).setOnClickListener(onClickListener);
        initGoods();

        // A null id means keep any current selection, or else pick the default header, as worked
        // out in _requestInvoiceHeadList.
        _requestInvoiceHeadList(null);
    }

    //商品列表
    private void initGoods() {
        // A null or empty detail list leaves the grid with no adapter; on later calls the existing
        // adapter is given the new list instead of being replaced.
        goodsList = orderInfo.getDetail();
        if (goodsList != null && goodsList.size() > 0) {
            if (goodsAdapter == null) {
                goodsAdapter = new InvoiceOrderOpenDetailListAdapter(mContext, goodsList);
                gv_goods.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.setData(goodsList);
            }
        }
    }

    /**
     * 申请开票
     */
    private void _requestInvoiceCreate() {
        // Postage comes from the earlier postage lookup when there was one and is "0" otherwise;
        // the electronic branch below overwrites it with "0" in any case.
        String postage;
        if (this.postage != null) {
            postage = this.postage.getPostage();
        } else {
            postage = "0";
        }
        // Checks run in order and the first one that fails shows its toast and returns, so nothing
        // is sent until every check passes.
        if (orderInfo == null) {
            BaseToast.showToast(mContext, "订单信息为空");
            return;
        }
        // The order's own id is what gets sent, not the comma-joined detail ids that the postage
        // step builds.
        String orderId = orderInfo.getId();
        if (TextUtils.isEmpty(orderId)) {
            BaseToast.showToast(mContext, "开票订单ID为空");
            return;
        }
        // The pay price is passed through as the string the order holds, with no check or
        // formatting.
        String goodsPrice = orderInfo.getPayPrice();
        String receiveName = edit_name.getText().toString();
        String receiveMobile = edit_mobile.getText().toString();
        String region = tv_pcd.getText().toString();
        String receiveAddress = edit_address.getText().toString();
        String receiveEmail = edit_email.getText().toString();
        // A paper invoice needs name, mobile, region and address. Each toast shows the field's
        // hint text, so a field's hint also serves as its error message.
        if (invoiceMaterial.equals("paper")) {
            if (TextUtils.isEmpty(receiveName)) {
                BaseToast.showToast(mContext, edit_name.getHint());
                return;
            }
            if (TextUtils.isEmpty(receiveMobile)) {
                BaseToast.showToast(mContext, edit_mobile.getHint());
                return;
            }
            if (TextUtils.isEmpty(region)) {
                BaseToast.showToast(mContext, tv_pcd.getHint());
                return;
            }
            if (TextUtils.isEmpty(receiveAddress)) {
                BaseToast.showToast(mContext, edit_address.getHint());
                return;
            }
        } else {
            if (TextUtils.isEmpty(receiveEmail)) {
                BaseToast.showToast(mContext, edit_email.getHint());
                return;
            }
            postage = "0";
        }
        // The header is checked after the form, so a missing header is reported only once every
        // field has passed.
        if (selectHead == null) {
            BaseToast.showToast(mContext, "数据错误，稍后重试");
            return;
        }
        // Arguments are positional: header id, order id, material, name, mobile, price, region,
        // address, postage, email. Swapping two strings would still compile.
        ApiImpl.invoiceCreate(mContext, false, selectHead.getId(), orderId,
                invoiceMaterial, receiveName, receiveMobile, goodsPrice,
                region, receiveAddress, postage, receiveEmail, new ApiCallBack<RespInvoiceDetail>() {

                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in onFinish, whether the
                        // request succeeded or failed.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandJson(String json) {
                    }

                    @Override
                    public void onHandle(RespInvoiceDetail respVoice, int requestCode) {

                    }

                    @Override
                    public void onUpProgress(long current, long total, float progress, long speed) {

                    }

                    @Override
                    public void onSuccess(RespInvoiceDetail respVoice) {
                        if (respVoice == null) {
                            BaseToast.showToast(mContext, "申请失败");
                            return;
                        }
                        voInvoice = respVoice.getData();
                        if (voInvoice == null) {
                            BaseToast.showToast(mContext, "申请失败");
                            return;
                        }
                    }

                    @Override
                    public void onFail(int errCode) {
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                        if (voInvoice != null) {
                            Intent intent = new Intent();
                            intent.setAction(UPDATE_ACTION);
                            intent.putExtra("tabs", "0,1");
                            sendBroadcast(intent);
                            Intent intentDetail = new Intent(mContext, InvoiceDetailActivity.class);
                            intentDetail.putExtra("id", voInvoice.getId());
                            startActivity(intentDetail);
                            finish();
                        }
                    }
                });
    }

    /**
     * 计算邮费，成功后申请开票
     */
    private void _requestExpressPrice() {
        // Joins each detail item's order id with commas. For example, items with ids "11", "12"
        // and "11" give "11,12,11", duplicates kept. This string is only tested for emptiness and
        // is not sent.
        String orderId = "";
        List<VoInvoiceOrderDetail> goodsList = orderInfo.getDetail();
        if (goodsList != null && goodsList.size() > 0) {
            for (VoInvoiceOrderDetail item : goodsList) {
                if (TextUtils.isEmpty(orderId)) {
                    orderId = item.getOrderId();
                } else {
                    orderId = orderId + "," + item.getOrderId();
                }
            }
        }
        // Empty when the order has no details or when each detail's order id is empty.
        if (TextUtils.isEmpty(orderId)) {
            BaseToast.showToast(mContext, "开票订单ID为空");
            return;
        }
        String goodsPrice = orderInfo.getPayPrice();
        String receiveName = edit_name.getText().toString();
        String receiveMobile = edit_mobile.getText().toString();
        String region = tv_pcd.getText().toString();
        String receiveAddress = edit_address.getText().toString();
        String receiveEmail = edit_email.getText().toString();
        // The same checks as in create, so form errors show before any network call; create runs
        // them again when the postage callback calls it.
        if (invoiceMaterial.equals("paper")) {
            if (TextUtils.isEmpty(receiveName)) {
                BaseToast.showToast(mContext, edit_name.getHint());
                return;
            }
            if (TextUtils.isEmpty(receiveMobile)) {
                BaseToast.showToast(mContext, edit_mobile.getHint());
                return;
            }
            if (TextUtils.isEmpty(region)) {
                BaseToast.showToast(mContext, tv_pcd.getHint());
                return;
            }
            if (TextUtils.isEmpty(receiveAddress)) {
                BaseToast.showToast(mContext, edit_address.getHint());
                return;
            }
        } else {
            if (TextUtils.isEmpty(receiveEmail)) {
                BaseToast.showToast(mContext, edit_email.getHint());
                return;
            }
        }

        // Only the region text and the street address go to the postage request.
        ApiImpl.getInvoicePostage(mContext, false, region, receiveAddress, new ApiCallBack<RespInvoicePostage>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespInvoicePostage respVoice, int requestCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            // Closes this loading dialog before create opens its own. The response is stored in
            // the postage field, which create then reads, and create runs only when postage data
            // came back.
            @Override
            public void onSuccess(RespInvoicePostage respVoice) {
                BaseDialog.dismissDialog();
                if (respVoice == null) {
                    BaseToast.showToast(mContext, "邮费计算失败");
                    return;
                }
                postage = respVoice.getData();
                if (postage == null) {
                    BaseToast.showToast(mContext, "未返回邮费信息");
                    return;
                }

                _requestInvoiceCreate();
            }

            // Only the dialog is closed; create is not attempted when the postage request fails.
            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * Loads the invoice rules and caches them in voInvoiceHelp, then shows the dialog. Later taps
     * reuse the cache. An empty response or a failure shows nothing and leaves the cache null, so
     * the next tap asks the server again.
     */
    private void _requestInvoiceHelp() {
        ApiImpl.getInvoiceHelp(mContext, false, new ApiCallBack<RespInvoiceHelp>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespInvoiceHelp respVoice, int requestCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onSuccess(RespInvoiceHelp respVoice) {
                if (respVoice == null) {
                    return;
                }
                voInvoiceHelp = respVoice.getData();
                if (voInvoiceHelp == null) {
                    return;
                }
                showDialogHelp();
            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //选择发票抬头对话框
    private void showDialogHeadList() {
        if (headList == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("选择发票抬头");
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("选择其他抬头");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InvoiceHeadEditActivity.class);
                startActivity(intent);
                BaseDialog.dismissDialog();
            }
        });
        ListView lv_data = (ListView) view.findViewById(R.id.lv_data);
        lv_data.setDivider(null);
        // The built-in divider is removed, and a 0.5 dp gap, converted to pixels for this screen,
        // is kept between rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        lv_data.setVerticalScrollBarEnabled(false);
        if (chooseHeadAdapter == null) {
            chooseHeadAdapter = new ChooseInvoiceHeadAdapter(mContext, headList);
            chooseHeadAdapter.setListener(onHeadListener);
        } else {
            chooseHeadAdapter.setData(headList);
        }
        if (chooseHeadAdapter != null) {
            chooseHeadAdapter.setCurrent(selectHead);
        }
        lv_data.setAdapter(chooseHeadAdapter);
        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * Swaps the placeholder text for the header summary; selectHead must be non-null. The taxpayer
     * line appears only when the header type equals "company"; a null type counts as not a
     * company.
     */
    private void showSelectHead() {
        tv_invoice_head.setVisibility(View.GONE);
        rl_invoice_head.setVisibility(View.VISIBLE);
        tv_head_type.setText(selectHead.getHeadTypeName());
        tv_headname.setText(selectHead.getHeadName());
        if (selectHead.getHeadType() != null && selectHead.getHeadType().equals("company")) {
            tv_sbh.setText("纳税人识别号：" + selectHead.getDutyParagraph());
            tv_sbh.setVisibility(View.VISIBLE);
        } else {
            tv_sbh.setText("");
            tv_sbh.setVisibility(View.GONE);
        }
    }

    /**
     * With a headId, the header whose id matches becomes selected, and if none matches the old
     * selection stays. Without one, an existing selection is kept, otherwise the first default
     * header, otherwise the first header. For example, [A, B(default)] with nothing selected gives
     * B, and a later call with C's id gives C.
     */
    private void _requestInvoiceHeadList(String headId) {
        ApiImpl.getInvoiceHeadList(mContext, false, new ApiCallBack<RespInvoiceHeadList>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespInvoiceHeadList respVoice, int requestCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onSuccess(RespInvoiceHeadList respVoice) {
                if (respVoice == null) {
                    return;
                }
                headList = respVoice.getData();
                // A null or empty list leaves selectHead as it was; onFinish still shows that
                // selection, if there is one.
                if (headList == null || headList.size() <= 0) {
                    return;
                }
                if (headId != null) {
                    for (VoInvoiceHead item : headList) {
                        if (item.getId().equals(headId)) {
                            selectHead = item;
                            break;
                        }
                    }
                } else {
                    // The refreshed list is kept, but the user's earlier choice wins over the
                    // default.
                    if (selectHead != null) {
                        return;
                    }
                    for (VoInvoiceHead item : headList) {
                        if (item.isDefaultHead()) {
                            selectHead = item;
                            break;
                        }
                    }
                    if (selectHead == null) {
                        selectHead = headList.get(0);
                    }
                }
            }

            @Override
            public void onFail(int errCode) {
            }

            // Runs after success and after failure, so the summary always shows whatever
            // selectHead holds once the request ends.
            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                if (selectHead != null) {
                    showSelectHead();
                }
            }
        });
    }

    //开票帮助对话框
    private void showDialogHelp() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_web, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("发票开具规则");
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                BaseDialog.dismissDialog();
            }
        });
        WebView web_view = (WebView) view.findViewById(R.id.web_view);
        initContent(web_view, voInvoiceHelp.getContent());
        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * On KitKat and later the cache is cleared and turned off, so the content is freshly rendered
     * each time. JavaScript is enabled, the wide viewport and overview mode fit the page to the
     * screen width, zoom is off, and links open inside the same view.
     */
    @SuppressLint("NewApi")
    private void initContent(WebView webView, String contentHtml) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.clearCache(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });

        webView.setWebViewClient(new GameWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);// 设置加载进来的页面自适应手机屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.setVerticalScrollBarEnabled(false); // 取消滚动条
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // loadDataWithBaseURL with an explicit UTF-8 encoding, so the Chinese text in the
        // fragment is decoded correctly.
        webView.loadDataWithBaseURL(null, getHtmlData(contentHtml), "text/html", "UTF-8", null);

    }

    /**
     * Wraps the fragment in a page whose viewport meta and CSS make images full-width with auto
     * height and set every margin to zero. The body is inserted as-is; a null body becomes the
     * text "null" through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * lv_region always points at the list in the most recently inflated region dialog, while the
     * adapter lives on across dialogs and is only handed new data.
     */
    private ListView lv_region;
    private RegionListAdapter regionListAdapter;
    private List<Region> regionList = new ArrayList<>();

    //显示所在地区弹框
    private void showDialogRegion() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        lv_region = (ListView) view.findViewById(R.id.lv_region);
        tv_prov = (TextView) view.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = (TextView) view.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);
        tv_street = (TextView) view.findViewById(R.id.tv_street);
        tv_street.setOnClickListener(onClickListener);
        if (regionProv == null || regionCity == null || regionDistrict == null || regionStreet == null) {
            // regionProv may still be null on the first open, in which case no row is marked.
            initRegionList("0");
            regionListAdapter.setCurrent(regionProv);
            // The active level is shown in #FF472C across the dialog; finished levels use #666666
            // or #333333.
            tv_prov.setTextColor(Color.parseColor("#FF472C"));
            tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
            tv_city.setVisibility(View.INVISIBLE);
            tv_district.setVisibility(View.INVISIBLE);
            tv_street.setVisibility(View.INVISIBLE);
        } else {
            _requestStreetList(regionDistrict.getId());
        }

        BaseDialog.showDialogBottom(mContext, view);

    }

    /**
     * 地区选择：初始化城市列表
     */
    private void initRegionList(String pid) {
        regionList = DBRegionHelper.queryRegionListByPid(pid);
        LogUtil.e("地区列表：" + regionList.size());
        if (regionList != null) {
            if (regionListAdapter == null) {
                regionListAdapter = new RegionListAdapter(mContext, regionList);
                regionListAdapter.setListener(onRegionListener);
            } else {
                regionListAdapter.setData(regionList);
            }
            lv_region.setAdapter(regionListAdapter);
        }

    }

    /**
     * Streets come from the server rather than the local database. Each VoStreet becomes a Region
     * with level "4", so the shared adapter and onRegionSelect handle a tapped street as the last
     * level. The callback then fills the first three tabs, so regionProv, regionCity and
     * regionDistrict must all be set before this is called.
     */
    private void _requestStreetList(String id) {
        ApiImpl.getStreetList(mContext, false, id, new ApiCallBack<RespStreetList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespStreetList respVoice, int requestCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespStreetList respVoice) {
                if (respVoice == null) {
                    return;
                }
                List<VoStreet> streetList = respVoice.getData();
                if (streetList == null) {
                    return;
                }
                List<Region> streetRegionList = new ArrayList<>();
                for (int i = 0; i < streetList.size(); i++) {
                    VoStreet voStreet = streetList.get(i);
                    Region region = new Region();
                    region.setId(voStreet.getId());
                    region.setName(voStreet.getName());
                    region.setPid(voStreet.getPid());
                    region.setLevel("4");
                    streetRegionList.add(region);
                }

                // The list built above is never null, so this branch always runs once the response
                // has data.
                regionList = streetRegionList;
                if (regionList != null) {
                    tv_prov.setText(regionProv.getName());
                    tv_prov.setTextColor(Color.parseColor("#666666"));
                    tv_prov.setHintTextColor(Color.parseColor("#666666"));
                    tv_prov.setVisibility(View.VISIBLE);
                    tv_city.setText(regionCity.getName());
                    tv_city.setTextColor(Color.parseColor("#666666"));
                    tv_city.setHintTextColor(Color.parseColor("#666666"));
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setText(regionDistrict.getName());
                    tv_district.setTextColor(Color.parseColor("#666666"));
                    tv_district.setHintTextColor(Color.parseColor("#666666"));
                    tv_district.setVisibility(View.VISIBLE);
                    // Without a chosen street the tab keeps its hint, and it is still marked as
                    // the active level.
                    if (regionStreet != null) {
                        tv_street.setText(regionStreet.getName());
                    }
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_street.setVisibility(View.VISIBLE);
                    if (regionListAdapter == null) {
                        regionListAdapter = new RegionListAdapter(mContext, regionList);
                        regionListAdapter.setListener(onRegionListener);
                    } else {
                        regionListAdapter.setData(regionList);
                    }
                    lv_region.setAdapter(regionListAdapter);
                }
            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /************************************************** 注册事件 **************************************************/

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // headList is null when no response has come back yet; the user is then sent to the
            // edit screen to create a header.
            if (viewId == R.id.tv_invoice_head || viewId == R.id.rl_invoice_head) {
                if (headList == null) {
                    Intent intent = new Intent(mContext, InvoiceHeadEditActivity.class);
                    startActivity(intent);
                } else {
                    showDialogHeadList();
                }
            } else if (viewId == R.id.btn_submit) {
                if (invoiceMaterial.equals("paper")) {
                    _requestExpressPrice();
                } else {
                    _requestInvoiceCreate();
                }
            } else if (viewId == R.id.tv_peper) {
                invoiceMaterial = "paper";
                ll_paper_info.setVisibility(View.VISIBLE);
                ll_intenet_info.setVisibility(View.GONE);
                tv_peper.setBackgroundResource(R.drawable.bg_invoice_type_bar_selected);
                tv_peper.setTextColor(Color.parseColor("#ffffff"));
                tv_intenet.setBackgroundResource(R.drawable.bg_invoice_type_bar_un_selected);
                tv_intenet.setTextColor(Color.parseColor("#333333"));
            } else if (viewId == R.id.tv_intenet) {
                invoiceMaterial = "electronic";
                ll_paper_info.setVisibility(View.GONE);
                ll_intenet_info.setVisibility(View.VISIBLE);
                tv_peper.setBackgroundResource(R.drawable.bg_invoice_type_bar_un_selected);
                tv_peper.setTextColor(Color.parseColor("#333333"));
                tv_intenet.setBackgroundResource(R.drawable.bg_invoice_type_bar_selected);
                tv_intenet.setTextColor(Color.parseColor("#ffffff"));
            } else if (viewId == R.id.tv_invoice_help) {
                if (voInvoiceHelp != null) {
                    showDialogHelp();
                } else {
                    _requestInvoiceHelp();
                }
            } else if (viewId == R.id.tv_pcd) {
                showDialogRegion();
            } else if (viewId == R.id.tv_cancel) {
                BaseDialog.dismissDialog();
            } else if (viewId == R.id.tv_prov) {
                initRegionList("0");
                tv_prov.setTextColor(Color.parseColor("#FF472C"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (viewId == R.id.tv_city) {
                // Without a province the list is left as it is and only the colors change; the
                // district tab below behaves the same way without a city.
                if (regionProv != null) {
                    initRegionList(regionProv.getId());
                }

                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#FF472C"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (viewId == R.id.tv_district) {
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#FF472C"));
                tv_street.setTextColor(Color.parseColor("#333333"));
                if (regionCity != null) {
                    initRegionList(regionCity.getId());
                }
            } else if (viewId == R.id.tv_street) {
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#FF472C"));
                // Street rows are fetched again from the server for the chosen district.
                if (regionDistrict != null) {
                    _requestStreetList(regionDistrict.getId());
                }

            }
        }
    };

    //地区点击事件
    private OnRegionListener onRegionListener = new OnRegionListener() {
        // Level strings "1" to "4" map to 0 to 3; any other level leaves num at -1, which matches
        // no case, so the tap is ignored.
        @Override
        public void onRegionSelect(int position, Region _region) {
            String level = _region.getLevel();
            int num = -1;
            switch (level) {
                case "1":
                    num = 0;
                    break;
                case "2":
                    num = 1;
                    break;
                case "3":
                    num = 2;
                    break;
                case "4":
                    num = 3;
                    break;
            }
            switch (num) {
                case 0:
                    // Choosing a province stores it, loads its cities and clears city, district
                    // and street together with their text, so a city from another province cannot
                    // remain; the city tab becomes the active one.
                    regionProv = _region;
                    tv_prov.setText(regionProv.getName());
                    initRegionList(_region.getId());
                    regionListAdapter.setCurrent(regionProv);
                    regionCity = null;
                    tv_city.setText("");
                    regionDistrict = null;
                    tv_district.setText("");
                    regionStreet = null;
                    tv_street.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setVisibility(View.INVISIBLE);
                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Choosing a city loads its districts and clears district and street the same
                    // way, making the district tab active.
                    regionCity = _region;
                    tv_city.setText(regionCity.getName());
                    initRegionList(_region.getId());
                    regionListAdapter.setCurrent(regionCity);
                    regionDistrict = null;
                    tv_district.setText("");
                    regionStreet = null;
                    tv_street.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setVisibility(View.VISIBLE);
                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    // Choosing a district clears the street; the street list and the street tab
                    // are then set up in the _requestStreetList callback.
                    regionDistrict = _region;
                    tv_district.setText(regionDistrict.getName());
                    regionStreet = null;
                    tv_street.setText("");
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));

                    _requestStreetList(_region.getId());
                    break;
                case 3:
                    // Only this step writes tv_pcd and closes the dialog, so leaving before a
                    // street is chosen keeps the old region text.
                    regionStreet = _region;
                    tv_street.setText(regionStreet.getName());
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    // The last step writes the full region as one unseparated string. For example,
                    // province "A", city "B", district "C" and street "D" give "ABCD". This text
                    // is what gets sent as region.
                    tv_pcd.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName() + regionStreet.getName());
                    BaseDialog.dismissDialog();
                    break;
            }

        }
    };

    //发票抬头
    private OnInvoiceHeadListener onHeadListener = new OnInvoiceHeadListener() {

        @Override
        public void onSelectInvoiceHead(int index, VoInvoiceHead head) {
            selectHead = head;
            if (chooseHeadAdapter != null) {
                chooseHeadAdapter.setCurrent(selectHead);
            }
            showSelectHead();
            BaseDialog.dismissDialog();
        }

        @Override
        public void onInvoiceHeadEdit(int index, VoInvoiceHead head) {

        }

        @Override
        public void onInvoiceHeadDelete(int index, VoInvoiceHead head) {

        }
    };

    /************************************************** 辅助类 **************************************************/
    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * 注册广播接收器
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        if (localMsgBroadcastReceiver == null) {
            localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_HEAD_ADD);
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

    /**
     * Unregisters the receiver that was registered on the first resume, before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(localMsgBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * On UPDATE_HEAD_ADD it shows the new header's values from the extras at once, then reloads
     * the list so that selectHead becomes the matching header object. Any other action is ignored.
     */
    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case UPDATE_HEAD_ADD: {
                    LogUtil.e("广播：", intent.getAction());
                    // Registered without a handler, onReceive already runs on the main thread, so
                    // runOnUiThread runs the update at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //界面更新回调
                            if (intent != null) {
                                //发票抬头更新
                                String headId = intent.getStringExtra("id");
                                String headType = intent.getStringExtra("headType");
                                String headTypeName = intent.getStringExtra("headTypeName");
                                String headName = intent.getStringExtra("headName");
                                String dutyParagraph = intent.getStringExtra("dutyParagraph");
                                tv_invoice_head.setVisibility(View.GONE);
                                rl_invoice_head.setVisibility(View.VISIBLE);
                                tv_head_type.setText(headTypeName);
                                tv_headname.setText(headName);
                                if (!TextUtils.isEmpty(headType) && headType.equals("company")) {
                                    tv_sbh.setText("纳税人识别号：" + dutyParagraph);
                                    tv_sbh.setVisibility(View.VISIBLE);
                                } else {
                                    tv_sbh.setText("");
                                    tv_sbh.setVisibility(View.GONE);
                                }
                                // The reload picks the header with this id. If the id is not in
                                // the list, onFinish shows the old selectHead again, replacing the
                                // values shown from the broadcast.
                                _requestInvoiceHeadList(headId);
                            }
                        }
                    });

                    break;
                }

                default: {
                }
            }
        }
    }
}
