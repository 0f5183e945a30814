/*
 * Collects a supplier application across four stacked form sections, with a tab row that scrolls
 * to each section and re-highlights as the user scrolls. Three qualification photos are picked,
 * uploaded one at a time, and the returned URLs are kept in license, factory_area and
 * operate_area; photoTag, set before the picker opens, decides which slot a result fills. Products
 * are added or edited in SupportApplyAddGoodsActivity and come back through onActivityResult into
 * productList. The registered address is built in a bottom dialog that walks province, city and
 * district from the local region database, then streets from the network, keeping the chain in
 * regionProv to regionStreet. Submitting checks the required fields in a fixed order and sends
 * everything, with productList as JSON, to ApiImpl.submitSupplierApply.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.MyScrollView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.RegionListAdapter;
import qn.qianniangy.net.user.adapter.SupplierProductAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespStreetList;
import qn.qianniangy.net.user.entity.VoStreet;
import qn.qianniangy.net.user.entity.VoSupplierProduct;
import qn.qianniangy.net.user.listener.OnRegionListener;
import qn.qianniangy.net.user.listener.OnSupplierProductListener;

/**
 * description: 供货商申请
 */
public class SupplierApplyActivity extends BaseActivity implements MyScrollView.ScrollViewListener {

    private static final String TAG = "plugin-user:SupplierApplyActivity";

    //营业执照
    private String license = "";
    //产品加工厂
    private String factory_area = "";
    //经营场所
    private String operate_area = "";

    /**
     * 选择照片标识 1：营业执照、2：产品加工厂、3：经营场所
     */
    private int photoTag = 1;

    //表单 信息
    private MyScrollView tv_myScrollView; //滚动view
    /**
     * The four content sections stacked in the scroll view; the getTop() values of the last three
     * are the scroll targets for the tabs and the thresholds in onScrollChanged.
     */
    private LinearLayout ll_info_content; //账号信息内容
    private LinearLayout ll_shengchan_content; //经营范围
    private LinearLayout ll_gaikuo_content; //企业简介
    private LinearLayout ll_upload_content;//资质证明
    /**
     * Tab headers; clicking one scrolls to its section through onClickListener and calls the
     * matching *Color method.
     */
    private LinearLayout ll_ticket_tab;//账号信息TAB
    private LinearLayout ll_dealWith_tab;//经营范围TAB
    private LinearLayout ll_overInfo_tab;//企业简介TAB
    private LinearLayout ll_comment_tab;//资质证明TAB
    /**
     * Each tab pairs an indicator image with a label; the four *Color methods keep exactly one
     * indicator visible and one label in the highlight color.
     */
    private ImageView iv_ticket_tab;
    private TextView tv_ticket_tab;
    private ImageView iv_dealWith_tab;
    private TextView tv_dealWith_tab;
    private ImageView iv_overInfo_tab;
    private TextView tv_overInfo_tab;
    private ImageView iv_comment_tab;
    private TextView tv_comment_tab;
    /**
     * Pixel offset subtracted from every section top for both scrolling and tab detection;
     * initViews sets it from 0 dp, so it is 0 px and targets equal the section tops.
     */
    int headHeight = 0;

    /*
     * 表单
     * */
    //供货商名称
    private InputEditText edit_name;
    //注册地址
    private TextView tv_address;
    //成立时间
    private TextView tv_found_time;
    //联系电话
    private InputEditText edit_tel;
    //法人代表
    private InputEditText edit_owner_name;
    //法人电话
    private InputEditText edit_owner_tel;
    //联系人
    private InputEditText edit_contacts_name;
    //联系电话
    private InputEditText edit_contacts_tel;
    //公司网址
    private InputEditText edit_website;
    //电子邮箱
    private InputEditText edit_email;
    //月货源量
    private InputEditText edit_monthly_supply;
    //供应周期
    private InputEditText edit_lead_time;
    //经营模式
    private InputEditText edit_operate_model;
    //销售方式
    private InputEditText edit_sale_model;
    //备注
    private InputEditText edit_remarks;
    //生产比例
    private InputEditText edit_produce_ratio;
    //产品卖点
    private InputEditText edit_selling_point;
    //产品优势
    private InputEditText edit_advantage;
    //质检情况
    private InputEditText edit_poclear;
    //其他
    private InputEditText edit_other;
    //注册资本
    private InputEditText edit_capital;
    //厂房面积
    private InputEditText edit_area;
    //公司现状
    private InputEditText edit_company_status;
    //产品服务
    private InputEditText edit_product_service;
    //设备与工艺
    private InputEditText edit_device_craft;

    //供应产品
    private FullGridView gv_goods;
    /**
     * Created in initFormView over productList, but only attached to gv_goods in onActivityResult,
     * so the grid shows nothing until the first product result arrives.
     */
    private SupplierProductAdapter productAdapter;
    /**
     * Products in display order; indexes here are the positions passed to and from the editor
     * activity, and submission requires at least one entry.
     */
    private List<VoSupplierProduct> productList = new ArrayList<>();

