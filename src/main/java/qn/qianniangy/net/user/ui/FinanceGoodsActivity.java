/*
 * Runs a form screen in one of two modes chosen by the intent extras read in handIntent: entry
 * mode, where the user fills in a report (报单) and submits it, and record mode, where a report
 * already submitted is fetched by recordId and shown read-only. In entry mode every picked file
 * goes into voFileList, tagged with selectModel (0 card front, 1 card back, 2 order picture, 3
 * attachment), and haveSelect records which picture slots are filled. A draft can be stored in
 * UserPrefs on leaving and is restored the next time the screen opens. On submit, checkData
 * validates the fields in form order and uploads all files in one SysImpl.uploadList call. It then
 * maps the returned URLs back onto voFinanceDetailInfo by index and sends the report through
 * ApiImpl.subjectFinanceGoods. selectModel must be set before any picker is launched, because
 * onActivityResult uses it to decide which slot a result fills.
 */
package qn.qianniangy.net.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.util.LogUtils;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUploadLIst;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.sub.TopSmoothScroller;
import qn.qianniangy.net.sub.AlertDialog;
import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.OpenFileUtils;
import qn.qianniangy.net.sub.address.AddressChoiceDialog;
import qn.qianniangy.net.sub.picture.FullyGridLayoutManager;
import qn.qianniangy.net.sub.picture.PictureSelectAdapter;
import qn.qianniangy.net.sub.picture.PictureShowAdapter;
import qn.qianniangy.net.user.adapter.FinanceAddressAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespFinanceRecordDetail;
import qn.qianniangy.net.user.entity.VoFile;
import qn.qianniangy.net.user.entity.VoFinanceAddressInfo;
import qn.qianniangy.net.user.entity.VoFinanceAdjunctInfo;
import qn.qianniangy.net.user.entity.VoFinanceDetailInfo;

public class FinanceGoodsActivity extends BaseActivity {

    CoordinatorLayout cdlAll;//根节点
    /**
     * Each tvTitleN is the label of the field declared after it. checkData turns its background to
     * the red alert drawable when that field fails, and the watcher added in clearAlert turns it
     * back when the user types.
     */
    TextView tvTitle1;
    TextView tvFinanceType;
    TextView tvTitle2;
    EditText etFinanceProduct;
    TextView tvTitle3;
    EditText etFinanceExplain;
    TextView tvTitle4;
    EditText etFinanceSubmitterName;
    TextView tvTitle5;
    EditText etFinanceSubmitterMobile;
    TextView tvTitle6;
    EditText etFinanceReceiveName;
    TextView tvTitle7;
    EditText etFinanceReceiveMobile;
    TextView tvTitle8;
    EditText etFinanceReferralName;
    TextView tvTitle9;
    EditText etFinanceReferralMobile;
    TextView tvTitle10;
    EditText etFinanceBranch;
    TextView tvTitle11;
    ImageView ivFinanceCardFront;
    ImageView ivFinanceCardVerso;
    RecyclerView rlvFinanceOrder;
    Group groupAdjunct;
    TextView tvTitle15;
    TextView tvFinanceAdjunctAdd;
    ImageView ivFinanceAdjunctDel;
    TextView tvFinanceAdjunctName;
    RecyclerView rlvFinanceAddress;
    TextView tvFinanceAddressAdd;
    RelativeLayout rlSubject;
    TextView tvFinanceSubject;

    private VoFinanceDetailInfo voFinanceDetailInfo;//订单实体

    /**
     * These are the ids of the labels tvTitle2 to tvTitle10. checkData resets all of them to the
     * normal background before checking again, so at most one label is red after any check.
     */
    private int[] tvAlertBg = new int[]{//背景修改集合
            R.id.tv_title_2,
            R.id.tv_title_3,
            R.id.tv_title_4,
            R.id.tv_title_5,
            R.id.tv_title_6,
            R.id.tv_title_7,
            R.id.tv_title_8,
            R.id.tv_title_9,
            R.id.tv_title_10
    };
    /**
     * Each slot holds -1 while nothing is picked. onActivityResult writes the slot's own index
     * into it, removeOrderFile sets slot 2 back to -1 when the last order picture is deleted, and
     * setDataShow restores the array from a draft.
     */
    private int[] haveSelect = new int[]{-1, -1, -1};//身份证正面、反面、订单截图

    /**
     * Read in handIntent. The value 0, which is also the default, makes setOrderPicShow show an
     * error instead of requesting the detail.
     */
    private int recordId;//报单id
    private boolean isRecord;//自助报单或报单记录

    /**
     * Both lists are filled from upload results in _requestUploadList. checkData empties them
     * before each upload, so a second submit after a failure does not pile up old URLs.
     */
    private List<String> cardIdList = new ArrayList<>();//身份证
    private List<String> orderPicList = new ArrayList<>();//订单

    private PictureSelectAdapter pictureSelectAdapter;//订单图片
    private PictureShowAdapter pictureShowAdapter;//订单图片展示
    private List<VoFinanceAddressInfo> addressInfoList;//地址集合
    private FinanceAddressAdapter financeAddressAdapter;//地址适配器
    private AddressChoiceDialog addressChoiceDialog;//地址选择弹窗
    private BasePickerDialog pickerDialog;

    /**
     * Holds every locally chosen file in the order it is uploaded. Upload results are paired with
     * these entries by index, so the order must not change between checkData and the upload
     * callback.
     */
    private List<VoFile> voFileList = new ArrayList<>();//文件集合
    /**
     * Must be set just before a picker or file chooser is opened. onActivityResult reads it to
     * route the returned files and to index haveSelect.
     */
    private int selectModel = 0;//选择类型 0身份证正面 1身份证反面 2订单 3附件

