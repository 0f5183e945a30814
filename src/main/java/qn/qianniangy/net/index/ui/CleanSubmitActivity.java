/*
 * Runs a booking form for a service visit and submits it to the server through ApiImpl. initViews
 * binds the views, loads a header image via getData, and sets up a date picker bounded from four
 * hours ahead to the end of that year. onClick sends taps to two bottom dialogs and to checkData.
 * The region dialog runs a three-level cascade: _requestStreetList fills one shared list,
 * onRegionListener stores the pick in regionProv, regionCity or regionDistrict, and each pick
 * requests the next level. The model dialog stores the picked entry in model. checkData then
 * validates every field in a fixed order before sending them in one request.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.api.ApiCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.BaseString;
import qn.qianniangy.net.index.entity.CleanModel;
import qn.qianniangy.net.index.entity.CleanOrderIndex;
import qn.qianniangy.net.index.ui.adapter.CleanModelAdapter;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.user.adapter.RegionListAdapter;
import qn.qianniangy.net.user.entity.RespStreetList;
import qn.qianniangy.net.user.entity.VoStreet;
import qn.qianniangy.net.user.listener.OnRegionListener;
import qn.qianniangy.net.utils.CommonUtil;

public class CleanSubmitActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_clean_submit;
    private EditText et_clean_submit_name, et_clean_submit_phone, et_clean_submit_addr, et_clean_submit_sbts, et_clean_submit_xqxm;
    private TextView tv_clean_submit_addr, tv_clean_submit_xh, tv_clean_submit_smsj;
    private ImageView iv_clean_submit_sf;
    private CheckBox cb_agree;
    /**
     * Built once in initViews with fixed start and end bounds; the visit-time tap only reopens it.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Reassigned each time the region dialog is inflated, so network results always bind to the
     * dialog currently shown.
     */
    private ListView lv_region;
    /**
     * Replaced wholesale by each successful area request; it only ever holds one level of the
     * hierarchy at a time.
     */
    private List<Region> regionList = new ArrayList<>();
    private RegionListAdapter regionListAdapter;
    private TextView tv_prov, tv_city, tv_district;
    /**
     * Filled in cascade order; picking a higher level clears the lower ones, and checkData needs
     * all three to be non-null.
     */
    private Region regionProv, regionCity, regionDistrict;

    private CleanModelAdapter modelAdapter;
    /**
     * Set only by the model dialog's item click, which also fills tv_clean_submit_xh; checkData's
     * non-empty check on that text is what ensures this is non-null at submit.
     */
    private CleanModel.DataBean model;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clean_submit;
    }

    @Override
    protected void initViews() {
        setStatusBar();
        et_clean_submit_name = findViewById(R.id.et_clean_submit_name);
        et_clean_submit_phone = findViewById(R.id.et_clean_submit_phone);
        et_clean_submit_addr = findViewById(R.id.et_clean_submit_addr);
        et_clean_submit_sbts = findViewById(R.id.et_clean_submit_sbts);
        et_clean_submit_xqxm = findViewById(R.id.et_clean_submit_xqxm);
        tv_clean_submit_addr = findViewById(R.id.tv_clean_submit_addr);
        tv_clean_submit_xh = findViewById(R.id.tv_clean_submit_xh);
        tv_clean_submit_smsj = findViewById(R.id.tv_clean_submit_smsj);
        iv_clean_submit_sf = findViewById(R.id.iv_clean_submit_sf);
        tv_clean_submit = findViewById(R.id.tv_clean_submit);
        cb_agree = findViewById(R.id.cb_agree);
        tv_back = findViewById(R.id.tv_back);

        tv_clean_submit_addr.setOnClickListener(this);
        tv_clean_submit_xh.setOnClickListener(this);
        tv_clean_submit_smsj.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_clean_submit.setOnClickListener(this);

        // Starts the asynchronous header-image request; the image view it writes to was bound just
        // above.
        getData();

        // 日期格式为yyyy-MM-dd HH:mm
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        // Four hours is 4 * 60 * 60 * 1000 = 14,400,000 ms, well within int range, so the product
        // does not overflow before being added to the long time.
        date.setTime(System.currentTimeMillis() + 4 * 60 * 60 * 1000);
        String now = dateFormat.format(date);
        // The upper bound is 23:00 on the last day of the year taken from the first four
        // characters of the start time, so a start in late December leaves only a few selectable
        // hours.
        String max = CommonUtil.getInt(now.substring(0, 4), 2023) + "-12-31 23:00";
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the date and hour, drops the minutes, and appends seconds: "yyyy-MM-dd
                // 14:30" splits at the first colon to "yyyy-MM-dd 14", giving "yyyy-MM-dd
                // 14:00:00".
                tv_clean_submit_smsj.setText(time.split(":")[0] + ":00:00");
            }
        }, now, max);

        customDatePicker.showSpecificTime(true, true, false);
        customDatePicker.setIsLoop(false);

        et_clean_submit_sbts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A count read as below 1 is rewritten as "1"; that setText fires this watcher
                // again, which then reads 1 and stops, so there is no loop.
                int sbts = CommonUtil.getInt(editable.toString(), 0);
                if (sbts < 1) {
                    et_clean_submit_sbts.setText("1");
                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    public void onClick(View view) {
        // tv_cancel belongs to both bottom dialogs, so one case closes whichever dialog is open.
        switch (view.getId()) {
            case R.id.tv_back://返回
                showDialogExitEdit();
                break;
            case R.id.tv_prov: //选择区域
                // Goes back to the top-level list without clearing regionProv; the stored picks
                // change only when a new item is chosen.
                _requestStreetList("0");
                tv_prov.setTextColor(Color.parseColor("#FF472C"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_city: //选择区域
                // The request is asynchronous and replaces the whole list when it arrives. Only
                // one list is requested: the children of the chosen province, or the top level.
                if (regionProv != null) {
                    _requestStreetList(regionProv.getId());
                } else {
                    _requestStreetList("0");
                }
                tv_prov.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#FF472C"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_cancel:
                BaseDialog.dismissDialog();
                break;
            case R.id.tv_clean_submit_addr: //存放地址
                showDialogRegion();
                break;

            case R.id.tv_clean_submit_xh: //选择型号
                showDialogModel();
                break;
            case R.id.tv_clean_submit_smsj: //上门时间
                // The picker reopens at four hours from the moment of the tap, while its allowed
                // range stays the one computed in initViews.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Date date1 = new Date();
                date1.setTime(System.currentTimeMillis() + 4 * 60 * 60 * 1000);
                String now1 = simpleDateFormat.format(date1);
                customDatePicker.show(now1);
                break;
            case R.id.tv_clean_submit: //提交预约
                // Validation and submission run only from this button; nothing is sent earlier.
                checkData();
                break;
        }
    }

    private void showDialogRegion() {
        // A fresh view is inflated on every open, so the tab views and list fields below always
        // point to this dialog's widgets.
        View view1 = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);
        view1.findViewById(R.id.tv_cancel).setOnClickListener(this);
        lv_region = view1.findViewById(R.id.lv_region);
        tv_prov = view1.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(this);

        tv_city = view1.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        tv_district = view1.findViewById(R.id.tv_district);

        // Every open starts from the top level, even if a full address was chosen before.
        _requestStreetList("0");
        BaseDialog.showDialogBottom(mContext, view1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back key and the on-screen back button go through the confirmation, so form
        // data is not lost by a single press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            // Returning true consumes the key, so the default finish does not run alongside the
            // dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialogExitEdit() {
        BaseDialog.showDialog(mContext, null, "确定要退出编辑吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes only through this listener, and only after the user
                // confirms.
                CleanSubmitActivity.this.finish();
            }
        }, false);
    }

    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, Region region) {
            // Levels arrive as the strings "1", "2" and "3"; any other value is ignored and
            // changes nothing.
            switch (region.getLevel()) {
                case "1":
                    regionProv = region;
                    tv_prov.setText(regionProv.getName());

                    // Loads this province's children into the same list, and setCurrent marks the
                    // chosen province in the adapter.
                    _requestStreetList(region.getId());
                    regionListAdapter.setCurrent(regionProv);

                    // Clears any city and district left from an earlier pick, so a stale lower
                    // level can never pair with a new province.
                    regionCity = null;
                    tv_city.setText("");
                    regionDistrict = null;
                    tv_district.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setVisibility(View.INVISIBLE);
                    break;
                case "2":
                    regionCity = region;
                    tv_city.setText(regionCity.getName());

                    // Same cascade one level down: children of the city replace the list, and only
                    // the district is cleared.
                    _requestStreetList(region.getId());
                    regionListAdapter.setCurrent(regionCity);

                    regionDistrict = null;
                    tv_district.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    regionDistrict = region;
                    tv_district.setText(regionDistrict.getName());

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    // Relies on the cascade order: province and city were stored by earlier picks,
                    // so the three names joined without a separator form the summary text.
                    tv_clean_submit_addr.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName());
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    //获取区域
    private void _requestStreetList(String pid) {
        // The false argument is used for every area request here, while the model and submit
        // requests pass true.
        ApiImpl.cleanOrderArea(mContext, false, pid, new ApiCallBack<RespStreetList>() {
            @Override
            public void onSuccess(RespStreetList respStreetList) {
                // An empty response or a null data list returns early, leaving the previous list
                // and adapter untouched.
                if (respStreetList == null) {
                    return;
                }
                List<VoStreet> list = respStreetList.getData();
                if (list == null) {
                    return;
                }

                VoStreet voStreet;
                List<Region> regions = new ArrayList<>();
                // Copies id, name, parent id and level into Region objects; the level later
                // selects the branch in onRegionListener and the id becomes the next pid.
                for (int i = 0; i < list.size(); i++) {
                    voStreet = list.get(i);
                    Region region = new Region();
                    region.setId(voStreet.getId());
                    region.setName(voStreet.getName());
                    region.setPid(voStreet.getPid());
                    region.setLevel(voStreet.getLevel());
                    regions.add(region);
                }
                regionList = regions;
                if (regionList != null) {
                    // The adapter is created once and keeps its listener across dialogs; later
                    // results only swap its data.
                    if (regionListAdapter == null) {
                        regionListAdapter = new RegionListAdapter(mContext, regionList);
                        regionListAdapter.setListener(onRegionListener);
                    } else {
                        regionListAdapter.setData(regionList);
                    }
                    // Rebound on every result because lv_region may belong to a newly inflated
                    // dialog.
                    lv_region.setAdapter(regionListAdapter);
                }
            }

            @Override
            public void onHandle(RespStreetList respStreetList, int code) {

            }

            @Override
            public void onHandJson(String errMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }
        });
    }

    private void showDialogModel() {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_clean_model, null);
        view1.findViewById(R.id.tv_cancel).setOnClickListener(this);
        RecyclerView rv_clean_model = view1.findViewById(R.id.rv_clean_model);
        rv_clean_model.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter and its click listener survive across dialog openings; only the RecyclerView
        // is new each time.
        if (modelAdapter == null) {
            modelAdapter = new CleanModelAdapter();
            modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Reads from the adapter's current data, which cleanOrderModel replaces, so
                    // the position matches the list on screen.
                    model = modelAdapter.getData().get(position);
                    tv_clean_submit_xh.setText(model.getType());
                    BaseDialog.dismissDialog();
                }
            });
        }
        rv_clean_model.setAdapter(modelAdapter);
        // The model list is requested again on every opening, replacing whatever the adapter held.
        cleanOrderModel();
        BaseDialog.showDialogBottom(mContext, view1);
    }

    private void cleanOrderModel() {
        ApiImpl.cleanOrderModel(mContext, true, new ApiCallBack<CleanModel>() {
            @Override
            public void onSuccess(CleanModel cleanModel) {
                if (cleanModel == null) {
                    return;
                }
                if (cleanModel.getData() != null) {
                    // setNewInstance replaces the adapter's data with the new list; a null list
                    // keeps the old entries.
                    modelAdapter.setNewInstance(cleanModel.getData());
                }
            }

            @Override
            public void onHandle(CleanModel cleanModel, int code) {

            }

            @Override
            public void onHandJson(String errMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }
        });
    }

    private void checkData() {
        // Fields are checked top to bottom, and the first empty one shows its own hint as the
        // toast text and stops the method.
        String name = et_clean_submit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            BaseToast.showToast(mContext, et_clean_submit_name.getHint().toString());
            return;
        }

        String phone = et_clean_submit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            BaseToast.showToast(mContext, et_clean_submit_phone.getHint().toString());
            return;
        }

        String region = tv_clean_submit_addr.getText().toString().trim();
        // the shown text may outlive a later, unfinished region selection
        if (TextUtils.isEmpty(region) || regionProv == null || regionCity == null || regionDistrict == null) {
            BaseToast.showToast(mContext, tv_clean_submit_addr.getHint().toString());
            return;
        }

        String addr = et_clean_submit_addr.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            BaseToast.showToast(mContext, et_clean_submit_addr.getHint().toString());
            return;
        }

        String xh = tv_clean_submit_xh.getText().toString().trim();
        if (TextUtils.isEmpty(xh)) {
            BaseToast.showToast(mContext, tv_clean_submit_xh.getHint().toString());
            return;
        }

        // After the watcher this field normally holds at least "1", so this check mostly catches
        // whitespace-only text.
        String sbts = et_clean_submit_sbts.getText().toString().trim();
        if (TextUtils.isEmpty(sbts)) {
            BaseToast.showToast(mContext, et_clean_submit_sbts.getHint().toString());
            return;
        }

        String smsj = tv_clean_submit_smsj.getText().toString().trim();
        if (TextUtils.isEmpty(smsj)) {
            BaseToast.showToast(mContext, tv_clean_submit_smsj.getHint().toString());
            return;
        }

        String xqxm = et_clean_submit_xqxm.getText().toString().trim();
        if (TextUtils.isEmpty(xqxm)) {
            BaseToast.showToast(mContext, et_clean_submit_xqxm.getHint().toString());
            return;
        }

        // The agreement box is checked last, so field errors are reported before this one.
        if (!cb_agree.isChecked()) {
            BaseToast.showToast(mContext, "请阅读并同意清洗维保服务收费标准");
            return;
        }

        // Region names, not ids, are sent for the address, together with the model's id and its
        // display text; model is non-null here because the model text was checked above.
        ApiImpl.cleanOrderSubmit(mContext, true, name, phone, regionProv.getName(), regionCity.getName(), regionDistrict.getName(), addr, model.getId(), xh, sbts, smsj, xqxm, new ApiCallBack<BaseString>() {
            @Override
            public void onSuccess(BaseString baseString) {
                // On success a confirmation toast appears and the activity closes without the exit
                // confirmation.
                BaseToast.showToast(mContext, "提交成功");
                CleanSubmitActivity.this.finish();
            }

            @Override
            public void onHandle(BaseString baseString, int code) {

            }

            @Override
            public void onHandJson(String errMsg) {

            }

            @Override
            public void onStart() {
                // The loading dialog shown here is closed in onFinish through the same
                // BaseDialog.dismissDialog call used by the other dialogs.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }
        });
    }

    private void getData() {
        // Runs once from initViews; its result is only the header image, not form data.
        ApiImpl.cleanOrderIndex(mContext, false, new ApiCallBack<CleanOrderIndex>() {
            @Override
            public void onSuccess(CleanOrderIndex cleanOrderIndex) {
                if (cleanOrderIndex == null) {
                    return;
                }
                CleanOrderIndex.DataBean data = cleanOrderIndex.getData();
                if (data == null) {
                    return;
                }

                // data.getContent() is passed as the image source, together with the screen width
                // and a fallback drawable for the image view.
                GlideUtils.loadImageWithListener(mContext, data.getContent(),
                        iv_clean_submit_sf,
                        DensityUtil.getScreenWidth(mContext),
                        R.drawable.empty_ic_data
                );
            }

            @Override
            public void onHandle(CleanOrderIndex cleanOrderIndex, int code) {

            }

            @Override
            public void onHandJson(String errMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }
        });
    }
}