    /**
     * 营业执照
     */
    private SelectableRoundedImageView iv_license;
    /**
     * Made visible only when an upload for this slot succeeds; clicking it empties license and
     * restores the add placeholder.
     */
    private ImageView iv_license_delete;//删除

    /**
     * 产品加工厂
     */
    private SelectableRoundedImageView iv_factory_area;
    /**
     * Shown after a successful factory photo upload; clicking it empties factory_area.
     */
    private ImageView iv_factory_area_delete;//删除

    /**
     * 经营场所
     */
    private SelectableRoundedImageView iv_operate_area;
    /**
     * Shown after a successful operating-site photo upload; clicking it empties operate_area.
     */
    private ImageView iv_operate_area_delete;//删除

    //日期控件
    private CustomDatePicker customDatePicker;
    /**
     * Creation time formatted as "yyyy-MM-dd HH:mm"; it is the latest date the picker allows and
     * the date it opens on when no founding date is set.
     */
    private String now;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplier_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Wires the title back button, the submit button, the tab row and the three photo slots, then
     * hands the text fields and the date picker to initFormView.
     */
    @Override
    protected void initViews() {
        setTitle(true, "供货商申请");
        // The title-bar back arrow goes through the same confirmation as the hardware back key in
        // onKeyDown, so leaving always asks first.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExitEdit();
            }
        });
        // dip2px of 0 dp returns 0 px, so no header offset is applied to scroll positions.
        headHeight = DensityUtil.dip2px(mContext, 0);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        tv_myScrollView = findViewById(R.id.tv_myScrollView);
        ll_info_content = findViewById(R.id.ll_info_content);
        ll_shengchan_content = findViewById(R.id.ll_shengchan_content);
        ll_gaikuo_content = findViewById(R.id.ll_gaikuo_content);
        ll_upload_content = findViewById(R.id.ll_upload_content);

        ll_ticket_tab = findViewById(R.id.ll_ticket_tab);
        ll_dealWith_tab = findViewById(R.id.ll_dealWith_tab);
        ll_overInfo_tab = findViewById(R.id.ll_overInfo_tab);
        ll_comment_tab = findViewById(R.id.ll_comment_tab);

        iv_ticket_tab = findViewById(R.id.iv_ticket_tab);
        tv_ticket_tab = findViewById(R.id.tv_ticket_tab);
        iv_dealWith_tab = findViewById(R.id.iv_dealWith_tab);
        tv_dealWith_tab = findViewById(R.id.tv_dealWith_tab);
        iv_overInfo_tab = findViewById(R.id.iv_overInfo_tab);
        tv_overInfo_tab = findViewById(R.id.tv_overInfo_tab);
        iv_comment_tab = findViewById(R.id.iv_comment_tab);
        tv_comment_tab = findViewById(R.id.tv_comment_tab);

        ll_ticket_tab.setOnClickListener(onClickListener);
        ll_dealWith_tab.setOnClickListener(onClickListener);
        ll_overInfo_tab.setOnClickListener(onClickListener);
        ll_comment_tab.setOnClickListener(onClickListener);

        // The view starts scrolled to the top, so the first tab is highlighted before any scroll
        // event arrives.
        TicketTabColor();

        // The scroll listener is set from a global-layout callback so that onScrollChanged reads
        // section tops from a finished layout; the callback is never removed and sets the same
        // listener again on each later layout pass.
        ll_info_content.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_myScrollView.setScrollViewListener(SupplierApplyActivity.this);
                    }
                });

        iv_license = findViewById(R.id.iv_license);
        iv_factory_area = findViewById(R.id.iv_factory_area);
        iv_operate_area = findViewById(R.id.iv_operate_area);
        iv_license_delete = findViewById(R.id.iv_license_delete);
        iv_factory_area_delete = findViewById(R.id.iv_factory_area_delete);
        iv_operate_area_delete = findViewById(R.id.iv_operate_area_delete);

        iv_license.setOnClickListener(onClickListener);
        iv_factory_area.setOnClickListener(onClickListener);
        iv_operate_area.setOnClickListener(onClickListener);
        iv_license_delete.setOnClickListener(onClickListener);
        iv_factory_area_delete.setOnClickListener(onClickListener);
        iv_operate_area_delete.setOnClickListener(onClickListener);

        // Each photo slot starts with the add placeholder; while its URL field is empty a click
        // opens the picker instead of a preview.
        ImageTool.loadLoalImage(mContext, iv_license, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_factory_area, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_operate_area, R.drawable.ic_pic_add);

        initFormView();
    }

    /**
     * Binds every text field, the product grid and the founding-date picker; it runs once from
     * initViews after the tab and photo views are bound.
     */
    private void initFormView() {
        edit_name = findViewById(R.id.edit_name);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setOnClickListener(onClickListener);
        tv_found_time = findViewById(R.id.tv_found_time);
        tv_found_time.setOnClickListener(onClickListener);
        edit_tel = findViewById(R.id.edit_tel);
        edit_owner_name = findViewById(R.id.edit_owner_name);
        edit_owner_tel = findViewById(R.id.edit_owner_tel);
        edit_contacts_name = findViewById(R.id.edit_contacts_name);
        edit_contacts_tel = findViewById(R.id.edit_contacts_tel);

        edit_website = findViewById(R.id.edit_website);
        edit_email = findViewById(R.id.edit_email);
        edit_monthly_supply = findViewById(R.id.edit_monthly_supply);
        edit_lead_time = findViewById(R.id.edit_lead_time);
        edit_operate_model = findViewById(R.id.edit_operate_model);
        edit_sale_model = findViewById(R.id.edit_sale_model);
        edit_remarks = findViewById(R.id.edit_remarks);
        edit_produce_ratio = findViewById(R.id.edit_produce_ratio);
        edit_selling_point = findViewById(R.id.edit_selling_point);
        edit_advantage = findViewById(R.id.edit_advantage);
        edit_poclear = findViewById(R.id.edit_poclear);
        edit_other = findViewById(R.id.edit_other);
        edit_capital = findViewById(R.id.edit_capital);
        edit_area = findViewById(R.id.edit_area);
        edit_company_status = findViewById(R.id.edit_company_status);
        edit_product_service = findViewById(R.id.edit_product_service);
        edit_device_craft = findViewById(R.id.edit_device_craft);

        findViewById(R.id.tv_goods_add).setOnClickListener(onClickListener);
        gv_goods = findViewById(R.id.gv_goods);
        // Transparent cache hint and selector stop the grid from drawing a press or scroll
        // highlight behind product items.
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given productList itself; later edits to the list are still pushed with
        // setData before the grid is refreshed.
        productAdapter = new SupplierProductAdapter(mContext, productList, true);
        productAdapter.setListener(productListener);

        // Formatted with Locale.CHINA so the digits and pattern match the strings the picker
        // expects for its start and end bounds.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Picker range runs from the fixed lower bound to now, so a founding date in the future
        // cannot be chosen.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns "date time"; only the part before the space is kept, so
                // tv_found_time holds "yyyy-MM-dd" and the hour and minute are dropped.
                tv_found_time.setText(time.split(" ")[0]);
            }
        }, "1920-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * 供应产品：选择点监听
     */
    private OnSupplierProductListener productListener = new OnSupplierProductListener() {
        // Opens the product editor for an existing item with tag 1 and its position;
        // onActivityResult sees tag 1 and replaces that index instead of appending.
        @Override
        public void onProductClick(int position, VoSupplierProduct vo) {
            Intent intent = new Intent(mContext, SupportApplyAddGoodsActivity.class);
            intent.putExtra("vo", vo);
            intent.putExtra("position", position);
            intent.putExtra("tag", 1);
            startActivityForResult(intent, 888);
        }

        // Deletion is not immediate; the item is removed only if the user confirms the dialog.
        @Override
        public void onProductDelete(int position, VoSupplierProduct vo) {
            showDialogProductDelete(position);
        }
    };

    /**
     * The position is captured when the dialog opens, and confirming removes that index from
     * productList and refreshes the grid; cancelling changes nothing.
     */
    private void showDialogProductDelete(final int position) {
        BaseDialog.showDialog(mContext, null,
                "确定要删除此产品吗？", "取消", "确定",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productList.remove(position);
                        productAdapter.setData(productList);
                    }
                }, false);
    }

    /**
     * Reads each field and stops at the first required one that is empty, toasting its hint, so
     * the user sees one problem at a time in form order; then the three photo URLs and the product
     * list are checked before the request is sent.
     */
    private void _requestSubmit() {
        String name = edit_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // The field's own hint text doubles as the error message, so changing a hint in the
            // layout also changes what the user is told here.
            BaseToast.showToast(mContext, edit_name.getHint());
            return;
        }

        String address = tv_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            BaseToast.showToast(mContext, tv_address.getHint());
            return;
        }

        String tel = edit_tel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            BaseToast.showToast(mContext, edit_tel.getHint());
            return;
        }

        String owner_name = edit_owner_name.getText().toString();
        if (TextUtils.isEmpty(owner_name)) {
            BaseToast.showToast(mContext, edit_owner_name.getHint());
            return;
        }

        String owner_tel = edit_owner_tel.getText().toString();
        if (TextUtils.isEmpty(owner_tel)) {
            BaseToast.showToast(mContext, edit_owner_tel.getHint());
            return;
        }

        String contacts_name = edit_contacts_name.getText().toString();
        if (TextUtils.isEmpty(contacts_name)) {
            BaseToast.showToast(mContext, edit_contacts_name.getHint());
            return;
        }

        String contacts_tel = edit_contacts_tel.getText().toString();
        if (TextUtils.isEmpty(contacts_tel)) {
            BaseToast.showToast(mContext, edit_contacts_tel.getHint());
            return;
        }

        // Website and email are not checked and may be sent as empty strings.
        String website = edit_website.getText().toString();

        String email = edit_email.getText().toString();

        String monthly_supply = edit_monthly_supply.getText().toString();
        if (TextUtils.isEmpty(monthly_supply)) {
            BaseToast.showToast(mContext, edit_monthly_supply.getHint());
            return;
        }

        String lead_time = edit_lead_time.getText().toString();
        if (TextUtils.isEmpty(lead_time)) {
            BaseToast.showToast(mContext, edit_lead_time.getHint());
            return;
        }


        String operate_model = edit_operate_model.getText().toString();
        if (TextUtils.isEmpty(operate_model)) {
            BaseToast.showToast(mContext, edit_operate_model.getHint());
            return;
        }


        String sale_model = edit_sale_model.getText().toString();
        if (TextUtils.isEmpty(sale_model)) {
            BaseToast.showToast(mContext, edit_sale_model.getHint());
            return;
        }


        // Remarks are required here, unlike website, email, production ratio, other and
        // device/craft, which may be empty.
        String remarks = edit_remarks.getText().toString();
        if (TextUtils.isEmpty(remarks)) {
            BaseToast.showToast(mContext, edit_remarks.getHint());
            return;
        }


        // Production ratio is optional and passes through empty when left blank.
        String produce_ratio = edit_produce_ratio.getText().toString();


        String selling_point = edit_selling_point.getText().toString();
        if (TextUtils.isEmpty(selling_point)) {
            BaseToast.showToast(mContext, edit_selling_point.getHint());
            return;
        }

        String advantage = edit_advantage.getText().toString();
        if (TextUtils.isEmpty(advantage)) {
            BaseToast.showToast(mContext, edit_advantage.getHint());
            return;
        }


        String poclear = edit_poclear.getText().toString();
        if (TextUtils.isEmpty(poclear)) {
            BaseToast.showToast(mContext, edit_poclear.getHint());
            return;
        }


        // The "other" field is optional and goes through as typed, including empty.
        String other = edit_other.getText().toString();


        String capital = edit_capital.getText().toString();
        if (TextUtils.isEmpty(capital)) {
            BaseToast.showToast(mContext, edit_capital.getHint());
            return;
        }

        String area = edit_area.getText().toString();
        if (TextUtils.isEmpty(area)) {
            BaseToast.showToast(mContext, edit_area.getHint());
            return;
        }


        String found_time = tv_found_time.getText().toString();
        if (TextUtils.isEmpty(found_time)) {
            BaseToast.showToast(mContext, tv_found_time.getHint());
            return;
        }


        String company_status = edit_company_status.getText().toString();
        if (TextUtils.isEmpty(company_status)) {
            BaseToast.showToast(mContext, edit_company_status.getHint());
            return;
        }


        String product_service = edit_product_service.getText().toString();
        if (TextUtils.isEmpty(product_service)) {
            BaseToast.showToast(mContext, edit_product_service.getHint());
            return;
        }

        // Device and craft is optional; it is the last text value read before the photo checks.
        String device_craft = edit_device_craft.getText().toString();

        // These URL fields are filled only when an upload succeeds, so a photo that shows in its
        // slot but failed to upload still blocks submission here.
        if (TextUtils.isEmpty(license)) {
            BaseToast.showToast(mContext, "请上传营业执照图片");
            return;
        }

        if (TextUtils.isEmpty(factory_area)) {
            BaseToast.showToast(mContext, "请上产品加工厂图片");
            return;
        }

        if (TextUtils.isEmpty(operate_area)) {
            BaseToast.showToast(mContext, "请上传经营场所图片");
            return;
        }

        // At least one product is required; the list is serialized with Gson into a JSON array of
        // VoSupplierProduct for the request.
        if (productList == null || productList.size() == 0) {
            BaseToast.showToast(mContext, "请添加供货商产品");
            return;
        }

        //供应产品数据
        String product = new Gson().toJson(productList);

        // Every argument is a String in one long positional list, so the order here must match
        // submitSupplierApply exactly; swapping two neighbours still compiles but sends values
        // under the wrong keys.
        ApiImpl.submitSupplierApply(mContext,
                false, name, address, tel, owner_name, owner_tel, contacts_name, contacts_tel,
                website, email, capital, area, found_time, company_status, product_service, device_craft,
                monthly_supply, lead_time, operate_model, sale_model, remarks,
                produce_ratio, poclear, other, license, factory_area, operate_area,
                selling_point, advantage, product,
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        // A blocking loading dialog covers the screen while the request runs and
                        // is dismissed in onFinish.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespNoData resp) {
                        // A null response counts as failure; the screen stays open with all input
                        // intact so the user can submit again.
                        if (resp == null) {
                            BaseToast.showToast(mContext, "提交失败，未返回数据");
                            return;
                        }
                        BaseToast.showToast(mContext, "已提交申请");
                        // Only a non-null response closes the screen, after the success toast.
                        finish();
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
                    public void onUpProgress(long prog, long count, float percent, long speed) {

                    }
                });
    }

    /**
     * 启动图片预览
     */
    private void startPreview(String url) {
        // The single URL is wrapped in a one-item list at position 0, and the OSS base URL is
        // passed along so the preview screen can resolve it.
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
        intent.putExtra("urls", list);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    // 获取选择照片结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two result paths: a picker result needs RESULT_OK and the picker request code, while a
        // product editor result is matched on result code 888, so the editor must finish with 888
        // for its data to be read.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //图片选择返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first picked item is used; the upload starts before the slot preview is
                // drawn, and photoTag decides which slot shows the local image.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    //取第一个就行
                    LocalMedia localMedia = selectList.get(0);
                    // The upload sends the local file the picker reports through
                    // GlideUtils.getLocalMediaPath, not the displayed image.
                    File newFile = new File(GlideUtils.getLocalMediaPath(localMedia));
                    _requestUpload(newFile);
                    //刷新展示
                    if (photoTag == 1) {
                        // The slot shows the local picture at once with 6-unit rounded corners,
                        // before the upload returns its URL.
                        GlideUtils.loadImageRounded(this, localMedia, iv_license, 6);
                    } else if (photoTag == 2) {
                        GlideUtils.loadImageRounded(this, localMedia, iv_factory_area, 6);
                    } else if (photoTag == 3) {
                        GlideUtils.loadImageRounded(this, localMedia, iv_operate_area, 6);
                    }
                }
            }
        } else if (resultCode == 888) {
            //产品添加or修改返回
            int tag = data.getIntExtra("tag", 0);
            // A missing "vo" extra aborts with a toast and leaves productList unchanged.
            Serializable serializableExtra = data.getSerializableExtra("vo");
            if (serializableExtra == null) {
                BaseToast.showToast(mContext, "产品编辑失败");
                return;
            }
            VoSupplierProduct vo = (VoSupplierProduct) serializableExtra;
            if (vo == null) {
                BaseToast.showToast(mContext, "产品编辑失败");
                return;
            }
            // tag 1 means an edit that overwrites the item at the returned position; any other
            // tag, including the default 0 when none is sent, appends a new product.
            if (tag == 1) {
                //修改
                int position = data.getIntExtra("position", 0);
                // A missing position extra defaults to 0, which would overwrite the first product.
                productList.set(position, vo);
            } else {
                productList.add(vo);
            }
            // setData pushes the updated list, and setAdapter attaches the adapter to the grid,
            // which is what makes the grid appear after the first added product.
            productAdapter.setData(productList);
            gv_goods.setAdapter(productAdapter);
        }
    }

    /**
     * Uploads one picked photo; on success it stores the returned URL in the slot chosen when the
     * upload began, shows that slot's delete icon and deletes the local file.
     */
    private void _requestUpload(final File uploadFile) {
        // A path that no longer exists is reported and nothing is uploaded, leaving the slot's URL
        // empty, so submit still asks for the photo.
        if (!uploadFile.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            BaseDialog.dismissDialog();
            return;
        }

        // photoTag is copied here because the user may pick for another slot before this upload
        // returns; for example, if photoTag moves from 2 to 3 meanwhile, this upload still fills
        // factory_area.
        final int uploadTag = photoTag;
        SysImpl.upload(mContext, false, uploadFile, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Any open dialog is dismissed when the upload ends, whether it succeeded or
                // failed.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespUpload resp) {
                if (resp == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload data = resp.getData();
                if (data == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                // The URL is stored as the server returns it; the slot click handlers add the OSS
                // base later if it has no http prefix.
                String ossurl = data.getUrl();
                // The returned URL goes into the slot that photoTag named when the upload started.
                if (uploadTag == 1) {
                    license = ossurl;
                    iv_license_delete.setVisibility(View.VISIBLE);
                } else if (uploadTag == 2) {
                    factory_area = ossurl;
                    iv_factory_area_delete.setVisibility(View.VISIBLE);
                } else if (uploadTag == 3) {
                    operate_area = ossurl;
                    iv_operate_area_delete.setVisibility(View.VISIBLE);
                }
                // The local file is deleted only after a successful upload; after a failure it
                // stays on disk.
                if (uploadFile.exists()) {
                    uploadFile.delete();
                }
            }

            @Override
            public void onFail(int code) {
                // On failure the slot still shows the local image, but its URL field stays as it
                // was, so submit still asks for this photo if it was empty.
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespUpload resp, int code) {

            }

            @Override
            public void onUpProgress(long prog, long count, float percent, long speed) {

            }
        });
    }

    /**
     * description:捕获返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is intercepted and consumed with true, so the screen closes
        // only through the confirmation dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming finishes the activity and discards all entered data; cancelling leaves the form
     * as it was.
     */
    private void showDialogExitEdit() {
        BaseDialog.showDialog(mContext, null,
                "确定要退出编辑吗？", "取消", "确定",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, false);
    }

    /**
     * Highlights the first tab: shows its indicator and red label and resets the other three to
     * hidden indicators and black labels.
     */
    private void TicketTabColor() {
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
     * Same pattern as TicketTabColor with the second tab highlighted.
     */
    private void TabDealWithColor() {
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
     * Same pattern with the third tab highlighted.
     */
    private void TabOverInfoColor() {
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
     * Same pattern with the fourth tab highlighted.
     */
    private void TabCommentColor() {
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
     * 地址选择 布局
     */
    private ListView lv_region;
    /**
     * These views are rebound each time showDialogRegion inflates a new dialog, so the listener
     * and list methods always write to the dialog currently shown.
     */
    private TextView tv_prov;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_street;
    /**
     * Created once on the first list load and reused across dialog openings; later loads only swap
     * its data.
     */
    private RegionListAdapter regionListAdapter;
    /**
     * Rows shown in the region list: a database query result for province, city or district, or a
     * converted street list from the network.
     */
    private List<Region> regionList = new ArrayList<>();

    //地址列表点击监听
    private OnRegionListener onRegionListener = new OnRegionListener() {
        // Maps the row's level string "1" to "4" onto province, city, district and street; any
        // other value leaves intLevel at -1 and the tap does nothing. Switching on a null String
        // throws NullPointerException.
        @Override
        public void onRegionSelect(int position, Region vo) {
            //当前数据层级（省、市、区、街道）
            String level = vo.getLevel();
            int intLevel = -1;
            switch (level) {
                case "1":
                    intLevel = 0;
                    break;
                case "2":
                    intLevel = 1;
                    break;
                case "3":
                    intLevel = 2;
                    break;
                case "4":
                    intLevel = 3;
                    break;
            }
            switch (intLevel) {
                case 0:
                    //当前是省
                    regionProv = vo;
                    tv_prov.setText(regionProv.getName());
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionProv);
                    //清空市、区、街道槽
                    regionCity = null;
                    tv_city.setText("");

                    regionDistrict = null;
                    tv_district.setText("");

                    regionStreet = null;
                    tv_street.setText("");

                    //省变色
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    //市变色
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setVisibility(View.VISIBLE);

                    tv_district.setVisibility(View.INVISIBLE);
                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    //当前是市
                    regionCity = vo;
                    tv_city.setText(regionCity.getName());
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionCity);
                    //清空区、街道槽
                    regionDistrict = null;
                    tv_district.setText("");
                    //街道
                    regionStreet = null;
                    tv_street.setText("");

                    //省变色
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    //市变色
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    //区变色
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setVisibility(View.VISIBLE);

                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    //当前是区
                    regionDistrict = vo;
                    tv_district.setText(regionDistrict.getName());
                    //清空街道
                    regionStreet = null;
                    tv_street.setText("");
                    //省变色
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    //市变色
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));

                    //区变色
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));

                    _requestStreetList(regionDistrict.getId());
                    break;
                case 3:
                    //当前是街道
                    regionStreet = vo;
                    tv_street.setText(regionStreet.getName());
                    //省变色
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    //市变色
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    //区变色
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    //街道变色
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    //关闭区域选择
                    tv_address.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName() + regionStreet.getName());
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };
    /**
     * The current address chain; it outlives the dialog, so reopening it after a full pick shows
     * the previous district's streets instead of starting at provinces.
     */
    private Region regionProv;
    private Region regionCity;
    private Region regionDistrict;
    private Region regionStreet;

    /**
     * description: 点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // One listener serves the form, tabs, photo slots, submit button and the views inside the
        // region dialog, dispatching on the clicked view's id.
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_ticket_tab) {
                // Each tab scrolls to its section top minus headHeight, the same values
                // onScrollChanged uses, so the highlight set here matches what the scroll listener
                // computes.
                tv_myScrollView.smoothScrollTo(0, 0);
                TicketTabColor();
            } else if (id == R.id.ll_dealWith_tab) {
                tv_myScrollView.smoothScrollTo(0, ll_shengchan_content.getTop() - headHeight);
                TabDealWithColor();
            } else if (id == R.id.ll_overInfo_tab) {
                tv_myScrollView.smoothScrollTo(0, ll_gaikuo_content.getTop() - headHeight);
                TabOverInfoColor();
            } else if (id == R.id.ll_comment_tab) {
                tv_myScrollView.smoothScrollTo(0, ll_upload_content.getTop() - headHeight);
                TabCommentColor();
            } else if (id == R.id.btn_submit) {
                //提交
                _requestSubmit();
            } else if (id == R.id.iv_license) {
                // An empty URL means no successful upload yet, so the click sets photoTag and
                // opens the picker; otherwise it previews the uploaded image.
                if (TextUtils.isEmpty(license)) {
                    //空白点击 弹框选择照片
                    photoTag = 1;
                    PictureSelectActivity.actionStart(SupplierApplyActivity.this, 1);
                } else {
                    //加载原图预览
                    if (!license.startsWith("http") && !license.startsWith("HTTP")) {
                        license = ConfigPrefs.getOssUrl() + license;
                    }
                    startPreview(license);
                }
            } else if (id == R.id.iv_factory_area) {
                if (TextUtils.isEmpty(factory_area)) {
                    //空白点击 弹框选择照片
                    photoTag = 2;
                    PictureSelectActivity.actionStart(SupplierApplyActivity.this, 1);
                } else {
                    //加载原图预览
                    if (!factory_area.startsWith("http") && !factory_area.startsWith("HTTP")) {
                        factory_area = ConfigPrefs.getOssUrl() + factory_area;
                    }
                    startPreview(factory_area);
                }
            } else if (id == R.id.iv_operate_area) {
                if (TextUtils.isEmpty(operate_area)) {
                    //空白点击 弹框选择照片
                    photoTag = 3;
                    PictureSelectActivity.actionStart(SupplierApplyActivity.this, 1);
                } else {
                    //加载原图预览
                    if (!operate_area.startsWith("http") && !operate_area.startsWith("HTTP")) {
                        operate_area = ConfigPrefs.getOssUrl() + operate_area;
                    }
                    startPreview(operate_area);
                }
            } else if (id == R.id.iv_license_delete) {
                // Clearing the URL makes the slot pick again on the next click and makes submit
                // ask for this photo.
                license = "";
                ImageTool.loadLoalImage(mContext, iv_license, R.drawable.ic_pic_add);
                iv_license_delete.setVisibility(View.INVISIBLE);
            } else if (id == R.id.iv_factory_area_delete) {
                factory_area = "";
                ImageTool.loadLoalImage(mContext, iv_factory_area, R.drawable.ic_pic_add);
                iv_factory_area_delete.setVisibility(View.INVISIBLE);
            } else if (id == R.id.iv_operate_area_delete) {
                operate_area = "";
                ImageTool.loadLoalImage(mContext, iv_operate_area, R.drawable.ic_pic_add);
                iv_operate_area_delete.setVisibility(View.INVISIBLE);
            } else if (id == R.id.tv_goods_add) {
                // Tag 0 tells onActivityResult to append the returned product.
                Intent intent = new Intent(mContext, SupportApplyAddGoodsActivity.class);
                intent.putExtra("tag", 0);
                startActivityForResult(intent, 888);
            } else if (id == R.id.tv_found_time) {
                // With no date set the picker opens on now; otherwise it opens on the current
                // text, which holds only the date part.
                if (TextUtils.isEmpty(tv_found_time.getText().toString().trim())) {
                    customDatePicker.show(now);
                } else {
                    customDatePicker.show(tv_found_time.getText().toString());
                }
            } else if (id == R.id.tv_address) {
                showDialogRegion();
            } else if (id == R.id.tv_cancel) {
                // tv_cancel is in the region dialog; it closes the dialog without touching the
                // chosen address.
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_prov) {
                // Parent id "0" queries the top level of the region table, the province list; the
                // province tab is highlighted and the others reset.
                initRegionList("0");
                //省变色
                tv_prov.setTextColor(Color.parseColor("#FF472C"));
                //市区街道颜色恢复
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (id == R.id.tv_city) {
                // Reloads the selected province's cities; with no province chosen only the colors
                // change and the list stays as it was.
                if (regionProv != null) {
                    initRegionList(regionProv.getId());
                }
                //省颜色恢复
                tv_prov.setTextColor(Color.parseColor("#333333"));
                //市变色，区街道颜色恢复
                tv_city.setTextColor(Color.parseColor("#FF472C"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (id == R.id.tv_district) {
                //省市颜色恢复
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                //街道恢复
                tv_street.setTextColor(Color.parseColor("#333333"));
                //区变色
                tv_district.setTextColor(Color.parseColor("#FF472C"));
                // Reloads the chosen city's districts from the database, which lets the user pick
                // another district.
                if (regionCity != null) {
                    //展示所有区
                    initRegionList(regionCity.getId());
                }
            } else if (id == R.id.tv_street) {
                //省市区颜色恢复
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                //街道变色
                tv_street.setTextColor(Color.parseColor("#FF472C"));
                // Re-requests the street list for the chosen district; with no district chosen
                // only the colors change.
                if (regionDistrict != null) {
                    //展示所有街道
                    _requestStreetList(regionDistrict.getId());
                }
            }
        }
    };

    /**
     * 显示区域选择弹框
     */
    private void showDialogRegion() {
        //view 初始化完毕
        View root = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);
        // A fresh dialog view is inflated on every opening, replacing lv_region and the tab views,
        // so these must be bound before any list load below writes to them.
        root.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        lv_region = root.findViewById(R.id.lv_region);
        tv_prov = root.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = root.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = root.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);
        tv_street = root.findViewById(R.id.tv_street);
        tv_street.setOnClickListener(onClickListener);
        // With a full previous chain the dialog reopens on that district's streets, and the
        // network callback refills all four tab labels; otherwise it starts from the province
        // list.
        if (regionProv != null && regionCity != null && regionDistrict != null && regionStreet != null) {
            //展示选择内容
            _requestStreetList(regionDistrict.getId());
        } else {
            //搜索省列表
            initRegionList("0");
            // initRegionList has just created or refreshed the adapter, so it exists here;
            // regionProv may be null when nothing was chosen yet.
            regionListAdapter.setCurrent(regionProv);
            tv_prov.setTextColor(Color.parseColor("#FF472C"));
            tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
            tv_city.setVisibility(View.INVISIBLE);
            tv_district.setVisibility(View.INVISIBLE);
            tv_street.setVisibility(View.INVISIBLE);
        }
        // The dialog is shown right away; a street list requested above fills in when its response
        // arrives.
        BaseDialog.showDialogBottom(mContext, root);
    }

    /**
     * description: 获取街道列表
     */
    private void _requestStreetList(String pid) {
        // Loads streets for a district id from the server; a null response or null data is ignored
        // and the current list stays.
        ApiImpl.getStreetList(mContext, false, pid, new ApiCallBack<RespStreetList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespStreetList resp) {
                if (resp == null) {
                    return;
                }
                List<VoStreet> data = resp.getData();
                if (data == null) {
                    return;
                }
                //转化接口数据为街道对象
                List<Region> streetList = new ArrayList<>();
                // Each street is copied into a Region with level "4" so onRegionSelect treats a
                // tap on it as the street step.
                for (int i = 0; i < data.size(); i++) {
                    VoStreet vo = data.get(i);
                    Region region = new Region();
                    region.setId(vo.getId());
                    region.setName(vo.getName());
                    region.setPid(vo.getPid());
                    region.setLevel("4");
                    streetList.add(region);
                }
                regionList = streetList;
                if (regionList != null) {
                    //省变色
                    tv_prov.setText(regionProv.getName());
                    tv_prov.setTextColor(Color.parseColor("#666666"));
                    tv_prov.setHintTextColor(Color.parseColor("#666666"));
                    tv_prov.setVisibility(View.VISIBLE);
                    //市变色
                    tv_city.setText(regionCity.getName());
                    tv_city.setTextColor(Color.parseColor("#666666"));
                    tv_city.setHintTextColor(Color.parseColor("#666666"));
                    tv_city.setVisibility(View.VISIBLE);
                    //区变色
                    tv_district.setText(regionDistrict.getName());
                    tv_district.setTextColor(Color.parseColor("#666666"));
                    tv_district.setHintTextColor(Color.parseColor("#666666"));
                    tv_district.setVisibility(View.VISIBLE);
                    //街道变色
                    if (regionStreet != null) {
                        tv_street.setText(regionStreet.getName());
                    }
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_street.setVisibility(View.VISIBLE);

                    // The list may be the first one in this activity, so the shared adapter is
                    // created on demand just as initRegionList does.
                    if (regionListAdapter == null) {
                        regionListAdapter = new RegionListAdapter(mContext, regionList);
                        regionListAdapter.setListener(onRegionListener);
                    } else {
                        regionListAdapter.setData(regionList);
                    }
                    // Setting the adapter again is needed because lv_region may belong to a dialog
                    // inflated after the adapter was first attached.
                    lv_region.setAdapter(regionListAdapter);
                }
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespStreetList resp, int code) {

            }

            @Override
            public void onUpProgress(long prog, long count, float percent, long speed) {

            }
        });
    }

    /**
     * description: 根据父级ID，查询子级列表
     */
    private void initRegionList(String pid) {
        // Queries the local region table for children of pid and swaps them into the shared
        // adapter, creating it on first use.
        regionList = DBRegionHelper.queryRegionListByPid(pid);
        LogUtil.e("地区列表：" + regionList.size());
        if (regionList != null) {
            if (regionListAdapter == null) {
                regionListAdapter = new RegionListAdapter(mContext, regionList);
                regionListAdapter.setListener(onRegionListener);
            } else {
                regionListAdapter.setData(regionList);
            }
            // The adapter is set again because a new dialog brings a new lv_region that has none
            // yet.
            lv_region.setAdapter(regionListAdapter);
        }
    }

    /**
     * Chooses the tab from the scroll position y compared against section tops; for example, with
     * tops 800, 1500 and 2300 and headHeight 0, y 900 lies between 800 and 1500, so the second tab
     * is highlighted.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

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

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    /**
     * Paired with the call in onPause so the statistics library sees when this screen becomes
     * visible and hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        UmApp.onPause(this);
    }
}
