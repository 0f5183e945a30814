/*
 * Loads a meeting's sign-up form settings from the server and builds one input row per form item
 * inside ll_form. The rows are text, mobile, option-picker and four-level address rows. On submit,
 * travelTree copies each row's shown text back into formList by the row's index tag.
 * checkFormValue then validates the items, and formList is sent to the server as JSON. An unpaid
 * result opens a pay dialog with two payment ways, and the next onResume after a payment launch
 * opens the order page. formList, the region selection chain, submitResult, payType and isToPay
 * are shared across callbacks, so the form must be loaded before submit and submitResult set
 * before any payment step.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetForm;
import qn.qianniangy.net.meet.entity.RespMeetSubmit;
import qn.qianniangy.net.meet.entity.RespOrderPay;
import qn.qianniangy.net.meet.entity.RespStreetList;
import qn.qianniangy.net.meet.entity.VoMeetForm;
import qn.qianniangy.net.meet.entity.VoMeetFormChild;
import qn.qianniangy.net.meet.entity.VoMeetSubmit;
import qn.qianniangy.net.meet.entity.VoOrderPay;
import qn.qianniangy.net.meet.entity.VoStreet;
import qn.qianniangy.net.meet.listener.OnRegionListener;
import qn.qianniangy.net.meet.ui.adapter.RegionListAdapter;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 会议报名表单页
 */

public class MeetBmFormActivity extends BaseActivity {