    /**
     * 启动
     *
     * @param context
     * @param isRecord
     */
    public static void actionStart(Context context, boolean isRecord, int recordId) {
        // The extra keys here must match the ones read in handIntent.
        Intent starter = new Intent(context, FinanceGoodsActivity.class);
        starter.putExtra("isRecord", isRecord);//true 记录
        starter.putExtra("recordId", recordId);//报单id
        context.startActivity(starter);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Without extras the screen falls back to entry mode (false) and recordId 0.
        isRecord = intent.getBooleanExtra("isRecord", false);
        recordId = intent.getIntExtra("recordId", 0);
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0, so no fragment container id is given to the base class.
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_finance_goods;
    }

    @Override
    protected void initViews() {
        //处理软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setStatusBar();
        // Record mode sets only the title. Entry mode routes the toolbar back button through the
        // save-draft dialog and shows a right button that opens the record list.
        if (isRecord) {
            setTitle(true, "报单详情");
        } else {
            setTitle(true, "自助报单");
            btn_back.setOnClickListener(view -> showBackAlert());
            btn_right.setText("报单记录");
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setOnClickListener(v -> FinanceRecordActivity.actionStart(mContext));
        }

        cdlAll = findViewById(R.id.cdl_all);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tvFinanceType = findViewById(R.id.tv_finance_type);
        tvTitle2 = findViewById(R.id.tv_title_2);
        etFinanceProduct = findViewById(R.id.et_finance_product);
        tvTitle3 = findViewById(R.id.tv_title_3);
        etFinanceExplain = findViewById(R.id.et_finance_explain);
        tvTitle4 = findViewById(R.id.tv_title_4);
        etFinanceSubmitterName = findViewById(R.id.et_finance_submitter_name);
        tvTitle5 = findViewById(R.id.tv_title_5);
        etFinanceSubmitterMobile = findViewById(R.id.et_finance_submitter_mobile);
        tvTitle6 = findViewById(R.id.tv_title_6);
        etFinanceReceiveName = findViewById(R.id.et_finance_receive_name);
        tvTitle7 = findViewById(R.id.tv_title_7);
        etFinanceReceiveMobile = findViewById(R.id.et_finance_receive_mobile);
        tvTitle8 = findViewById(R.id.tv_title_8);
        etFinanceReferralName = findViewById(R.id.et_finance_referral_name);
        tvTitle9 = findViewById(R.id.tv_title_9);
        etFinanceReferralMobile = findViewById(R.id.et_finance_referral_mobile);
        tvTitle10 = findViewById(R.id.tv_title_10);
        etFinanceBranch = findViewById(R.id.et_finance_branch);
        tvTitle11 = findViewById(R.id.tv_title_11);
        ivFinanceCardFront = findViewById(R.id.iv_finance_card_front);
        ivFinanceCardVerso = findViewById(R.id.iv_finance_card_verso);
        rlvFinanceOrder = findViewById(R.id.rlv_finance_order);
        groupAdjunct = findViewById(R.id.group_adjunct);
        tvTitle15 = findViewById(R.id.tv_title_15);
        tvFinanceAdjunctAdd = findViewById(R.id.tv_finance_adjunct_add);
        ivFinanceAdjunctDel = findViewById(R.id.iv_finance_adjunct_del);
        tvFinanceAdjunctName = findViewById(R.id.tv_finance_adjunct_name);
        rlvFinanceAddress = findViewById(R.id.rlv_finance_address);
        tvFinanceAddressAdd = findViewById(R.id.tv_finance_address_add);
        rlSubject = findViewById(R.id.rl_subject);
        tvFinanceSubject = findViewById(R.id.tv_finance_subject);

        // Starts empty. setDataShow replaces it with the draft's list when a draft exists.
        voFileList = new ArrayList<>();
        // The adapter starts with no data. setInitModel or setDataShow supplies the address list,
        // and that list is what getDataInfo later reads back.
        financeAddressAdapter = new FinanceAddressAdapter(null, isRecord);
        rlvFinanceAddress.setLayoutManager(new LinearLayoutManager(this));
        rlvFinanceAddress.setAdapter(financeAddressAdapter);
        // Used only for the report-type picker, and dismissed in onDestroy.
        pickerDialog = new BasePickerDialog();//Picker

        // Must run after the address adapter exists, because it fills that adapter. It also builds
        // the picture adapter that setDataShow fills.
        setInitModel();//数据初始化
        // Runs after setInitModel, so the listeners attach to adapters that are already built.
        setOther();
    }

