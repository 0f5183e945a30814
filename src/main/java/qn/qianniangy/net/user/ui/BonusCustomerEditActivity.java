/*
 * Shows one customer passed in the "vo" extra and holds the logic for editing and saving it. It
 * includes a bottom-sheet picker for province, city and district backed by the local region
 * database. initRegionList loads the children of a parent id into a shared adapter. onRegionSelect
 * moves down one level per tap, clearing the lower levels, and writes the full path into tv_pcd
 * when a district is picked. save validates the text fields and sends them with the chosen
 * regions, falling back to the customer's stored values for levels not picked. On success it
 * returns result code 11 so the list screen refreshes.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.RegionListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.VoCustomer;
import qn.qianniangy.net.user.listener.OnRegionListener;

public class BonusCustomerEditActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusCustomerActivity";
    /**
     * Set only when the intent carries a "vo" extra; save dereferences it, and the save button is
     * wired only when it is non-null.
     */
    private VoCustomer voCustomer;
    private ListView lv_region;
    private TextView edit_username;
    private TextView edit_mobile;
    private TextView edit_idnumber;
    private TextView edit_address;
    private TextView tv_pcd;

    private RegionListAdapter regionListAdapter;
    /**
     * Rows of the level currently shown in the picker; each initRegionList call replaces it.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * Picked regions, null until chosen; picking a higher level resets the lower ones to null.
     */
    private Region regionProv;
    private Region regionCity;
    private Region regionDistrict;
    private TextView tv_prov;
    private TextView tv_city;
    private TextView tv_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_customer_edit;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Reads the customer object that the list screen put under "vo".
        Serializable s = intent.getSerializableExtra("vo");
        if (s != null) {
            voCustomer = (VoCustomer) s;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "客户详情");

        edit_username = (TextView) findViewById(R.id.edit_username);
        edit_mobile = (TextView) findViewById(R.id.edit_mobile);
        edit_idnumber = (TextView) findViewById(R.id.edit_idnumber);
        edit_address = (TextView) findViewById(R.id.edit_address);
        tv_pcd = (TextView) findViewById(R.id.tv_pcd);
        tv_pcd.setOnClickListener(onClickListener);
        if (voCustomer != null) {
            edit_username.setText(voCustomer.getUsername());
            edit_mobile.setText(voCustomer.getMobile());
            edit_idnumber.setText(voCustomer.getNumberId());
            // The customer's address, office and area are joined without a separator; save treats
            // these three fields as province, city and district.
            tv_pcd.setText(voCustomer.getAddress() + voCustomer.getOffice() + voCustomer.getArea());
            edit_address.setText(voCustomer.getStoreAddress());

            findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_save) {
                save();
            } else if (id == R.id.tv_pcd) {
                showDialogRegion();
            } else if (id == R.id.tv_cancel) {
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_prov) {
                initRegionList("0");
                regionListAdapter.setCurrent(regionProv);
            } else if (id == R.id.tv_city && regionProv != null) {
                initRegionList(regionProv.getId());
                regionListAdapter.setCurrent(regionCity);
            } else if (id == R.id.tv_district && regionCity != null) {
                initRegionList(regionCity.getId());
                regionListAdapter.setCurrent(regionDistrict);
            }
        }
    };

    private void save() {

        String username = edit_username.getText().toString();
        String mobile = edit_mobile.getText().toString();
        String idNumber = edit_idnumber.getText().toString();
        tv_pcd.getText().toString();

        String address = edit_address.getText().toString();

        // Fallbacks used for any level the user has not picked in the region dialog.
        String prov = voCustomer.getAddress();
        String city = voCustomer.getOffice();
        String district = voCustomer.getArea();

        // Checks run in field order; the first empty field shows its own hint as a toast and stops
        // the save. For example, an empty mobile shows the mobile hint.
        if (TextUtils.isEmpty(username)) {
            BaseToast.showToast(mContext, edit_username.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            BaseToast.showToast(mContext, edit_idnumber.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(address)) {
            BaseToast.showToast(mContext, edit_address.getHint().toString());
            return;
        }

        // Each level falls back independently: a picked region's name wins, otherwise the stored
        // value is sent.
        String provName = regionProv != null ? regionProv.getName() : prov;
        String cityName = regionCity != null ? regionCity.getName() : city;
        String districtName = regionDistrict != null ? regionDistrict.getName() : district;

        // The stored id-card images and status are passed through unchanged with the edited
        // fields.
        ApiImpl.saveCustomer(mContext, false, voCustomer.getId(), username, mobile, idNumber, provName, cityName, districtName, address,
                voCustomer.getIdcarPosiive(), voCustomer.getIdcarFan(), voCustomer.getStatus(), new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        // Shown when the request starts and dismissed in onFinish.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onHandle(RespNoData data, int code) {
                    }

                    @Override
                    public void onSuccess(RespNoData data) {
                        // A null response leaves the screen open with no toast and no result.
                        if (data == null) {
                            return;
                        }

                        BaseToast.showToast(mContext, "保存成功");
                        // Result code 11 is what the list screen checks to trigger its refresh.
                        setResult(11);
                        finish();
                    }

                    @Override
                    public void onHandJson(String jsonStr) {
                    }

                    @Override
                    public void onFail(int errCode) {
                    }

                    @Override
                    public void onUpProgress(long fileSize, long uploadSize, float percent, long speed) {
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }
                });
    }

    private void showDialogRegion() {
        // A fresh view is inflated each time, so lv_region and the three labels are rebound to it;
        // onRegionSelect then updates the dialog currently showing.
        View regionView = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);

        regionView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        lv_region = (ListView) regionView.findViewById(R.id.lv_region);
        tv_prov = (TextView) regionView.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = (TextView) regionView.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = (TextView) regionView.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);

        // If any level is missing, the picker starts over with parent id "0" at the top level.
        // Otherwise it reopens at the district level, listing the chosen city's children with the
        // district label highlighted.
        if (regionProv == null || regionCity == null || regionDistrict == null) {
            initRegionList("0");
            regionListAdapter.setCurrent(regionProv);
            tv_prov.setTextColor(Color.parseColor("#FF472C"));
            tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
            tv_city.setVisibility(View.INVISIBLE);
            tv_district.setVisibility(View.INVISIBLE);
        } else {
            initRegionList(regionCity.getId());
            regionListAdapter.setCurrent(regionDistrict);
            tv_prov.setTextColor(Color.parseColor("#333333"));
            tv_prov.setHintTextColor(Color.parseColor("#333333"));
            tv_city.setTextColor(Color.parseColor("#333333"));
            tv_city.setHintTextColor(Color.parseColor("#333333"));
            tv_district.setTextColor(Color.parseColor("#FF472C"));
            tv_district.setHintTextColor(Color.parseColor("#FF472C"));

            tv_prov.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.VISIBLE);
            tv_district.setVisibility(View.VISIBLE);

            tv_prov.setText(regionProv.getName());
            tv_city.setText(regionCity.getName());
            tv_district.setText(regionDistrict.getName());
        }

        BaseDialog.showDialogBottom(mContext, regionView);
    }

    private void initRegionList(String pid) {
        // Loads regions whose parent id is pid, for example the cities of a chosen province.
        regionList = DBRegionHelper.queryRegionListByPid(pid);

        LogUtil.e("地区列表：" + regionList.size());
        if (regionList != null) {
            // The adapter and its listener are created once and reused. setAdapter is still needed
            // every time because lv_region may belong to a newly inflated dialog view.
            if (regionListAdapter == null) {
                regionListAdapter = new RegionListAdapter(mContext, regionList);
                regionListAdapter.setListener(onRegionListener);
            } else {
                regionListAdapter.setData(regionList);
            }
            lv_region.setAdapter(regionListAdapter);
        }
    }

    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, Region vo) {
            // The level string selects the branch below; an unrecognized level leaves levelInt at
            // -1, which matches no case, so the tap does nothing.
            String level = vo.getLevel();// 地区类型(1:省,2:城市,3:区县)
            int levelInt = -1;
            switch (level) {
                case "1":
                    levelInt = 0;
                    break;
                case "2":
                    levelInt = 1;
                    break;
                case "3":
                    levelInt = 2;
                    break;
            }

            switch (levelInt) {
                case 0:
                    regionProv = vo;
                    tv_prov.setText(regionProv.getName());

                    // Replaces the list with this province's cities; the highlight label moves to
                    // the city step.
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionProv);

                    // Clearing the lower levels keeps a stale city or district from surviving a
                    // province change. It also makes showDialogRegion restart from the top until
                    // all three levels are set again.
                    regionCity = null;
                    tv_city.setText("");
                    regionDistrict = null;
                    tv_district.setText("");
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setVisibility(View.VISIBLE);// 设置城市文字可见
                    tv_district.setVisibility(View.INVISIBLE);// 设置区县文字不可见
                    break;
                case 1:
                    regionCity = vo;
                    tv_city.setText(regionCity.getName());

                    // Replaces the list with this city's districts and clears any previous
                    // district.
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionCity);

                    regionDistrict = null;
                    tv_district.setText("");
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setVisibility(View.VISIBLE);// 设置区县文字可见

                    break;
                case 2:
                    regionDistrict = vo;
                    tv_district.setText(regionDistrict.getName());

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));

                    // regionProv and regionCity are set here, because a district list is only
                    // reached after picking them or after reopening with all three chosen.
                    tv_pcd.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName());

                    // Closes the bottom dialog once the full path is chosen.
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to UmApp; paired with the UmApp.onPause call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
