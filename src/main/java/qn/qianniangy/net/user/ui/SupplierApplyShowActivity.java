/*
 * Shows one supplier application as a read-only page of four stacked sections, with a tab bar that
 * both follows and drives the scroll position. initViews binds the views, highlights the first
 * tab, shows placeholder images and then requests the application. On success, the returned
 * VoSupplierApply is kept in vo, and initData copies its fields into the text views, loads three
 * remote images and fills the product grid. Tab clicks scroll to a section's top, while
 * onScrollChanged picks the tab whose section range holds the current offset; both use the same
 * section tops minus headHeight. Tapping an image opens a one-image preview once vo is loaded, and
 * the submit button replaces this page with SupplierApplyActivity.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.MyScrollView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.SupplierProductAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespSupplierApply;
import qn.qianniangy.net.user.entity.VoSupplierApply;
import qn.qianniangy.net.user.entity.VoSupplierProduct;
import qn.qianniangy.net.user.listener.OnSupplierProductListener;

/**
 * 供应商申请
 */
public class SupplierApplyShowActivity extends BaseActivity implements MyScrollView.ScrollViewListener {

    private static final String TAG = "plugin-user:SupplierApplyShowActivity";

    /**
     * Subtracted from every section top before scrolling to it or comparing against it. initViews
     * sets it from 0 dp, so the tab targets and scroll ranges are the section tops shifted by the
     * pixel value of 0 dp.
     */
    int headHeight = 0;

    private FullGridView gv_goods;

    private MyScrollView tv_myScrollView;

    /**
     * These four sections must sit top to bottom in this order, because onScrollChanged treats
     * their tops as increasing bounds of consecutive ranges.
     */
    private LinearLayout ll_info_content;       //信息页面
    private LinearLayout ll_shengchan_content;  //生产页面
    private LinearLayout ll_gaikuo_content;     //概括页面
    private LinearLayout ll_upload_content;     //上传页面

    /**
     * Each tab pairs with the content section on the same row of this list and has an indicator
     * image plus a label, which the Tab*Color methods toggle.
     */
    private LinearLayout ll_ticket_tab;         //信息tab
    private LinearLayout ll_dealWith_tab;       //生产
    private LinearLayout ll_overInfo_tab;       //概括
    private LinearLayout ll_comment_tab;        //上传

    private ImageView iv_ticket_tab;
    private TextView tv_ticket_tab;
    private ImageView iv_dealWith_tab;
    private TextView tv_dealWith_tab;
    private ImageView iv_overInfo_tab;
    private TextView tv_overInfo_tab;
    private ImageView iv_comment_tab;
    private TextView tv_comment_tab;

    // 基本信息
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_found_time;
    private TextView tv_tel;
    private TextView tv_owner_name;
    private TextView tv_owner_tel;
    private TextView tv_contacts_name;
    private TextView tv_contacts_tel;
    private TextView tv_website;
    private TextView tv_email;

    // 生产/销售/服务信息
    private TextView tv_monthly_supply;
    private TextView tv_lead_time;
    private TextView tv_operate_model;
    private TextView tv_sale_model;
    private TextView tv_remarks;

    // 主营产品信息
    private TextView tv_produce_ratio;
    private TextView tv_selling_point;
    private TextView tv_advantage;
    private TextView tv_poclear;
    private TextView tv_other;

    // 企业概况
    private TextView tv_capital;
    private TextView tv_area;
    private TextView tv_company_status;
    private TextView tv_product_service;
    private TextView tv_device_craft;

    // 图片页面
    private SelectableRoundedImageView iv_license;
    private SelectableRoundedImageView iv_factory_area;
    private SelectableRoundedImageView iv_operate_area;

    /**
     * Starts empty and is replaced outright by vo.getProducts() in initData, which may hand back
     * null; the adapter is only built for a non-empty list.
     */
    private List<VoSupplierProduct> productList = new ArrayList<>();
    private SupplierProductAdapter productAdapter;
    /**
     * Null until a response carrying data arrives, so the image click branches check it before
     * reading any path.
     */
    private VoSupplierApply vo;

