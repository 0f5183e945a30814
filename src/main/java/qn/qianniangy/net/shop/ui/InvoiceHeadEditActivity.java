/*
 * Runs a screen that creates a new invoice header or edits and deletes an existing one, passed in
 * as the "invoiceHead" extra. Views are bound first, then the header type list is fetched. Its
 * success callback builds the type grid, picks the initial type (the one matching the existing
 * header, else the first), and shows or hides the company fields. Submit checks the inputs and
 * calls create or update depending on whether invoiceHead is null. Each successful save or delete
 * sends a broadcast and closes the screen. The chosen invoice type is never stored as an object:
 * it is found again by matching tv_invoice_type's text against the selected type's child names.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.InvoiceHeadTypeAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespInvoiceHeadSave;
import qn.qianniangy.net.shop.entity.RespInvoiceTypeList;
import qn.qianniangy.net.shop.entity.VoInvoiceHead;
import qn.qianniangy.net.shop.entity.VoInvoiceType;
import qn.qianniangy.net.shop.entity.VoInvoiceTypeChild;
import qn.qianniangy.net.shop.listener.OnHeadTypeListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 此类描述的是 管理发票抬头编辑-适合传入的空数据，用于新建抬头
 */
public class InvoiceHeadEditActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:" + InvoiceHeadEditActivity.class.getSimpleName();

    /**
     * 增加了发票抬头的广播接收器
     */
    public static final String UPDATE_HEAD_ADD = "UPDATE.HEAD.ADD";

    /**
     * 发票抬头有变化，须通知一下列表页面
     */
    public static final String UPDATE_INVOICE_HEAD_LIST = "UPDATE_INVOICE_HEAD_LIST";

    private InputEditText edit_headname;//姓名或者公司名称
    private InputEditText edit_head_sn;//纳税人识别号
    private InputEditText edit_regist_addr;//注册地址
    private InputEditText edit_regist_mobile;//注册电话
    private InputEditText edit_bank_name;//开户银行
    private InputEditText edit_bank_cardno;//银行账户

    /**
     * Shows the chosen invoice type name; getSelectInvoiceTypeChild reads this text back to find
     * the matching child, so the text is the only record of that choice.
     */
    private TextView tv_invoice_type;
    /**
     * Read-only copy of the invoice type name, shown inside the grey block that only edit mode
     * displays.
     */
    private TextView tv_invoice_type_gray;

    /**
     * Hidden until the type list loads, and then shown only in edit mode, so delete can only run
     * when invoiceHead is set.
     */
    private Button btn_delete;

    private FullGridView gv_head_type;//抬头类型：【公司】or【姓名】

    //后台获取的抬头类型列表数据
    private List<VoInvoiceType> headTypeList;
    //当前选中的抬头类型
    private VoInvoiceType selectInvoiceType;
    /**
     * Grey, non-editable summary block; only initInvoiceHead makes it visible.
     */
    private LinearLayout ll_head_gray;
    private TextView tv_head_name_label;
    private TextView tv_head_type_gray;
    /**
     * Header being edited; null means create mode. It decides create versus update on submit and
     * supplies the id, head type and invoice type sent by update and delete.
     */
    private VoInvoiceHead invoiceHead;
    /**
     * Built only after the type list loads; until then it is null, and the grid has nothing for
     * onHeadTypeListener to react to.
     */
    private InvoiceHeadTypeAdapter typeAdapter;
    /**
     * Created in initViews, used by showDialogInvoiceTypeList and closed in onDestroy.
     */
    private BasePickerDialog pickerDialog;

    /**
     * A missing extra leaves invoiceHead null, which puts the screen in create mode.
     */
    protected void handIntent(Intent it) {
        Serializable serializable = it.getSerializableExtra("invoiceHead");
        if (null != serializable)
            invoiceHead = (VoInvoiceHead) serializable;
    }

    /**
     * Binds every view before the type list request is made, because that request's callback
     * writes to these views.
     */
    protected void initViews() {
        setTitle(true, "编辑发票抬头");

        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(onClickListener);

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        tv_invoice_type = findViewById(R.id.tv_invoice_type);
        tv_invoice_type.setOnClickListener(onClickListener);

        tv_head_name_label = findViewById(R.id.tv_head_name_label);
        //个人/公司
        gv_head_type = findViewById(R.id.gv_head_type);
        // Transparent cache hint and selector remove the grid's default press highlight; the
        // selected type is marked through typeAdapter.setCurrent instead.
        gv_head_type.setCacheColorHint(Color.TRANSPARENT);
        gv_head_type.setSelector(new ColorDrawable(Color.TRANSPARENT));
        edit_headname = findViewById(R.id.edit_headname);
        edit_head_sn = findViewById(R.id.edit_head_sn);
        edit_regist_addr = findViewById(R.id.edit_regist_addr);
        edit_regist_mobile = findViewById(R.id.edit_regist_mobile);
        edit_bank_name = findViewById(R.id.edit_bank_name);
        edit_bank_cardno = findViewById(R.id.edit_bank_cardno);

        ll_head_gray = findViewById(R.id.ll_head_gray);
        tv_head_type_gray = findViewById(R.id.tv_head_type_gray);
        tv_invoice_type_gray = findViewById(R.id.tv_invoice_type_gray);

        // Kept in a field so the same picker can be shown again and closed in onDestroy.
        pickerDialog = new BasePickerDialog();

        // Fired last; selection, grid contents and field visibility are all set up in its success
        // callback.
        _requestGetHeadTypeList();
    }

    /**
     * 如果此类是编辑页面进入，则须初始化该界面
     */
    private void initInvoiceHead() {
        // Called only from the type list callback when invoiceHead is not null, after
        // selectInvoiceType has been looked up. The company block visibility here follows the
        // stored header's type.
        if (invoiceHead.getHeadType().equals("company")) {
            findViewById(R.id.ll_company_info).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_company_info).setVisibility(View.GONE);
        }

        //编辑抬头灰色,填写抬头可以展示出来
        //但不可修改
        ll_head_gray.setVisibility(View.VISIBLE);

        //初始化即找出该即发票抬头对应的选中即发票类型
        if (selectInvoiceType != null && selectInvoiceType.getChildList() != null && selectInvoiceType.getChildList().size() > 0) {
            // Looks for the child whose type code equals the stored header's code. If none
            // matches, tv_invoice_type keeps its previous text, and a later submit stops in
            // getSelectInvoiceTypeChild with the hint toast.
            for (VoInvoiceTypeChild type : selectInvoiceType.getChildList()) {
                if (type.getInvoiceType().equals(invoiceHead.getInvoiceType())) {
                    tv_invoice_type.setText(type.getInvoiceTypeName());
                    tv_invoice_type_gray.setText(type.getInvoiceTypeName());
                    break;
                }
            }
        }
        // Company fields are filled even for a personal header; they are just hidden.
        tv_head_type_gray.setText(invoiceHead.getHeadTypeName());
        edit_headname.setText(invoiceHead.getHeadName()); //抬头名称
        edit_head_sn.setText(invoiceHead.getDutyParagraph());//纳税人识别号
        edit_regist_addr.setText(invoiceHead.getRegisterAddress());//注册地址
        edit_regist_mobile.setText(invoiceHead.getRegisterMobile());//注册电话
        edit_bank_name.setText(invoiceHead.getBankName());//开户银行
        edit_bank_cardno.setText(invoiceHead.getCardId());//银行联行卡号
    }

    /**
     * One listener serves delete, submit and the invoice type view, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_delete) {
                // Deletion runs only from the listener handed to the confirmation dialog, never
                // directly from the button.
                BaseDialog.showDialog(mContext, null, "确定要删除吗？", "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _requestInvoiceHeadDelete();
                    }
                }, false);
            } else if (id == R.id.btn_submit) {
                // Mode is chosen by invoiceHead alone: null creates, otherwise updates.
                if (null == invoiceHead) {
                    _requestInvoiceHeadCreate();
                } else {
                    _requestInvoiceHeadEdit();
                }
            } else if (id == R.id.tv_invoice_type) {
                // The picker lists the selected head type's children, so it needs a head type.
                // selectInvoiceType stays null until the type list loads and a type is chosen.
                if (selectInvoiceType == null) {
                    BaseToast.showToast(mContext, "请先选择发票抬头类型");
                    return;
                }

                showDialogInvoiceTypeList();
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure, showing that field's hint as the
     * toast. The order is head type, invoice type child, name, then for "company" all five company
     * fields. For other types the company fields are sent as typed, possibly empty.
     */
    private void _requestInvoiceHeadCreate() {
        if (selectInvoiceType == null) {
            BaseToast.showToast(mContext, "请选择抬头类型");
            return;
        }

        VoInvoiceTypeChild invoiceTypeChild = getSelectInvoiceTypeChild();
        if (invoiceTypeChild == null) {
            BaseToast.showToast(mContext, tv_invoice_type.getHint());
            return;
        }


        String headName = edit_headname.getText().toString();
        if (TextUtils.isEmpty(headName)) {
            BaseToast.showToast(mContext, edit_headname.getHint());
            return;
        }

        String dutyParagraph = edit_head_sn.getText().toString();
        String registerAddress = edit_regist_addr.getText().toString();
        String registerMobile = edit_regist_mobile.getText().toString();
        String bankName = edit_bank_name.getText().toString();
        String cardId = edit_bank_cardno.getText().toString();

        // Only "company" requires tax number, address, phone, bank and account; any other type
        // code skips all five checks.
        if (selectInvoiceType.getType().equals("company")) { // 如果是公司，企业位信息
            if (TextUtils.isEmpty(dutyParagraph)) {
                BaseToast.showToast(mContext, edit_head_sn.getHint());
                return;
            }
            if (TextUtils.isEmpty(registerAddress)) {
                BaseToast.showToast(mContext, edit_regist_addr.getHint());
                return;
            }
            if (TextUtils.isEmpty(registerMobile)) {
                BaseToast.showToast(mContext, edit_regist_mobile.getHint());
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                BaseToast.showToast(mContext, edit_bank_name.getHint());
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                BaseToast.showToast(mContext, edit_bank_cardno.getHint());
                return;
            }
        }

        // Sends the currently selected head type code and the code of the child found from the
        // picker text, not values from invoiceHead.
        ApiImpl.invoiceHeadCreate(mContext, false, selectInvoiceType.getType(), invoiceTypeChild.getInvoiceType(),
                headName, dutyParagraph, registerAddress, registerMobile,
                bankName, cardId, "0",
                new ApiCallBack<RespInvoiceHeadSave>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in onFinish.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandle(RespInvoiceHeadSave t, int id) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onSuccess(RespInvoiceHeadSave t) {
                        // Only when both the response and its data are non-null does it broadcast
                        // and close; otherwise the screen stays open with no message.
                        if (null != t) {
                            VoInvoiceHead data = t.getData();
                            if (null != data) {
                                Intent intent = new Intent();

                                intent.setAction(InvoiceHeadEditActivity.UPDATE_HEAD_ADD);
                                intent.putExtra("id", data.getId());
                                intent.putExtra("headType", data.getHeadType());
                                intent.putExtra("headTypeName", data.getHeadTypeName());
                                intent.putExtra("headName", data.getHeadName());
                                intent.putExtra("dutyParagraph", data.getDutyParagraph());

                                // Two broadcasts go out. The second is a copy of the first with
                                // only the action changed, so the list receivers get the same id,
                                // type and name extras.
                                sendBroadcast(intent);
                                sendBroadcast(new Intent(intent).setAction(InvoiceHeadEditActivity.UPDATE_INVOICE_HEAD_LIST));

                                BaseToast.showToast(mContext, "保存成功");

                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(int id) {

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long tatolSize, long currentSize, float percent, long speed) {

                    }
                });
    }

    /**
     * Grid callback for a tapped head type: replaces the selection, resets the invoice type text
     * to the first child and updates labels. If the new type has no children the old text stays.
     * getSelectInvoiceTypeChild then returns null unless that text happens to match one of the new
     * type's names.
     */
    private OnHeadTypeListener onHeadTypeListener = new OnHeadTypeListener() {

        @Override
        public void onSelectInvoiceType(int position, VoInvoiceType invoiceType) {

            selectInvoiceType = invoiceType;
            //初始化发票类型
            if (selectInvoiceType.getChildList() != null && selectInvoiceType.getChildList().size() > 0) {
                tv_invoice_type.setText(selectInvoiceType.getChildList().get(0).getInvoiceTypeName());
            }

            //更新选中的发票抬头类型
            typeAdapter.setCurrent(selectInvoiceType);

            // Same rule as the type list callback: "company" shows the company block and the
            // company-name label, anything else hides it and uses the name label.
            if (selectInvoiceType.getType().equals("company")) {
                findViewById(R.id.ll_company_info).setVisibility(View.VISIBLE);
                tv_head_name_label.setText("公司名称");
            } else {
                findViewById(R.id.ll_company_info).setVisibility(View.GONE);
                tv_head_name_label.setText("姓名");
            }
        }
    };

    /**
     * Checks fewer fields than create: for "company" only the tax number is required, and the
     * other company fields may be empty. The picked invoice type only has to match a child name;
     * the request still sends invoiceHead's own head type and invoice type.
     */
    private void _requestInvoiceHeadEdit() {
        if (selectInvoiceType == null) {
            BaseToast.showToast(mContext, "请选择抬头类型");
            return;
        }

        VoInvoiceTypeChild invoiceTypeChild = getSelectInvoiceTypeChild();
        if (invoiceTypeChild == null) {
            BaseToast.showToast(mContext, tv_invoice_type.getHint());
            return;
        }


        String headName = edit_headname.getText().toString();
        if (TextUtils.isEmpty(headName)) {
            BaseToast.showToast(mContext, edit_headname.getHint());
            return;
        }

        String dutyParagraph = edit_head_sn.getText().toString();
        if (selectInvoiceType.getType().equals("company") && TextUtils.isEmpty(dutyParagraph)) {
            BaseToast.showToast(mContext, edit_head_sn.getHint());
            return;
        }
        String registerAddress = edit_regist_addr.getText().toString();
        String registerMobile = edit_regist_mobile.getText().toString();
        String bankName = edit_bank_name.getText().toString();
        String cardId = edit_bank_cardno.getText().toString();

        // The id from invoiceHead selects the record on the server.
        ApiImpl.invoiceHeadUpdate(mContext, false, invoiceHead.getId(), invoiceHead.getHeadType(), invoiceHead.getInvoiceType(),
                headName, dutyParagraph, registerAddress, registerMobile,
                bankName, cardId, "1",
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandle(RespNoData t, int id) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onSuccess(RespNoData t) {
                        // A null response leaves the screen open with no message and no broadcast.
                        if (null != t) {
                            Intent intent = new Intent();

                            // No extras are attached; receivers only learn that the list changed.
                            intent.setAction(InvoiceHeadEditActivity.UPDATE_INVOICE_HEAD_LIST);
                            //编辑成功，通知列表更新
                            sendBroadcast(intent);

                            BaseToast.showToast(mContext, "保存成功");

                            finish();
                        }
                    }

                    @Override
                    public void onFail(int id) {

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long tatolSize, long currentSize, float percent, long speed) {

                    }
                });
    }

    /**
     * Reachable only through the confirmed delete button, which is shown only in edit mode, so
     * invoiceHead is set here.
     */
    private void _requestInvoiceHeadDelete() {
        ApiImpl.invoiceHeadDelete(mContext, false, invoiceHead.getId(),
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandle(RespNoData t, int id) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onSuccess(RespNoData t) {
                        // Unlike create and update, success is not gated on a non-null response.
                        Intent intent = new Intent();

                        intent.setAction(InvoiceHeadEditActivity.UPDATE_INVOICE_HEAD_LIST);
                        //删除成功，通知列表更新
                        sendBroadcast(intent);

                        BaseToast.showToast(mContext, "删除成功 ");

                        finish();
                    }

                    @Override
                    public void onFail(int id) {

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long tatolSize, long currentSize, float percent, long speed) {

                    }
                });
    }

    //初始化获取发票抬头类型列表
    private void _requestGetHeadTypeList() {

        // The success callback is where the screen gets its initial selection and layout.
        ApiImpl.getInvoiceTypeList(mContext, false,
                new ApiCallBack<RespInvoiceTypeList>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandle(RespInvoiceTypeList t, int id) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onSuccess(RespInvoiceTypeList t) {
                        // With no data, typeAdapter and selectInvoiceType stay null; submit then
                        // shows "请选择抬头类型" and the picker shows "请先选择发票抬头类型".
                        if (null == t) {
                            BaseToast.showToast(mContext, "未获取到发票类型");
                            return;
                        }

                        headTypeList = t.getData();

                        if (headTypeList == null || headTypeList.size() == 0) {
                            BaseToast.showToast(mContext, "未获取到发票类型");
                            return;
                        }

                        // The listener must be attached before user taps so that taps update
                        // selectInvoiceType.
                        typeAdapter = new InvoiceHeadTypeAdapter(mContext, headTypeList);
                        typeAdapter.setListener(onHeadTypeListener);
                        gv_head_type.setAdapter(typeAdapter);

                        //初始化选中的发票抬头类型
                        if (invoiceHead != null) {
                            // Edit mode: delete is offered and the editable head info block is
                            // hidden in favour of the grey summary.
                            btn_delete.setVisibility(View.VISIBLE);

                            findViewById(R.id.ll_head_info).setVisibility(View.GONE);

                            //查找出对应的抬头类型
                            for (VoInvoiceType type : headTypeList) {
                                // Matched by type code. If no type matches, selectInvoiceType
                                // stays null; initInvoiceHead still fills the fields, and the null
                                // check below skips the highlight and label setup.
                                if (type.getType().equals(invoiceHead.getHeadType())) {
                                    selectInvoiceType = type;
                                    break;
                                }
                            }
                            // Must run after the lookup above, since it reads selectInvoiceType to
                            // find the invoice type name.
                            initInvoiceHead();
                        } else {
                            findViewById(R.id.ll_head_info).setVisibility(View.VISIBLE);
                            // Create mode defaults to the first head type and, below, to that
                            // type's first child; for example, with types [T1, T2] and T1's
                            // children [A, B], the screen starts with T1 and A.
                            selectInvoiceType = headTypeList.get(0);
                            //初始化发票类型
                            if (selectInvoiceType.getChildList() != null && selectInvoiceType.getChildList().size() > 0){
                                tv_invoice_type.setText(selectInvoiceType.getChildList().get(0).getInvoiceTypeName());
                            }
                        }
                        //更新选中的发票抬头类型
                        if (selectInvoiceType == null)
                            return;
                        // Runs in both modes, so in edit mode it sets the company block again by
                        // the same "company" rule, giving the same result as initInvoiceHead.
                        typeAdapter.setCurrent(selectInvoiceType);

                        if (selectInvoiceType.getType().equals("company")) {
                            findViewById(R.id.ll_company_info).setVisibility(View.VISIBLE);
                            tv_head_name_label.setText("公司名称");
                        } else {
                            findViewById(R.id.ll_company_info).setVisibility(View.GONE);
                            tv_head_name_label.setText("姓名");
                        }

                    }

                    @Override
                    public void onFail(int id) {

                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long tatolSize, long currentSize, float percent, long speed) {

                    }
                });
    }

    //弹出所有发票类型选择列表
    private void showDialogInvoiceTypeList() {

        // Relies on selectInvoiceType being non-null; the click handler checks this first.
        List<VoInvoiceTypeChild> childs = selectInvoiceType.getChildList();

        if (childs == null || childs.size() <= 0) {
            BaseToast.showToast(mContext, "无此抬头类型的发票类型");
            return;
        }
        // Names are listed in the child list's order.
        List<String> data = new ArrayList<>();
        for (VoInvoiceTypeChild child : childs) {
            data.add(child.getInvoiceTypeName());
        }
        // tv_invoice_type is given to the picker as its target; getSelectInvoiceTypeChild later
        // reads the choice back from that view's text.
        pickerDialog.showSelectPicker(mContext, data, tv_invoice_type);
    }

    //获取当前选中的选中的发票类型
    private VoInvoiceTypeChild getSelectInvoiceTypeChild() {
        // Caller must ensure selectInvoiceType is non-null; both request methods check this first.
        // Returns null for a null list, an empty list or no name match.
        List<VoInvoiceTypeChild> childs = selectInvoiceType.getChildList();
        if (childs == null) return null;

        VoInvoiceTypeChild invoiceType = null;

        for (VoInvoiceTypeChild typeChild : selectInvoiceType.getChildList()) {
            // Exact text match, first hit wins; for example, with children named [A, B] and text
            // "B" the second child is returned, and with duplicate names the earlier one is
            // returned.
            if (typeChild.getInvoiceTypeName().equals(tv_invoice_type.getText().toString())) {
                invoiceType = typeChild;
                break;
            }
        }

        return invoiceType;
    }


    protected void onResume() {
        super.onResume();
        // Passes the resume event to UmApp alongside the normal lifecycle call.
        UmApp.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        // Matching pause call for the one made in onResume.
        UmApp.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Closes the picker if it is still open when the activity goes away.
        pickerDialog.dismissPickerDialog();

    }

    protected int getFragmentContentId() {
        return 0;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        // Layout that must contain every id looked up in initViews and in the callbacks.
        return R.layout.activity_invoice_head_edit;
    }

}