    private static final String TAG = "plugin-meet:MeetBmFormActivity";
    /**
     * Action of the broadcast sent when a submission comes back already paid, and again on the
     * first resume after a payment screen was launched.
     */
    private static final String UPDATE_ACTION = "UPDATE_MEET_DETAIL_LIST";
    /**
     * handIntent overwrites mId and the person fields below with intent extras, so any extra that
     * is absent leaves null here, not "". These values are passed unchanged to the form and submit
     * requests.
     */
    private String mId = "";
    private String rename = "";
    private String remobile = "";
    private String mobile = "";
    private String userName = "";
    private String sex = "";
    /**
     * Container that initForm fills with rows and dividers; travelTree walks the same tree to read
     * values back.
     */
    private LinearLayout ll_form;
    private String meetName = "";
    /**
     * Replaced by the server list in _requestGetMeetForm. Row views carry indexes into this list,
     * so its order must not change after initForm has run.
     */
    private List<VoMeetFormChild> formList = new ArrayList<>();
    /**
     * List the region dialog currently shows. It holds either child rows from the local region
     * database or street rows built from the server response.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * One province-city-district-street selection chain, shared by every address row; choosing a
     * level clears every deeper level.
     */
    private Region regionProv;
    private Region regionCity;
    private Region regionDistrict;
    private Region regionStreet;
    /**
     * Created on the first region list and then reused through setData, so the selection listener
     * is attached only once.
     */
    private RegionListAdapter regionListAdapter;
    /**
     * Handles a tap in the region list and moves the dialog one level deeper based on the tapped
     * region's level.
     */
    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, Region selectRegion) {
            int level;
            // Maps the level string to a number; anything other than "1" to "4" becomes -1, which
            // matches no case below, so the tap is ignored. getLevel must not be null, since a
            // switch on a null String throws NullPointerException.
            switch (selectRegion.getLevel()) {
                case "1":
                    level = 1;
                    break;
                case "2":
                    level = 2;
                    break;
                case "3":
                    level = 3;
                    break;
                case "4":
                    level = 4;
                    break;
                default:
                    level = -1;
                    break;
            }
            switch (level) {
                case 1:
                    regionProv = selectRegion;
                    tv_prov.setText(regionProv.getName());
                    // Cities come from the local database as children of the chosen province's id.
                    initRegionList(selectRegion.getId());
                    regionListAdapter.setCurrent(regionProv);
                    // A new province makes any earlier city, district and street invalid, so they
                    // are cleared both in the fields and on the tabs.
                    regionCity = null;
                    tv_city.setText("");
                    regionDistrict = null;
                    tv_district.setText("");
                    regionStreet = null;
                    tv_street.setText("");
                    // Across this dialog #FF472C marks the tab for the level being chosen next and
                    // #333333 marks the other tabs.
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    // Only the tabs up to the next level to choose are visible; the deeper ones
                    // stay invisible but keep their space.
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setVisibility(View.INVISIBLE);
                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    regionCity = selectRegion;
                    tv_city.setText(regionCity.getName());
                    initRegionList(selectRegion.getId());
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
                // Districts are the last level read from the local database. Streets come from the
                // server, so the list is replaced only when _requestStreetList answers, and the
                // district tab stays highlighted until then.
                case 3:
                    regionDistrict = selectRegion;
                    tv_district.setText(regionDistrict.getName());
                    regionStreet = null;
                    tv_street.setText("");
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    _requestStreetList(regionDistrict.getId());
                    break;
                // A street completes the chain, so the full address is written into the row that
                // opened the dialog and the dialog closes.
                case 4:
                    regionStreet = selectRegion;
                    tv_street.setText(regionStreet.getName());
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    // Names are joined with no separator; for example the four names A, B, C and D
                    // give "ABCD". This text is what travelTree later stores as the item's value.
                    // regionProv, regionCity and regionDistrict must already be set, which the
                    // earlier levels do in normal order.
                    tv_address_choose.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName() + regionStreet.getName());
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };
    /**
     * Shared by the submit button and by the cancel button and level tabs of the region dialog,
     * which showDialogRegion rebinds on each opening.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit) {
                // Values must be copied from the views into formList before validation; otherwise
                // checkFormValue would see the values loaded from the server rather than what the
                // user typed.
                travelTree(ll_form);
                String error = checkFormValue();
                if (!TextUtils.isEmpty(error)) {
                    BaseToast.showToast(mContext, error);
                } else {
                    _requestSubmit();
                }
            } else if (id == R.id.tv_cancel) {
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_prov) {
                // Parent id "0" lists the top-level regions; the stored selections are not cleared
                // by this tap.
                initRegionList("0");
                tv_prov.setTextColor(Color.parseColor("#FF472C"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (id == R.id.tv_city) {
                // With no province chosen yet, only the tab colours change and the list stays as
                // it was; the district and street tabs follow the same rule.
                if (regionProv != null) {
                    initRegionList(regionProv.getId());
                }
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#FF472C"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (id == R.id.tv_district) {
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#FF472C"));
                tv_street.setTextColor(Color.parseColor("#333333"));
                if (regionCity != null) {
                    initRegionList(regionCity.getId());
                }
            } else if (id == R.id.tv_street) {
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#FF472C"));
                // Streets are fetched again from the server each time the street tab is tapped.
                if (regionDistrict != null) {
                    _requestStreetList(regionDistrict.getId());
                }
            }
        }
    };
    /**
     * These dialog views are bound anew by every showDialogRegion call and are null until the
     * first call, so the region methods that use them need the dialog to have been opened.
     */
    private ListView lv_region;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_street;
    /**
     * Starts as null and is pointed at the address row whose tap opened the dialog; the street
     * step writes the joined address here.
     */
    private TextView tv_address_choose;
    /**
     * Created in initViews before the form loads, so option rows always find a picker; dismissed
     * in onDestroy.
     */
    private BasePickerDialog pickerDialog;
    /**
     * Cleared when a submit starts and set from its response; the pay dialog, pay and onResume all
     * read the price and order id from it.
     */
    private VoMeetSubmit submitResult = null;
    private TextView tv_prov;
    /**
     * Chosen payment way; the pay dialog sets it to "EALI_PAY_WAP" or "EWECHAT_PAY_MINI", and pay
     * switches on it. The first value is also sent as the pay platform.
     */
    private String payType = "EALI_PAY_WAP";
    /**
     * Set once a payment screen has been launched and cleared by the next onResume, which then
     * moves on to the order page.
     */
    private boolean isToPay = false;


    /**
     * Adds one row per item in formList order, each tagged with its index, plus a divider after
     * every item except the last.
     */
    private void initForm() {
        LayoutInflater inflater = getLayoutInflater();
        // One arrow drawable is shared by all editable option and address rows as their right-side
        // icon; locked rows get no icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_more_gray);
        for (int i = 0; i < formList.size(); i++) {
            VoMeetFormChild child = formList.get(i);
            String type = child.getType();
            // An item with an empty type gets no row and no divider, but it stays in formList, is
            // still validated and is still submitted.
            if (!TextUtils.isEmpty(type)) {
                String name = child.getName();//表单项名称，如：你的姓名
                // A non-empty preset value is shown greyed out and disabled. travelTree still
                // copies the displayed text back, so the preset is resubmitted unchanged.
                String value = child.getValue();//表单项预设值，如果有值则表示编辑禁用，如果无值表示可编辑
                String def = child.getDef();//表单项默认值
                // An unknown non-empty type leaves t at -1, so no row is built, yet the divider
                // below is still added.
                int t = -1;
                switch (type) {
                    case "text":
                        t = 0;
                        break;
                    case "mobile":
                        t = 1;
                        break;
                    case "radio":
                        t = 2;
                        break;
                    case "address":
                        t = 3;
                        break;
                }
                switch (t) {
                    case 0:
                        View vText = inflater.inflate(R.layout.view_meet_form_text, null);
                        TextView textLabel= vText.findViewById(R.id.tv_label);
                        InputEditText edit_text = vText.findViewById(R.id.edit_text);
                        // The tag is the index into formList that travelTree uses to write the
                        // edited text back into the right entry.
                        edit_text.setTag(i);//记录索引
                        textLabel.setText(name);
                        edit_text.setHint("请输入"+name);

                        // An empty preset means the row is editable and starts with def when one
                        // exists; for example def "guest" with an empty value shows "guest" in
                        // dark text.
                        if (TextUtils.isEmpty(value)) {
                            edit_text.setEnabled(true);
                            if (TextUtils.isEmpty(def)) {

                                edit_text.setText("");
                            } else {
                                edit_text.setText(def);
                            }
                            edit_text.setTextColor(Color.parseColor("#333333"));
                        } else {
                            edit_text.setText(value);
                            edit_text.setTextColor(Color.parseColor("#999999"));
                            edit_text.setEnabled(false);
                        }
                        ll_form.addView(vText);

                        break;
                    // Mobile rows follow exactly the same preset and default rules as text rows,
                    // only with their own layout.
                    case 1:
                        View vMobile = inflater.inflate(R.layout.view_meet_form_mobile, null);
                        TextView labelMobile = vMobile.findViewById(R.id.tv_label);
                        InputEditText edit_mobile = vMobile.findViewById(R.id.edit_mobile);
                        edit_mobile.setTag(i);//记录索引
                        labelMobile.setText(name);
                        edit_mobile.setHint("请输入"+name);

                        if (TextUtils.isEmpty(value)) {
                            edit_mobile.setEnabled(true);
                            if (TextUtils.isEmpty(def)) {
                                edit_mobile.setText("");
                            } else {
                                edit_mobile.setText(def);
                            }
                            edit_mobile.setTextColor(Color.parseColor("#333333"));
                        } else {
                            edit_mobile.setText(value);
                            edit_mobile.setTextColor(Color.parseColor("#999999"));
                            edit_mobile.setEnabled(false);
                        }
                        ll_form.addView(vMobile);
                        break;
                    case 2:
                        View vRadio = inflater.inflate(R.layout.view_meet_form_radio, null);
                        TextView labelRadio = vRadio.findViewById(R.id.tv_label);
                        TextView tv_radio = vRadio.findViewById(R.id.tv_radio);
                        tv_radio.setTag(i);//记录索引
                        labelRadio.setText(name);
                        tv_radio.setHint("请选择"+name);

                        if (TextUtils.isEmpty(value)) {
                            tv_radio.setEnabled(true);
                            if (TextUtils.isEmpty(def)) {
                                tv_radio.setText("");
                            } else {
                                tv_radio.setText(def);
                            }
                            tv_radio.setTextColor(Color.parseColor("#333333"));

                            // Editable option rows show the arrow icon and open a picker on tap;
                            // locked rows get neither.
                            tv_radio.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            tv_radio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String extend = child.getExtend();
                                    if (!TextUtils.isEmpty(extend)) {
                                        // Options come from extend split on commas, so "A,B,C"
                                        // gives three options. A trailing comma adds nothing,
                                        // because String.split drops trailing empty strings, but
                                        // an inner ",," adds an empty option. An empty extend
                                        // makes the tap do nothing.
                                        String[] splits = extend.split(",");
                                        ArrayList<String> list = new ArrayList<>();
                                        if (splits != null && splits.length > 0) {
                                            for (int j = 0; j < splits.length; j++) {
                                                list.add(splits[j]);
                                            }
                                        }
                                        // The row's TextView is handed to the picker; whatever
                                        // text the row shows at submit time is what travelTree
                                        // saves.
                                        pickerDialog.showSelectPicker(mContext, list, tv_radio);
                                    }
                                }
                            });
                        } else {
                            tv_radio.setText(value);
                            tv_radio.setTextColor(Color.parseColor("#999999"));
                            tv_radio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tv_radio.setEnabled(false);
                        }
                        ll_form.addView(vRadio);
                        break;
                    case 3:
                        View vAddress = inflater.inflate(R.layout.view_meet_form_address, null);
                        TextView vAddressLabel = vAddress.findViewById(R.id.tv_label);
                        TextView tv_address = vAddress.findViewById(R.id.tv_address);
                        tv_address.setTag(i);//记录索引
                        vAddressLabel.setText(name);
                        tv_address.setHint("请选择"+name);
                        if (TextUtils.isEmpty(value)) {
                            tv_address.setEnabled(true);

                            if (TextUtils.isEmpty(def)) {
                                tv_address.setText("");
                            } else {
                                tv_address.setText(def);
                            }
                            tv_address.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records which address row is being edited, because the
                                    // street step in onRegionListener writes into
                                    // tv_address_choose and not into a local view.
                                    tv_address_choose = tv_address;
                                    showDialogRegion();
                                }
                            });
                            tv_address.setTextColor(Color.parseColor("#333333"));
                        } else {
                            tv_address.setText(value);
                            tv_address.setTextColor(Color.parseColor("#999999"));
                            tv_address.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tv_address.setEnabled(false);
                        }
                        ll_form.addView(vAddress);
                        break;
                }
                // The divider test uses the index, not the number of rows built, so a skipped last
                // item can leave a divider after the last visible row.
                if (i < formList.size() - 1) {
                    View vLine = inflater.inflate(R.layout.view_meet_form_line, null);
                    ll_form.addView(vLine);
                }
            }
        }
    }

    /**
     * Inflates a new dialog view on each opening and rebinds the list and the four tabs to it, so
     * the fields always refer to the dialog on screen.
     */
    private void showDialogRegion() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(onClickListener);
        lv_region = view.findViewById(R.id.lv_region);
        tv_prov = view.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = view.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);
        tv_street = view.findViewById(R.id.tv_street);
        tv_street.setOnClickListener(onClickListener);
        // With a full chain from an earlier opening, the dialog reopens at the street list of the
        // remembered district. A partial chain, for example province and city only, restarts at
        // the province list while the stored selections stay.
        if (regionProv != null && regionCity != null && regionDistrict != null && regionStreet != null) {
            _requestStreetList(regionDistrict.getId());
        } else {
            // Starts at the top level with only the province tab visible and highlighted.
            initRegionList("0");
            regionListAdapter.setCurrent(regionProv);
            tv_prov.setTextColor(Color.parseColor("#FF472C"));
            tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
            tv_city.setVisibility(View.INVISIBLE);
            tv_district.setVisibility(View.INVISIBLE);
            tv_street.setVisibility(View.INVISIBLE);
        }

        // The dialog is shown at once; in the street case the list is filled later, when the
        // server answers.
        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * Shows the children of pid from the local region database; "0" lists the top level. lv_region
     * must already be bound by showDialogRegion.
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
            // The adapter is set on the list again even when it is reused, because lv_region may
            // belong to a newly inflated dialog that has never had an adapter.
            lv_region.setAdapter(regionListAdapter);
        }
    }

    /**
     * Fetches the streets under a district id from the server and shows them in the dialog's list.
     * Null responses and failures leave the list unchanged.
     */
    private void _requestStreetList(String pid) {
        ApiImpl.getStreetList(mContext, false, pid, new ApiCallBack<RespStreetList>() {
            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespStreetList response, int responseCode) {

            }

            @Override
            public void onSuccess(RespStreetList response) {
                if (response == null) return;
                List<VoStreet> data = response.getData();
                if (data == null) return;

                // Each street becomes a Region with level "4", so tapping it reaches the street
                // step of onRegionListener. An empty data list gives an empty list view.
                List<Region> streetList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    VoStreet street = data.get(i);
                    Region r = new Region();
                    r.setId(street.getId());
                    r.setName(street.getName());
                    r.setPid(street.getPid());
                    r.setLevel("4");
                    streetList.add(r);
                }

                regionList = streetList;
                if (regionList != null) {
                    // The three upper tabs are filled from the stored chain and greyed with
                    // #999999, while the street tab is highlighted. This relies on regionProv,
                    // regionCity and regionDistrict being set, which both callers ensure before
                    // requesting streets.
                    tv_prov.setText(regionProv.getName());
                    tv_prov.setTextColor(Color.parseColor("#999999"));
                    tv_prov.setHintTextColor(Color.parseColor("#999999"));
                    tv_prov.setVisibility(View.VISIBLE);
                    tv_city.setText(regionCity.getName());
                    tv_city.setTextColor(Color.parseColor("#999999"));
                    tv_city.setHintTextColor(Color.parseColor("#999999"));
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setText(regionDistrict.getName());
                    tv_district.setTextColor(Color.parseColor("#999999"));
                    tv_district.setHintTextColor(Color.parseColor("#999999"));
                    tv_district.setVisibility(View.VISIBLE);
                    if (regionStreet != null) {
                        tv_street.setText(regionStreet.getName());
                    }
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_street.setVisibility(View.VISIBLE);
                    // Same adapter reuse as initRegionList, so selection still goes through
                    // onRegionListener.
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
            public void onFail(int failMode) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_baoming_form;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Reads the meeting id, the person details and the meeting name; these keys must match the
        // ones used by the activity that starts this one.
        mId = intent.getStringExtra("mId");
        rename = intent.getStringExtra("rename");
        remobile = intent.getStringExtra("remobile");
        mobile = intent.getStringExtra("mobile");
        userName = intent.getStringExtra("userName");
        sex = intent.getStringExtra("sex");
        meetName = intent.getStringExtra("meetName");
    }

    @Override
    protected void initViews() {
        setTitle(true, "报名");
        ll_form = findViewById(R.id.ll_form);

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        // The picker must exist before the form request, since option rows built from the response
        // use it on tap.
        pickerDialog = new BasePickerDialog();

        // The form is loaded once here; nothing can be submitted in a useful way until its
        // response has built the rows.
        _requestGetMeetForm();
    }

    /**
     * This returns the prompt for the first item in formList order whose value is still empty, or
     * "" when every item is filled. An empty item of an unknown type is skipped, so it never
     * blocks submission. It assumes no item has a null type.
     */
    private String checkFormValue() {
        for (int i = 0; i < formList.size(); i++) {
            VoMeetFormChild child = formList.get(i);
            String value = child.getValue();
            String name = child.getName();
            String type = child.getType();
            if (TextUtils.isEmpty(value)) {
                if (type.equals("text")) {
                    return "请输入" + name;
                } else if (type.equals("mobile")) {
                    return "请输入" + name;
                } else if (type.equals("radio")) {
                    return "请选择" + name;
                } else if (type.equals("address")) {
                    return "请选择" + name;
                }
                // This is reached only for an empty value of an unrecognised type. It is skipped,
                // so any later empty items are still checked.
                continue;
            }
        }
        return "";
    }

    private void _requestSubmit() {
        Gson gson = new Gson();
        // All items are serialized, including those of empty or unknown type that got no row,
        // using the values travelTree has just written.
        String str = gson.toJson(formList);
        LogUtil.e(TAG, str);
        // The intent extras are sent next to the form JSON, so any extra that was absent is passed
        // as null.
        ApiImpl.submitBaoming(mContext, false, sex, userName, mobile, rename, remobile, mId, str, new ApiCallBack<RespMeetSubmit>() {

            @Override
            public void onStart() {
                // Clearing the old result first means a failed retry can never leave an earlier
                // order id for payment or onResume.
                submitResult = null;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespMeetSubmit response) {
                // The loading dialog is closed here and in onHandle, onHandJson and onFail, but
                // not in onFinish.
                BaseDialog.dismissDialog();
                if (response == null) {
                    BaseToast.showToast(mContext, "报名失败");
                    return;
                }
                // A response with no data counts as a refusal, and the server's message is shown
                // as it stands.
                submitResult = response.getData();
                if (submitResult == null) {
                    BaseToast.showToast(mContext, response.getMsg());
                    return;
                } else {
                    // An already paid result finishes here with the update broadcast and a toast;
                    // no payment screen is opened.
                    if (submitResult.isPayed()) {
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_ACTION);
                        sendBroadcast(intent);
                        BaseToast.showToast(mContext, "报名成功");
                    } else {
                        // submitResult is non-null on this path, which showDialogPay needs for the
                        // price.
                        showDialogPay();
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespMeetSubmit response, int responseCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int failMode) {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * Shows a confirm dialog whose positive button opens the meeting detail page for mId.
     */
    private void showBaomingSuccess() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MeetDetailWebActivity.class);
                intent.putExtra("id", mId);
                // With CLEAR_TOP and SINGLE_TOP, an existing detail page in the task is brought
                // forward and the activities above it are closed, rather than a second copy being
                // started.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
        BaseDialog.showDialog(mContext, null, "报名完成", "取消", "去参会", null, listener, false);
    }

    private void showDialogPay() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_pay, null);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_meet_price = view.findViewById(R.id.tv_meet_price);
        // The price comes from the submit result, formatted by TextTool.doubleToMoney.
        tv_meet_price.setText(TextTool.doubleToMoney(submitResult.getPrice()));
        ImageView iv_alipay = view.findViewById(R.id.iv_alipay);
        ImageView iv_wxpay = view.findViewById(R.id.iv_wxpay);
        // The check marks follow the current payType, so reopening the dialog shows the last
        // choice.
        if (payType.equals("EALI_PAY_WAP")) {
            iv_alipay.setImageResource(R.drawable.ic_cb_checked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
        } else {
            iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_checked);
        }
        view.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.drawable.ic_cb_checked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
                // Each choice updates both check marks and payType; pay later reads payType to
                // decide which way to take.
                payType = "EALI_PAY_WAP";
            }
        });
        view.findViewById(R.id.rl_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_checked);
                payType = "EWECHAT_PAY_MINI";
            }
        });
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying uses submitResult's order id, which the submit response set before this
                // dialog could open.
                pay();
            }
        });
        BaseDialog.showDialogBottom(mContext, view);
    }

    private void _requestGetMeetForm() {
        // Requests the form settings for this meeting and the mobile passed in the intent.
        ApiImpl.getMeetForm(mContext, false, mId, mobile, new ApiCallBack<RespMeetForm>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespMeetForm response) {
                if (response == null) {
                    BaseToast.showToast(mContext, "未返回会务报名表单");
                    return;
                }
                VoMeetForm data = response.getData();
                if (data == null) {
                    BaseToast.showToast(mContext, "未返回会务报名表单配置项");
                    return;
                }
                // formList is replaced before its null check, and each missing level of the
                // response shows its own toast.
                formList = data.getFormChilds();
                if (formList == null) {
                    BaseToast.showToast(mContext, "未返回会务报名表单配置项列表");
                    return;
                }
                // Rows are built only when the response, its data and the item list are all
                // present.
                initForm();
            }

            @Override
            public void onFinish() {
                // The loading dialog shown in onStart is closed here, whatever the outcome.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespMeetForm response, int responseCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int failMode) {

            }
        });
    }

    /**
     * Walks the view tree depth first and copies each index-tagged input's text into the matching
     * formList item.
     */
    private void travelTree(View view) {
        // Only leaf views are examined for tags, so the tags on the InputEditText and TextView
        // inputs are the ones that are read.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                travelTree(vg.getChildAt(i));
            }
        } else if (view instanceof View) {
            Object tag = view.getTag();
            if (tag != null) {
                LogUtil.e(TAG, tag.toString());
                // The tag is the Integer set in initForm, so toString and parseInt give it back;
                // for example tag 2 maps to formList.get(2).
                int index = Integer.parseInt(tag.toString());
                VoMeetFormChild voMeetFormChild = formList.get(index);
                String type = voMeetFormChild.getType();
                int t = -1;
                switch (type) {
                    case "text":
                        t = 0;
                        break;
                    case "mobile":
                        t = 1;
                        break;
                    case "radio":
                        t = 2;
                        break;
                    case "address":
                        t = 3;
                        break;
                }
                switch (t) {
                    case 0:
                        // Disabled rows showing a preset are read too, so their value is written
                        // back unchanged.
                        if (view instanceof InputEditText) {
                            InputEditText edit_text = (InputEditText) view;
                            voMeetFormChild.setValue(edit_text.getText().toString());
                            formList.set(index, voMeetFormChild);
                        }
                        break;
                    case 1:
                        if (view instanceof InputEditText) {
                            InputEditText edit_mobile = (InputEditText) view;
                            voMeetFormChild.setValue(edit_mobile.getText().toString());
                            formList.set(index, voMeetFormChild);
                        }
                        break;
                    // For option and address rows the saved value is the text the row shows; for
                    // example a row showing "B" sets that item's value to "B".
                    case 2:
                        if (view instanceof TextView) {
                            TextView tv_radio = (TextView) view;
                            voMeetFormChild.setValue(tv_radio.getText().toString());
                            formList.set(index, voMeetFormChild);
                        }
                        break;
                    case 3:
                        if (view instanceof TextView) {
                            TextView tv_address_choose = (TextView) view;
                            voMeetFormChild.setValue(tv_address_choose.getText().toString());
                            formList.set(index, voMeetFormChild);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 使用支付宝支付
     */
    private void _requestOrderPayByAliPay(String orderId, String pay_plat) {
        // Requests a pay page address for the order and platform; on success the page opens in
        // PayWebActivity.
        ApiImpl.orderPayByAliPay(mContext, false, orderId, pay_plat, new ApiCallBack<RespOrderPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespOrderPay response) {
                // A null response or null data stops here without setting isToPay, so onResume
                // does not open the order page.
                if (response == null) return;
                VoOrderPay data = response.getData();
                if (data == null) return;
                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("url", data.getCodeurl());
                mContext.startActivity(intent);
                // Setting the flag after starting the page means the next onResume, reached when
                // the user comes back, moves on to the order page.
                isToPay = true;
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespOrderPay response, int responseCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int failMode) {

            }
        });
    }

    /**
     * 支付
     */

    private void pay() {
        // Each way first checks that its app is installed; a missing app shows a notice and
        // returns without setting isToPay.
        switch (payType) {
            case "EALI_PAY_WAP":
                boolean isALiPayInstall = SysHelper.isAliPayInstalled(mContext);
                if(!isALiPayInstall){
                    BaseDialog.showDialog(mContext,null, "您未安装支付宝，请从应用商店搜索[支付宝]进行下载", "取消", "知道了", null, null, true);
                    return;
                }
                _requestOrderPayByAliPay(submitResult.getOrderId(), payType);
                break;
            case "EWECHAT_PAY_MINI":
                boolean isWeixinInstalled = SysHelper.isWeixinInstalled(mContext);
                if(!isWeixinInstalled){
                    BaseDialog.showDialog(mContext,null, "您未安装微信，请从应用商店搜索[微信]进行下载", "取消", "知道了", null, null, true);
                    return;
                }
                Gson gson = new Gson();
                VoPayModelInfo voPayModelInfo = new VoPayModelInfo();
                // The payment request carries the cached user's access token, the meeting name,
                // the order id, the price and the fixed type and source strings, serialized by
                // Gson.
                voPayModelInfo.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                voPayModelInfo.setMeetname(meetName);
                voPayModelInfo.setOrder_id(submitResult.getOrderId());
                voPayModelInfo.setPrice(submitResult.getPrice());
                voPayModelInfo.setType("meet");
                voPayModelInfo.setSource("ys");
                String json = gson.toJson(voPayModelInfo);
                WxPayUtil.wxPay(mContext, json);
                // isToPay is set right after handing the request to WxPayUtil, so returning to
                // this activity leads to the order page whatever the payment outcome.
                isToPay = true;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // Needs both the flag and a submit result, so ordinary resumes do nothing extra.
        if (isToPay && submitResult != null) {
            // Cleared before any work so the broadcast and the order page happen only once per
            // payment launch.
            isToPay = false;
            Intent intent = new Intent();
            intent.setAction(UPDATE_ACTION);
            sendBroadcast(intent);
            // The order page gets the order id, meeting id and meeting name needed for its own
            // views.
            Intent i = new Intent(mContext, MeetOrderActivity.class);
            i.putExtra("orderId", submitResult.getOrderId());
            i.putExtra("mId", mId);
            i.putExtra("meetName", meetName);
            startActivity(i);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Paired with UmApp.onResume in onResume.
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open picker so it does not stay shown after the activity is gone;
        // pickerDialog is created in initViews.
        pickerDialog.dismissPickerDialog();
    }
}