    // 商品事件
    private OnSupplierProductListener productListener = new OnSupplierProductListener() {
        @Override
        public void onProductClick(int position, VoSupplierProduct product) {

        }

        @Override
        public void onProductDelete(int position, VoSupplierProduct product) {

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplier_apply_show;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "供货商详情");

        headHeight = DensityUtil.dip2px(mContext, 0);

        // The submit button shares the single onClickListener, which dispatches on view id.
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        tv_myScrollView = (MyScrollView) findViewById(R.id.tv_myScrollView);
        ll_info_content = (LinearLayout) findViewById(R.id.ll_info_content);
        ll_shengchan_content = (LinearLayout) findViewById(R.id.ll_shengchan_content);
        ll_gaikuo_content = (LinearLayout) findViewById(R.id.ll_gaikuo_content);
        ll_upload_content = (LinearLayout) findViewById(R.id.ll_upload_content);

        ll_ticket_tab = (LinearLayout) findViewById(R.id.ll_ticket_tab);
        ll_dealWith_tab = (LinearLayout) findViewById(R.id.ll_dealWith_tab);
        ll_overInfo_tab = (LinearLayout) findViewById(R.id.ll_overInfo_tab);
        ll_comment_tab = (LinearLayout) findViewById(R.id.ll_comment_tab);

        iv_ticket_tab = (ImageView) findViewById(R.id.iv_ticket_tab);
        tv_ticket_tab = (TextView) findViewById(R.id.tv_ticket_tab);
        iv_dealWith_tab = (ImageView) findViewById(R.id.iv_dealWith_tab);
        tv_dealWith_tab = (TextView) findViewById(R.id.tv_dealWith_tab);
        iv_overInfo_tab = (ImageView) findViewById(R.id.iv_overInfo_tab);
        tv_overInfo_tab = (TextView) findViewById(R.id.tv_overInfo_tab);
        iv_comment_tab = (ImageView) findViewById(R.id.iv_comment_tab);
        tv_comment_tab = (TextView) findViewById(R.id.tv_comment_tab);

        ll_ticket_tab.setOnClickListener(onClickListener);
        ll_dealWith_tab.setOnClickListener(onClickListener);
        ll_overInfo_tab.setOnClickListener(onClickListener);
        ll_comment_tab.setOnClickListener(onClickListener);

        // Highlights the first tab before any scrolling, matching the initial scroll offset of 0.
        TicketTabColor();

        // The scroll listener is attached only after the info section has been laid out, so
        // onScrollChanged compares against measured section tops rather than the zeros views
        // report before layout; the callback also runs on later layouts and sets the same listener
        // again.
        ll_info_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_myScrollView.setScrollViewListener(SupplierApplyShowActivity.this);
            }
        });

        // 图片
        iv_license = (SelectableRoundedImageView) findViewById(R.id.iv_license);
        iv_factory_area = (SelectableRoundedImageView) findViewById(R.id.iv_factory_area);
        iv_operate_area = (SelectableRoundedImageView) findViewById(R.id.iv_operate_area);

        iv_license.setOnClickListener(onClickListener);
        iv_factory_area.setOnClickListener(onClickListener);
        iv_operate_area.setOnClickListener(onClickListener);

        // Placeholders stay until initData replaces them with remote images; taps before then
        // return early because vo is still null.
        ImageTool.loadLoalImage(mContext, iv_license, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_factory_area, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_operate_area, R.drawable.ic_pic_add);

        // Must run before the request, since initData writes into the text views and grid bound
        // here.
        initFormView();

        _requestSupplierApply();
    }

    /**
     * Binds the form text views and the product grid; the grid gets a transparent cache hint and
     * selector so touched cells draw no highlight.
     */
    private void initFormView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_found_time = (TextView) findViewById(R.id.tv_found_time);

        tv_address.setOnClickListener(onClickListener);
        tv_found_time.setOnClickListener(onClickListener);

        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_owner_name = (TextView) findViewById(R.id.tv_owner_name);
        tv_owner_tel = (TextView) findViewById(R.id.tv_owner_tel);
        tv_contacts_name = (TextView) findViewById(R.id.tv_contacts_name);
        tv_contacts_tel = (TextView) findViewById(R.id.tv_contacts_tel);
        tv_website = (TextView) findViewById(R.id.tv_website);
        tv_email = (TextView) findViewById(R.id.tv_email);

        tv_monthly_supply = (TextView) findViewById(R.id.tv_monthly_supply);
        tv_lead_time = (TextView) findViewById(R.id.tv_lead_time);
        tv_operate_model = (TextView) findViewById(R.id.tv_operate_model);
        tv_sale_model = (TextView) findViewById(R.id.tv_sale_model);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);

        tv_produce_ratio = (TextView) findViewById(R.id.tv_produce_ratio);
        tv_selling_point = (TextView) findViewById(R.id.tv_selling_point);
        tv_advantage = (TextView) findViewById(R.id.tv_advantage);
        tv_poclear = (TextView) findViewById(R.id.tv_poclear);
        tv_other = (TextView) findViewById(R.id.tv_other);

        tv_capital = (TextView) findViewById(R.id.tv_capital);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_company_status = (TextView) findViewById(R.id.tv_company_status);
        tv_product_service = (TextView) findViewById(R.id.tv_product_service);
        tv_device_craft = (TextView) findViewById(R.id.tv_device_craft);

        findViewById(R.id.tv_goods_add).setOnClickListener(onClickListener);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Requires vo to be non-null; it is only called from onSuccess after both null checks. Each
     * getter's value goes straight into its text view, and each image is loaded from the OSS base
     * URL combined with the stored path.
     */
    private void initData(){
        tv_name.setText(vo.getName());
        tv_address.setText(vo.getAddress());
        tv_tel.setText(vo.getTel());
        tv_owner_name.setText(vo.getOwnerName());
        tv_owner_tel.setText(vo.getOwnerTel());
        tv_contacts_name.setText(vo.getContactsName());
        tv_contacts_tel.setText(vo.getContactsTel());
        tv_website.setText(vo.getWebsite());
        tv_email.setText(vo.getEmail());
        tv_found_time.setText(vo.getFoundTime());
        tv_monthly_supply.setText(vo.getMonthlySupply());
        tv_lead_time.setText(vo.getLeadTime());
        tv_operate_model.setText(vo.getOperateModel());
        tv_sale_model.setText(vo.getSaleModel());
        tv_remarks.setText(vo.getRemarks());
        tv_produce_ratio.setText(vo.getProduceRatio());
        tv_selling_point.setText(vo.getSellingPoint());
        tv_advantage.setText(vo.getAdvantage());
        tv_poclear.setText(vo.getPoclear());
        tv_other.setText(vo.getOther());
        tv_capital.setText(vo.getCapital());
        tv_area.setText(vo.getArea());
        tv_company_status.setText(vo.getCompanyStatus());
        tv_product_service.setText(vo.getProductService());
        tv_device_craft.setText(vo.getDeviceCraft());

        ImageTool.loadRemoteImage(mContext, iv_license, ConfigPrefs.getOssUrl(), vo.getLicense());
        ImageTool.loadRemoteImage(mContext, iv_factory_area, ConfigPrefs.getOssUrl(), vo.getFactoryArea());
        ImageTool.loadRemoteImage(mContext, iv_operate_area, ConfigPrefs.getOssUrl(), vo.getOperateArea());

        // The whole list reference is swapped for the response's list, so productList and the
        // adapter share one list.
        productList = vo.getProducts();

        // A null or empty list hides the grid entirely (GONE, taking no space) instead of showing
        // an empty area.
        if ((productList != null) && (productList.size() > 0)) {
            productAdapter = new SupplierProductAdapter(mContext, productList, false);
            productAdapter.setListener(productListener);
            gv_goods.setAdapter(productAdapter);
            gv_goods.setVisibility(View.VISIBLE);
        }else{
            gv_goods.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the current supplier application. onStart and onFinish bracket the call with a
     * loading dialog, and only onSuccess updates the page.
     */
    private void _requestSupplierApply(){
        ApiImpl.getSupplierInfo(mContext, false, new ApiCallBack<RespSupplierApply>() {
            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespSupplierApply apply) {
                // A null response and a response without data show the same toast; in either case
                // vo ends up null, so image taps stay inert.
                if(apply == null){
                    BaseToast.showToast(mContext, "获取供货商申请信息失败");
                }else{
                    vo = apply.getData();
                    if(vo == null){
                        BaseToast.showToast(mContext, "获取供货商申请信息失败");
                    }else{
                        initData();
                    }
                }
            }

            @Override
            public void onUpProgress(long total, long current, float networkSpeedKb, long networkSpeed) {

            }

            // Failure codes get no message or retry here.
            @Override
            public void onFail(int ret_code) {

            }

            @Override
            public void onHandle(RespSupplierApply apply, int ret_code) {

            }
        });
    }

    /**
     * Opens PreviewActivity with a one-entry list, so currentPosition 0 selects the only image;
     * the OSS base URL is passed as well under "ossUrl".
     */
    private void startPreview(String url){
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(url);
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("ossUrl",          ConfigPrefs.getOssUrl());
        intent.putExtra("urls",            imgs);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    /**
     * Maps the vertical offset y onto four consecutive ranges bounded by the section tops minus
     * headHeight. The ranges cover every y, so some tab is always highlighted.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example with section tops 800, 1500 and 2300 and headHeight 0: y=300 selects the info
        // tab, y=900 the production tab, y=1500 the overview tab, and y=2300 or more the upload
        // tab.
        if (y < ll_shengchan_content.getTop() - headHeight) {
            TicketTabColor();
        } else if (y >= ll_shengchan_content.getTop() - headHeight && y < ll_gaikuo_content.getTop() - headHeight) {
            TabDealWithColor();
        } else if (y >= ll_gaikuo_content.getTop() - headHeight && y < ll_upload_content.getTop() - headHeight) {
            TabOverInfoColor();
        } else if (y >= ll_upload_content.getTop() - headHeight) {
            TabCommentColor();
        }
    }

    /**
     * Highlights only the upload tab. Each Tab*Color method shows one indicator and colours its
     * label cr_red_dark, while the other three indicators go INVISIBLE (keeping their space, so
     * the bar does not shift) and their labels revert to cr_black.
     */
    private void TabCommentColor(){
        iv_ticket_tab.setVisibility(View.INVISIBLE);
        tv_ticket_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_dealWith_tab.setVisibility(View.INVISIBLE);
        tv_dealWith_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_overInfo_tab.setVisibility(View.INVISIBLE);
        tv_overInfo_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_comment_tab.setVisibility(View.VISIBLE);
        tv_comment_tab.setTextColor(getResources().getColor(R.color.cr_red_dark));
    }

    /**
     * Highlights only the overview tab, resetting the other three.
     */
    private void TabOverInfoColor(){
        iv_ticket_tab.setVisibility(View.INVISIBLE);
        tv_ticket_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_dealWith_tab.setVisibility(View.INVISIBLE);
        tv_dealWith_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_overInfo_tab.setVisibility(View.VISIBLE);
        tv_overInfo_tab.setTextColor(getResources().getColor(R.color.cr_red_dark));
        iv_comment_tab.setVisibility(View.INVISIBLE);
        tv_comment_tab.setTextColor(getResources().getColor(R.color.cr_black));
    }

    /**
     * Highlights only the production tab, resetting the other three.
     */
    private void TabDealWithColor(){
        iv_ticket_tab.setVisibility(View.INVISIBLE);
        tv_ticket_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_dealWith_tab.setVisibility(View.VISIBLE);
        tv_dealWith_tab.setTextColor(getResources().getColor(R.color.cr_red_dark));
        iv_overInfo_tab.setVisibility(View.INVISIBLE);
        tv_overInfo_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_comment_tab.setVisibility(View.INVISIBLE);
        tv_comment_tab.setTextColor(getResources().getColor(R.color.cr_black));
    }

    /**
     * Highlights only the info tab, resetting the other three.
     */
    private void TicketTabColor(){
        iv_ticket_tab.setVisibility(View.VISIBLE);
        tv_ticket_tab.setTextColor(getResources().getColor(R.color.cr_red_dark));
        iv_dealWith_tab.setVisibility(View.INVISIBLE);
        tv_dealWith_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_overInfo_tab.setVisibility(View.INVISIBLE);
        tv_overInfo_tab.setTextColor(getResources().getColor(R.color.cr_black));
        iv_comment_tab.setVisibility(View.INVISIBLE);
        tv_comment_tab.setTextColor(getResources().getColor(R.color.cr_black));
    }

    /**
     * One listener serves the tabs, the submit button and the three images, dispatching on the
     * clicked view's id; ids not matched by any branch fall through with no effect.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ll_ticket_tab) {
                // The first tab scrolls to 0 rather than to the info section's top.
                tv_myScrollView.smoothScrollTo(0, 0);
                // The colour is set at once; as the smooth scroll runs, onScrollChanged recomputes
                // the highlight from each intermediate offset.
                TicketTabColor();

            } else if (viewId == R.id.ll_dealWith_tab) {
                // Uses the same bound as onScrollChanged, so the scroll lands exactly where the
                // production range begins.
                tv_myScrollView.smoothScrollTo(0, ll_shengchan_content.getTop() - headHeight);
                TabDealWithColor();

            } else if (viewId == R.id.ll_overInfo_tab) {
                tv_myScrollView.smoothScrollTo(0, ll_gaikuo_content.getTop() - headHeight);
                TabOverInfoColor();

            } else if (viewId == R.id.ll_comment_tab) {
                tv_myScrollView.smoothScrollTo(0, ll_upload_content.getTop() - headHeight);
                TabCommentColor();

            } else if (viewId == R.id.btn_submit) {
                // Opens the application form and finishes this page, so pressing back from the
                // form does not return here.
                Intent intent = new Intent(mContext, SupplierApplyActivity.class);
                startActivity(intent);
                finish();

            } else if (viewId == R.id.iv_license) {
                // Before the response arrives there is no path to preview, so the tap is ignored.
                if (SupplierApplyShowActivity.this.vo == null) {
                    return;
                }
                String ossFile = SupplierApplyShowActivity.this.vo.getLicense();
                // A path starting with exactly "http" or "HTTP" is used as is; anything else is
                // appended to the OSS base URL. For example, "lic/a.jpg" becomes the base URL
                // followed by "lic/a.jpg".
                String url = "";
                if (ossFile.startsWith("http") || ossFile.startsWith("HTTP")) {
                    url = ossFile;
                } else {
                    url = ConfigPrefs.getOssUrl() + ossFile;
                }
                startPreview(url);
            } else if (viewId == R.id.iv_factory_area) {
                // Same guard and URL rule as the licence image, applied to the factory area path.
                if(vo == null){
                    return;
                }
                String ossFile = SupplierApplyShowActivity.this.vo.getFactoryArea();
                String url = "";
                if (ossFile.startsWith("http") || ossFile.startsWith("HTTP")) {
                    url = ossFile;
                } else {
                    url = ConfigPrefs.getOssUrl() + ossFile;
                }
                startPreview(url);
            } else if (viewId == R.id.iv_operate_area) {
                // Same guard and URL rule, applied to the operating area path.
                if(vo == null){
                    return;
                }
                String ossFile = SupplierApplyShowActivity.this.vo.getOperateArea();
                String url = "";
                if (ossFile.startsWith("http") || ossFile.startsWith("HTTP")) {
                    url = ossFile;
                } else {
                    url = ConfigPrefs.getOssUrl() + ossFile;
                }
                startPreview(url);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume here is paired with UmApp.onPause in onPause, each called after the
        // superclass method.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