    public void setOther() {
        //根部局触摸事件
        cdlAll.setOnTouchListener(new View.OnTouchListener() {
            private float mPosY;
            private float mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at y=200 and the last move at y=215 give 15, which is
                        // above 10, so focus is cleared and the keyboard is hidden.
                        float moveDistance = Math.abs(mCurPosY - mPosY);//滑动距离
                        if (moveDistance > 10) {
                            clearFocusable();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so child views still receive their
                // events.
                return false;
            }
        });

        //地址删除 点击事件
        financeAddressAdapter.addChildClickViewIds(R.id.tv_item_address_area, R.id.tv_item_address_del);
        financeAddressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_item_address_area) {
                // Parent id "0" selects the top-level regions from the local region database. A
                // null result shows an error toast and no dialog opens.
                List<Region> rootData = DBRegionHelper.queryRegionListByPid("0");
                if (rootData != null) {
                    showAddressDialog(rootData, position);
                } else {
                    BaseToast.showToast(mContext, "数据源错误");
                }

            } else if (id == R.id.tv_item_address_del) {
                // Removes the row from the adapter's list, which is the same list getDataInfo
                // later passes as addrs.
                financeAddressAdapter.removeAt(position);
                clearFocusable();
                LogUtils.LogD("移除后数据总和", financeAddressAdapter.getData().size());
            }
        });

        //输入框 清除
        clearAlert(etFinanceProduct, tvTitle2);
        clearAlert(etFinanceExplain, tvTitle3);
        clearAlert(etFinanceSubmitterName, tvTitle4);
        clearAlert(etFinanceSubmitterMobile, tvTitle5);
        clearAlert(etFinanceReceiveName, tvTitle6);
        clearAlert(etFinanceReceiveMobile, tvTitle7);
        clearAlert(etFinanceReferralName, tvTitle8);
        clearAlert(etFinanceReferralMobile, tvTitle9);
        clearAlert(etFinanceBranch, tvTitle10);

        // All of these views share one listener, which tells them apart by view id.
        tvFinanceType.setOnClickListener(onClickListener);
        ivFinanceCardFront.setOnClickListener(onClickListener);
        ivFinanceCardVerso.setOnClickListener(onClickListener);
        tvFinanceAdjunctAdd.setOnClickListener(onClickListener);
        ivFinanceAdjunctDel.setOnClickListener(onClickListener);
        tvFinanceAddressAdd.setOnClickListener(onClickListener);
        tvFinanceSubject.setOnClickListener(onClickListener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //删除附件
                case R.id.iv_finance_adjunct_del:
                    // Walks backwards so that removing an entry does not shift an unvisited index.
                    // Every attachment entry (selectModel 3) is removed, and the add button is
                    // shown again.
                    for (int i = voFileList.size() - 1; i >= 0; i--) {
                        if (voFileList.get(i).getSelectModel() == 3) {
                            voFileList.remove(i);
                        }
                    }
                    tvFinanceAdjunctAdd.setVisibility(View.VISIBLE);
                    groupAdjunct.setVisibility(View.GONE);
                    break;
                case R.id.iv_finance_card_front://选择身份证正面
                    selectModel = 0;
                    // selectModel is set first because the picked image comes back through
                    // onActivityResult, which reads it to fill the front image and slot 0.
                    PictureSelectActivity.actionStart(FinanceGoodsActivity.this, 1, true, 79, 50);
                    break;
                case R.id.iv_finance_card_verso://选择身份证反面
                    selectModel = 1;
                    PictureSelectActivity.actionStart(FinanceGoodsActivity.this, 1, true, 79, 50);
                    break;
                case R.id.tv_finance_type://报单类型
                    // Resets label 1 to the normal background. checkData turns that label red when
                    // no type is chosen, and it is not among the labels in tvAlertBg.
                    tvTitle1.setBackgroundResource(R.drawable.bg_white_only_bottom);
                    // These three strings must match the ones in getDataInfo and setDataShow
                    // exactly. Those methods map them to type codes 0, 1 and 2 by text.
                    List<String> typeList = new ArrayList<>();
                    typeList.add("设备");
                    typeList.add("经销商");
                    typeList.add("其他产品");
                    pickerDialog.showSelectPicker(mContext, typeList, new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            tvFinanceType.setText(text);
                            // Only the dealer option gets the required icon on tvTitle11, matching
                            // the card check in checkData.
                            if (text.equals("经销商")) {//必填
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, so the bounds are set to the drawable's minimum size
                                // first.
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_item_start);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvTitle11.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                tvTitle11.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });
                    break;
                //添加地址
                case R.id.tv_finance_address_add:
                    // Appends one empty address row. Its product, delivery choice, region and
                    // address are validated later in checkData.
                    List<VoFinanceAddressInfo> data = new ArrayList<>();
                    data.add(new VoFinanceAddressInfo());
                    financeAddressAdapter.addData(data);
                    clearFocusable();

                    //移动到底部
                    TopSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
                    // The target is the item count after the append, so the scroll heads for the
                    // end of the list.
                    smoothScroller.setTargetPosition(financeAddressAdapter.getData().size());
                    rlvFinanceAddress.getLayoutManager().startSmoothScroll(smoothScroller);
                    break;
                //添加附件
                case R.id.tv_finance_adjunct_add:
                    // Slot 3 marks the attachment. The result arrives under request code 1000, and
                    // onActivityResult uses selectModel to find any earlier attachment to replace.
                    selectModel = 3;
                    // The chooser accepts any openable type. The file type is checked only after
                    // the file comes back in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");//无类型限制
                    startActivityForResult(intent, 1000);
                    break;
                //提交
                case R.id.tv_finance_subject:
                    checkData();
                    break;
            }
        }
    };

    /**
     * 数据模式初始化
     */
    public void setInitModel() {
        if (isRecord) {
            // Record mode uses the read-only picture adapter and requests the detail from the
            // server. The inputs are then disabled, and the add buttons and submit bar are hidden.
            setOrderPicShow();//图片
            //修改状态
            tvFinanceType.setCompoundDrawables(null, null, null, null);
            tvFinanceType.setEnabled(false);
            etFinanceProduct.setEnabled(false);
            etFinanceExplain.setEnabled(false);
            etFinanceSubmitterName.setEnabled(false);
            etFinanceSubmitterMobile.setEnabled(false);
            etFinanceReceiveName.setEnabled(false);
            etFinanceReceiveMobile.setEnabled(false);
            etFinanceReferralName.setEnabled(false);
            etFinanceReferralMobile.setEnabled(false);
            etFinanceBranch.setEnabled(false);
            ivFinanceCardFront.setEnabled(false);
            ivFinanceCardVerso.setEnabled(false);
            // INVISIBLE rather than GONE keeps the space the buttons take, so the layout does not
            // shift.
            tvFinanceAdjunctAdd.setVisibility(View.INVISIBLE);
            tvFinanceAddressAdd.setVisibility(View.INVISIBLE);
            rlSubject.setVisibility(View.GONE);
        } else {
            // Builds pictureSelectAdapter before setDataShow runs, since restoring a draft fills
            // that adapter.
            setOrderPicSelect();//图片
            tvFinanceType.setEnabled(true);
            etFinanceProduct.setEnabled(true);
            etFinanceExplain.setEnabled(true);
            etFinanceSubmitterName.setEnabled(true);
            etFinanceSubmitterMobile.setEnabled(true);
            etFinanceReceiveName.setEnabled(true);
            etFinanceReceiveMobile.setEnabled(true);
            etFinanceReferralName.setEnabled(true);
            etFinanceReferralMobile.setEnabled(true);
            etFinanceBranch.setEnabled(true);
            ivFinanceCardFront.setEnabled(true);
            ivFinanceCardVerso.setEnabled(true);
            tvFinanceAdjunctAdd.setVisibility(View.VISIBLE);
            tvFinanceAddressAdd.setVisibility(View.VISIBLE);
            rlSubject.setVisibility(View.VISIBLE);

            // Loads the draft saved by showBackAlert. It is cleared after a successful submit or
            // when the user leaves without saving.
            voFinanceDetailInfo = (VoFinanceDetailInfo) UserPrefs.getFinanceDetailInfo();//从本地获取
        }

        if (voFinanceDetailInfo != null) {
            setDataShow();//数据回显
        } else {
            // In record mode voFinanceDetailInfo is still null here because the detail request is
            // asynchronous; setDataShow runs again when it returns.
            addressInfoList = new ArrayList<>();
            // A new form starts with one empty address row, so at least one product entry is
            // always shown.
            addressInfoList.add(new VoFinanceAddressInfo());
            financeAddressAdapter.setNewInstance(addressInfoList);
        }
    }

    /**
     * 数据回显
     */
    public void setDataShow() {
        //显示
        if (voFinanceDetailInfo.getType() == 0) {
            tvFinanceType.setText("设备");
        } else if (voFinanceDetailInfo.getType() == 1) {
            tvFinanceType.setText("经销商");
        } else if (voFinanceDetailInfo.getType() == 2) {
            tvFinanceType.setText("其他产品");
        }
        etFinanceProduct.setText(voFinanceDetailInfo.getProduct());
        etFinanceExplain.setText(voFinanceDetailInfo.getExtend());
        etFinanceSubmitterName.setText(voFinanceDetailInfo.getSubmitter_name());
        etFinanceSubmitterMobile.setText(voFinanceDetailInfo.getSubmitter_mobile());
        etFinanceReceiveName.setText(voFinanceDetailInfo.getReceiver_name());
        etFinanceReceiveMobile.setText(voFinanceDetailInfo.getReceiver_mobile());
        etFinanceReferralName.setText(voFinanceDetailInfo.getReferrer_name());
        etFinanceReferralMobile.setText(voFinanceDetailInfo.getReferrer_mobile());
        etFinanceBranch.setText(voFinanceDetailInfo.getMarket());

        //身份证
        if (isRecord) {
            // Server URLs are used here. Index 0 goes to the front image and every later index to
            // the back image, so with more than two URLs the last one stays on the back image.
            if (voFinanceDetailInfo.getIdentity_card() != null) {
                for (int i = 0; i < voFinanceDetailInfo.getIdentity_card().size(); i++) {
                    String imgSrc = voFinanceDetailInfo.getIdentity_card().get(i);
                    if (i == 0) {
                        GlideUtils.loadImageRounded(FinanceGoodsActivity.this, imgSrc, ivFinanceCardFront, 6);
                    } else {
                        GlideUtils.loadImageRounded(FinanceGoodsActivity.this, imgSrc, ivFinanceCardVerso, 6);
                    }
                }
            }

            // The payment URLs are wrapped as LocalMedia paths so the shared picture adapter can
            // show them.
            if (voFinanceDetailInfo.getPayment_img() != null) {
                List<LocalMedia> localMedias = new ArrayList<>();
                for (String url : voFinanceDetailInfo.getPayment_img()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(url);
                    localMedias.add(media);
                }
                pictureShowAdapter.setNewInstance(localMedias);
            }

            // When an attachment exists its name is shown and the add button hidden, and the
            // delete icon gets a different image. Otherwise both the attachment group and its
            // title are hidden.
            if (voFinanceDetailInfo.getAttachment() != null) {
                groupAdjunct.setVisibility(View.VISIBLE);
                tvFinanceAdjunctName.setText(voFinanceDetailInfo.getAttachment().getName());
                tvFinanceAdjunctAdd.setVisibility(View.INVISIBLE);
                ivFinanceAdjunctDel.setImageResource(R.drawable.bg_comm_part);
            } else {
                groupAdjunct.setVisibility(View.GONE);
                tvTitle15.setVisibility(View.GONE);
            }
        } else {
            // Restores the draft's slot flags and file list, so checkData treats pictures picked
            // in an earlier session as already chosen.
            haveSelect = voFinanceDetailInfo.getHaveSelect();
            voFileList = voFinanceDetailInfo.getVoFileList();
            if (voFileList != null) {
                //订单图片
                List<LocalMedia> localMedias = new ArrayList<>();
                File adjunctFile = null;
                // Each restored file goes to the view for its slot. Several order pictures are
                // collected into one list, and if more than one attachment entry exists, the last
                // one is shown.
                for (VoFile voFile : voFileList) {
                    switch (voFile.getSelectModel()) {
                        case 0://身份证正面
                            GlideUtils.loadImageRounded(FinanceGoodsActivity.this, voFile.getLocalFile().getPath(), ivFinanceCardFront, 6);
                            break;
                        case 1://身份证反面
                            GlideUtils.loadImageRounded(FinanceGoodsActivity.this, voFile.getLocalFile().getPath(), ivFinanceCardVerso, 6);
                            break;
                        case 2://订单截图
                            LocalMedia media = new LocalMedia();
                            media.setPath(voFile.getLocalFile().getPath());
                            localMedias.add(media);
                            break;
                        case 3://附件
                            adjunctFile = voFile.getLocalFile();
                            break;
                    }

                }

                // Always replaces the adapter list, even with an empty list when the draft had no
                // order pictures.
                pictureSelectAdapter.setList(localMedias);//订单图片
                if (adjunctFile != null) {
                    tvFinanceAdjunctName.setText(adjunctFile.getName());
                    tvFinanceAdjunctAdd.setVisibility(View.INVISIBLE);
                    groupAdjunct.setVisibility(View.VISIBLE);
                }
            } else {
                // A draft without files still leaves a non-null list, so later adds, removes and
                // size checks work.
                voFileList = new ArrayList<>();
            }
        }

        // This list becomes the adapter's data, and getDataInfo and checkData read the rows back
        // from it.
        financeAddressAdapter.setNewInstance(voFinanceDetailInfo.getAddrs());
    }

    /**
     * 获取数据
     */
    public boolean getDataInfo() {
        // Builds a new detail object from the current view state, replacing any loaded one. Type
        // stays -1 when the label text matches none of the three choices, for example when nothing
        // has been picked yet.
        voFinanceDetailInfo = new VoFinanceDetailInfo();
        //获取
        voFinanceDetailInfo.setType(-1);
        if (tvFinanceType.getText().toString().equals("设备")) {
            voFinanceDetailInfo.setType(0);
        } else if (tvFinanceType.getText().toString().equals("经销商")) {
            voFinanceDetailInfo.setType(1);
        } else if (tvFinanceType.getText().toString().equals("其他产品")) {
            voFinanceDetailInfo.setType(2);
        }
        voFinanceDetailInfo.setProduct(etFinanceProduct.getText().toString());
        voFinanceDetailInfo.setExtend(etFinanceExplain.getText().toString());
        voFinanceDetailInfo.setSubmitter_name(etFinanceSubmitterName.getText().toString());
        voFinanceDetailInfo.setSubmitter_mobile(etFinanceSubmitterMobile.getText().toString());
        voFinanceDetailInfo.setReceiver_name(etFinanceReceiveName.getText().toString());
        voFinanceDetailInfo.setReceiver_mobile(etFinanceReceiveMobile.getText().toString());
        voFinanceDetailInfo.setReferrer_name(etFinanceReferralName.getText().toString());
        voFinanceDetailInfo.setReferrer_mobile(etFinanceReferralMobile.getText().toString());
        voFinanceDetailInfo.setMarket(etFinanceBranch.getText().toString());

        // Adds the file list, the current address rows and the slot flags, so a saved draft can
        // restore picks as well as text.
        voFinanceDetailInfo.setVoFileList(voFileList);
        voFinanceDetailInfo.setAddrs(financeAddressAdapter.getData());
        voFinanceDetailInfo.setHaveSelect(haveSelect);
        // Returns true on every path.
        return true;
    }

    /**
     * 信息检查
     */
    public void checkData() {
        // Hides the keyboard before any toast or upload dialog appears.
        clearFocusable();

        if (!getDataInfo()) return;

        // Type is checked first. Its label is reset by the type picker rather than by the
        // tvAlertBg loop below.
        if (voFinanceDetailInfo.getType() == -1) {
            BaseToast.showToast(this, tvTitle1.getText().toString() + " 不可为空");
            tvTitle1.setBackgroundResource(R.drawable.bg_line_red_for_alert);
            return;
        }

        for (int id : tvAlertBg) {
            TextView change = findViewById(id);
            change.setBackgroundResource(R.drawable.bg_white_only_bottom);
        }

        // The text fields are checked in form order, and the first empty one stops the check.
        // setClearAlert marks that field's label red and shows a toast built from the label text.
        if (TextUtils.isEmpty(voFinanceDetailInfo.getProduct())) {
            setClearAlert(tvTitle2);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getExtend())) {
            setClearAlert(tvTitle3);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getSubmitter_name())) {
            setClearAlert(tvTitle4);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getSubmitter_mobile())) {
            setClearAlert(tvTitle5);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getReceiver_name())) {
            setClearAlert(tvTitle6);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getReceiver_mobile())) {
            setClearAlert(tvTitle7);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getReferrer_name())) {
            setClearAlert(tvTitle8);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getReferrer_mobile())) {
            setClearAlert(tvTitle9);
            return;
        }

        if (TextUtils.isEmpty(voFinanceDetailInfo.getMarket())) {
            setClearAlert(tvTitle10);
            return;
        }

        //类型等于经销商时，身份证正反面必选
        if (voFinanceDetailInfo.getType() == 1) {
            if (haveSelect[0] == -1) {
                BaseToast.showToast(this, "请选择身份证正面");
                return;
            }

            if (haveSelect[1] == -1) {
                BaseToast.showToast(this, "请选择身份证反面");
                return;
            }
        }

        if (haveSelect[2] == -1) {
            BaseToast.showToast(this, "请选择订单截图或付款截图");
            return;
        }

        //检查地址
        boolean addressInvalid = false;//true 未通过检查
        List<VoFinanceAddressInfo> addressGet = voFinanceDetailInfo.getAddrs();
        for (int i = 0; i < addressGet.size(); i++) {
            VoFinanceAddressInfo voFinanceAddressInfo = addressGet.get(i);
            int item = i + 1;
            if (TextUtils.isEmpty(voFinanceAddressInfo.getProduct())) {
                BaseToast.showToast(this, "发货产品" + item + "名称 未填写");
                addressInvalid = true;
                break;
            }

            // -1 means the delivery choice for this row has not been made yet.
            if (voFinanceAddressInfo.isIs_delivery() == -1) {
                BaseToast.showToast(this, "发货产品" + item + " 请选择是否发货");
                addressInvalid = true;
                break;
            }

            // Only the city is tested. The region dialog fills province, city and district
            // together from one selection.
            if (TextUtils.isEmpty(voFinanceAddressInfo.getCity())) {
                BaseToast.showToast(this, "发货产品" + item + " 请选择省市区");
                addressInvalid = true;
                break;
            }

            if (TextUtils.isEmpty(voFinanceAddressInfo.getAddress())) {
                BaseToast.showToast(this, "发货产品" + item + " 请填写详细地址");
                addressInvalid = true;
                break;
            }
        }

        if (addressInvalid) return;

        /**上传*/
        if (orderPicList == null) {
            orderPicList = new ArrayList<>();
        } else {
            orderPicList.clear();
        }
        cardIdList.clear();

        //上传图片至服务器
        if (voFileList.size() > 0) {
            List<File> localFiles = new ArrayList<>();
            for (VoFile voFile : voFileList) {
                localFiles.add(voFile.getLocalFile());
            }
            _requestUploadList(localFiles);
        } else {
            BaseToast.showToast(mContext, "文件错误，请重新选择");
        }
    }

    /**
     * 上传文件
     */
    private void _requestUploadList(List<File> files) {
        // onStart shows the loading dialog and onFinish dismisses it. The other handlers only add
        // toasts or carry on to submission.
        SysImpl.uploadList(mContext, false, files, new ApiCallBack<RespUploadLIst>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "图片上传中");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespUploadLIst respUploadLIst) {
                // A null response stops here with a toast, and the report is not submitted.
                if (respUploadLIst == null) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                List<VoUpload> data = respUploadLIst.getData();
                // Results are paired with voFileList entries by index only when the two lists have
                // the same size.
                if (data.size() == voFileList.size()) {
                    for (int i = 0; i < data.size(); i++) {
                        VoFile voFile = voFileList.get(i);
                        VoUpload uploadData = data.get(i);
                        switch (voFile.getSelectModel()) {
                            // The front side is inserted at the head of cardIdList, so it stays
                            // first whatever order the entries have in voFileList.
                            case 0://身份证正面
                                if (cardIdList == null) {
                                    cardIdList = new ArrayList<>();
                                }
                                cardIdList.add(0, uploadData.getUrl());
                                voFinanceDetailInfo.setIdentity_card(cardIdList);
                                break;
                            case 1://身份证反面
                                // Example: voFileList [back, front] first adds backUrl, then
                                // inserts frontUrl at the head, giving [frontUrl, backUrl].
                                cardIdList.add(uploadData.getUrl());
                                voFinanceDetailInfo.setIdentity_card(cardIdList);
                                break;
                            case 2://订单截图
                                orderPicList.add(uploadData.getUrl());
                                voFinanceDetailInfo.setPayment_img(orderPicList);
                                break;
                            case 3://附件
                                // The attachment's name is taken from the label showing the picked
                                // file name, and its URL from the upload result.
                                voFinanceDetailInfo.setAttachment(new VoFinanceAdjunctInfo(tvFinanceAdjunctName.getText().toString(), uploadData.getUrl()));
                                break;
                        }
                    }
                }
                // The report is submitted only after the upload finishes, so the detail object
                // already carries the uploaded URLs.
                _subjectFinanceGoods();
            }

            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespUploadLIst respUploadLIst, int id) {

            }
        });
    }

    /**
     * 提交报单
     */
    private void _subjectFinanceGoods() {
        // Sends the detail object built by getDataInfo and completed by the upload callback.
        ApiImpl.subjectFinanceGoods(mContext, voFinanceDetailInfo, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "数据保存中");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData respNoData) {
                // On a response the server message is shown, the draft is cleared so it is not
                // restored again, and the screen closes. A null response leaves the form open with
                // its contents.
                if (respNoData != null) {
                    BaseToast.showToast(mContext, respNoData.getMsg());
                    UserPrefs.setFinanceDetailInfo(null);
                    finish();
                }
            }

            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespNoData respNoData, int id) {

            }
        });
    }

    //获取报单详情
    private void _financeGoodsDetail() {
        // Called only from setOrderPicShow after pictureShowAdapter exists, which setDataShow
        // needs in record mode to show the payment pictures.
        ApiImpl.financeGoodsDetail(mContext, recordId, new ApiCallBack<RespFinanceRecordDetail>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespFinanceRecordDetail respFinanceRecordDetail) {
                // The screen stays empty unless both the response and its data are present.
                if (respFinanceRecordDetail != null && respFinanceRecordDetail.getData() != null) {
                    voFinanceDetailInfo = respFinanceRecordDetail.getData();
                    setDataShow();
                }
            }

            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespFinanceRecordDetail respFinanceRecordDetail, int id) {

            }
        });
    }

    /**
     * 选择图片
     */
    public void setOrderPicSelect() {
        //图片 最多9张
        FullyGridLayoutManager manager = new FullyGridLayoutManager(FinanceGoodsActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        rlvFinanceOrder.setLayoutManager(manager);
        // Tapping the add tile sets slot 2 and opens the picker with the current selection.
        // onActivityResult then replaces the whole list of order pictures.
        pictureSelectAdapter = new PictureSelectAdapter(FinanceGoodsActivity.this, () -> {
            selectModel = 2;
            PictureSelectActivity.actionStart(FinanceGoodsActivity.this, 9,
                    pictureSelectAdapter.getData(), true, true, true);
        });
        pictureSelectAdapter.setSelectMax(9);
        rlvFinanceOrder.setAdapter(pictureSelectAdapter);
        // Tapping a thumbnail opens an external preview at that index. Deleting inside the preview
        // sends the broadcast handled below.
        pictureSelectAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = pictureSelectAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(FinanceGoodsActivity.this)
                        .themeStyle(R.style.picture_WeChat_style)//设置主题样式
                        .setPictureStyle(PictureParameterStyle.ofNewStyle())//动态自定义相册主题
                        .isNotPreviewDownload(true)//预览图片长按是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);//外部预览
            }
        });

        // Registered only in entry mode, because this method runs only there. onDestroy
        // unregisters under the same condition.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 删除图像
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    BaseToast.showToast(mContext, "删除成功");
                    // Removes the item from the adapter and also the matching entry from
                    // voFileList, so the upload sends only the pictures still shown.
                    pictureSelectAdapter.remove(position);
                    removeOrderFile(position);
                }
            }
        }
    };

    /**
     * position counts only order-picture entries (selectModel 2), not indexes in voFileList.
     * Example: for [front, order, back, order] with position 1, the counter reaches 1 at i=3 and
     * that entry is removed. The order entry at i=1 sets hasOrder, so slot 2 stays filled.
     */
    private void removeOrderFile(int position) {
        int index = -1;
        boolean hasOrder = false;
        for (int i = 0; i < voFileList.size(); i++) {
            if (voFileList.get(i).getSelectModel() == 2) {
                index++;
                if (index == position) {
                    voFileList.remove(i);
                    // Steps back after a removal so the entry that moved into index i is still
                    // checked.
                    i--;
                } else {
                    hasOrder = true;
                }
            }
        }
        // When no order picture is left, slot 2 returns to -1, and checkData asks for a picture
        // again.
        if (!hasOrder) {
            haveSelect[2] = -1;
        }
    }

    /**
     * 设置图片
     */
    public void setOrderPicShow() {
        // A read-only grid with three columns. The detail request runs only when a non-zero
        // recordId was passed in.
        pictureShowAdapter = new PictureShowAdapter(null);
        rlvFinanceOrder.setLayoutManager(new GridLayoutManager(this, 3));
        rlvFinanceOrder.setAdapter(pictureShowAdapter);
        if (recordId != 0) {//获取记录详情
            _financeGoodsDetail();
        } else {
            BaseToast.showToast(mContext, "订单信息错误");
        }
    }

    /**
     * 设置提示
     *
     * @param view
     */
    public void setClearAlert(TextView view) {
        // The tag true marks the label as flagged. The watcher from clearAlert sets it back to
        // false on the next edit.
        view.setBackgroundResource(R.drawable.bg_line_red_for_alert);
        view.setTag(true);
        BaseToast.showToast(FinanceGoodsActivity.this, view.getText().toString() + " 不可为空");
    }

    /**
     * 清除提示
     *
     * @param editText
     * @param tvBg
     */
    public void clearAlert(EditText editText, TextView tvBg) {
        // Giving the tag a Boolean up front lets the cast in onTextChanged succeed before
        // checkData has ever set it.
        tvBg.setTag(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any change to the text resets the label to the normal background, whether or
                    // not it was flagged. The try/catch keeps a failing cast from crashing the
                    // watcher.
                    if ((boolean) tvBg.getTag()) {
                        tvBg.setTag(false);
                    }
                    tvBg.setBackgroundResource(R.drawable.bg_white_only_bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 地址选择
     *
     * @param rootData
     */
    private void showAddressDialog(List<Region> rootData, int position) {
        // A new dialog is built each time. Tapping a region loads that region's children from the
        // database so the user can drill down a level.
        addressChoiceDialog = new AddressChoiceDialog(FinanceGoodsActivity.this);
        addressChoiceDialog.setOnAreaClickListener(new AddressChoiceDialog.OnAreaClickListener() {// 区域点击监听
            @Override
            public void areaInfo(Region voAreaInfo) {
                List<Region> result = DBRegionHelper.queryRegionListByPid(voAreaInfo.getId());
                addressChoiceDialog.setNewAreaInfoData(result);
            }

            @Override
            public void complete(List<Region> voAreaInfoResult) {
                // Only the first three levels are used, in order province, city and district, and
                // they are written into the row at position. Deeper levels are ignored.
                if (voAreaInfoResult != null) {
                    for (int i = 0; i < voAreaInfoResult.size(); i++) {
                        Region voAreaInfo = voAreaInfoResult.get(i);
                        if (i == 0) {
                            financeAddressAdapter.getItem(position).setProvince(voAreaInfo.getName());
                        }
                        if (i == 1) {
                            financeAddressAdapter.getItem(position).setCity(voAreaInfo.getName());
                        }
                        if (i == 2) {
                            financeAddressAdapter.getItem(position).setDistrict(voAreaInfo.getName());
                        }

                    }
                    // Redraws the list so the row shows the new region names.
                    financeAddressAdapter.notifyDataSetChanged();
                }
            }
        });
        addressChoiceDialog.showDialog(rootData);
    }

    /**
     * 清除焦点
     */
    public void clearFocusable() {
        //获取焦点
        cdlAll.setFocusable(true);
        cdlAll.setFocusableInTouchMode(true);
        //隐藏软键盘
        hideKeyboard();
    }

    /**
     * 回退提示
     */
    public void showBackAlert() {
        // "Don't save" clears the stored draft. "Save" stores the current form, including the file
        // list and slot flags, which setInitModel restores next time.
        new AlertDialog(mContext).builder()
                .setTitle("是否保存")
                .setContent("是否保存已填写的内容，下次进入此页面可继续填写")
                .setCancelButton("不保存", view -> {
                    UserPrefs.setFinanceDetailInfo(null);
                    finish();
                })
                .setConfirmButton("保存", view -> {
                    if (getDataInfo()) {
                        UserPrefs.setFinanceDetailInfo(voFinanceDetailInfo);
                        finish();
                    }
                }).show(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or chooser leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code the picture selection results arrive under, shared by
                // card and order pictures; selectModel, set before opening the picker, decides
                // which slot the result fills.
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    switch (selectModel) {
                        case 0://身份证正面
                        case 1://身份证反面
                            if (selectList != null && selectList.size() > 0) {
                                LocalMedia media = selectList.get(0);
                                //原图开启不一样，压缩开启一样
                                GlideUtils.loadImageRounded(FinanceGoodsActivity.this, media,
                                        selectModel == 1 ? ivFinanceCardVerso : ivFinanceCardFront, 6);

                                // Rebuilds voFileList without any earlier file for the same side
                                // and then appends the new one, so each card side keeps one file.
                                // Example: [front, order] plus a new front gives [order,
                                // newFront].
                                VoFile voFile = new VoFile(new File(GlideUtils.getLocalMediaPath(media)), selectModel);
                                List<VoFile> select = new ArrayList<>();
                                if (voFileList != null && voFileList.size() > 0) {
                                    for (int i = 0; i < voFileList.size(); i++) {
                                        VoFile oldFie = voFileList.get(i);
                                        if (oldFie.getSelectModel() != selectModel) {
                                            select.add(oldFie);
                                        }
                                    }
                                }
                                select.add(voFile);
                                voFileList = select;
                            }

                            break;
                        case 2://订单截图
                            // The adapter takes the full new selection. All earlier order entries
                            // in voFileList are then dropped and replaced by one entry for each
                            // picked picture.
                            if (selectList != null) {
                                pictureSelectAdapter.setList(selectList);
                            }

                            List<VoFile> select = new ArrayList<>();
                            if (voFileList != null && voFileList.size() > 0) {
                                for (int i = 0; i < voFileList.size(); i++) {
                                    VoFile oldFie = voFileList.get(i);
                                    //混合选择分离,先保留其他类型
                                    if (oldFie.getSelectModel() != selectModel) {
                                        select.add(oldFie);
                                    }
                                }
                            }
                            if (selectList != null && selectList.size() > 0) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMedia localMedia = selectList.get(i);
                                    VoFile addFile = new VoFile(new File(GlideUtils.getLocalMediaPath(localMedia)), selectModel);
                                    select.add(addFile);
                                }
                            }
                            voFileList = select;
                            break;
                    }
                    // Records that a pick happened for this slot; checkData only tests each entry
                    // against -1, so any non-negative value counts as chosen. The index comes from
                    // selectModel, which is 0, 1 or 2 under CHOOSE_REQUEST, matching the three slots
                    // of haveSelect.
                    haveSelect[selectModel] = selectModel;
                    break;
                case 1000:
                    // Attachment path: the uri is turned into a file path, and only doc, xls, docx
                    // and xlsx files are accepted.
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    if (uri != null) {
                        String path = FileUtil.getPathFromUri(uri);
                        File file = new File(path);
                        //判断格式
                        String type = OpenFileUtils.getFileType(file.getName());
                        if (!TextUtils.isEmpty(type)) {
                            type = type.toLowerCase();
                        }
                        // Compared after lowercasing, so a name ending in DOCX is accepted as
                        // docx.
                        if (type.equals("doc") || type.equals("xls") || type.equals("docx") || type.equals("xlsx")) {
                            int position = -1;
                            for (int i = 0; i < voFileList.size(); i++) {
                                if (voFileList.get(i).getSelectModel() == selectModel) {
                                    position = i;
                                    break;
                                }
                            }

                            //直接替换旧文件
                            if (position > -1) {
                                VoFile voFile = voFileList.get(position);
                                voFile.setLocalFile(file);
                                voFileList.set(position, voFile);
                            } else {
                                voFileList.add(new VoFile(file, selectModel));
                            }
                            tvFinanceAdjunctName.setText(file.getName());
                            tvFinanceAdjunctAdd.setVisibility(View.INVISIBLE);
                            groupAdjunct.setVisibility(View.VISIBLE);
                        } else {
                            BaseToast.showToast(mContext, "不支持的文件类型");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Record mode closes at once. Entry mode shows the same save-draft dialog as the toolbar
        // button. Returning true consumes the key so the default back handling does not also
        // finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecord) {
                finish();
            } else {
                showBackAlert();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker dialog is closed, and the preview receiver is unregistered only in entry
        // mode, matching where setOrderPicSelect registered it.
        pickerDialog.dismissPickerDialog();
        if (!isRecord) {
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
    }


}
