/*
 * Runs a form that creates or edits one shipping address and sends it to the server. The intent
 * may carry a VoAddr under "vo": if present, the form edits that address; if absent, it creates a
 * new one. Tapping the region label opens a bottom dialog that walks province, city, district and
 * street. The first three levels come from a local region database by parent id, and streets come
 * from a network call. Each pick goes through onRegionListener into the shared region fields.
 * save() checks the form, fills the VoAddr and posts it; on success it broadcasts UPDATE_ADDR_ADD,
 * sets result 1 and finishes.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.api.ApiCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.RegionListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespAddrDetail;
import qn.qianniangy.net.user.entity.RespStreetList;
import qn.qianniangy.net.user.entity.VoAddr;
import qn.qianniangy.net.user.entity.VoStreet;
import qn.qianniangy.net.user.listener.OnRegionListener;

public class AddressEditActivity extends BaseActivity {

    private static final String TAG = "plugin-user:AddressEditActivity";

    /**
     * Action of the broadcast sent after a successful save; its extras are "id", "address", "name"
     * and "mobile", taken from the server's reply.
     */
    public static final String UPDATE_ADDR_ADD = "UPDATE.ADDR.ADD";

    private EditText edit_name, edit_mobile, edit_detail;
    /**
     * tv_pcd is bound in initViews, but the four tab views are bound only in showDialogRegion, so
     * they stay null until the dialog has been opened once.
     */
    private TextView tv_pcd, tv_prov, tv_city, tv_district, tv_street;
    private ImageView iv_default;
    /**
     * Bound together with the tabs each time the dialog view is inflated.
     */
    private ListView lv_region;

    private VoAddr vo;
    /**
     * Picks made in the region dialog during this activity's life; picking a level clears every
     * deeper one. They are never loaded from the stored address.
     */
    private Region regionProv, regionCity, regionDistrict, regionStreet;
    /**
     * Holds whichever list was loaded last: database rows for levels 1 to 3, or converted street
     * rows for level 4.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * Created on the first list load with onRegionListener attached, then reused through setData
     * for every later level.
     */
    private RegionListAdapter regionListAdapter;
    /**
     * Flipped by iv_default and sent as "1" or "0".
     */
    private boolean isDefault = false;
    private int tag = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Read from the "tag" extra; it defaults to 0 when absent.
        tag = intent.getIntExtra("tag", 0);
        Serializable serializable = intent.getSerializableExtra("vo");
        if (serializable != null) vo = (VoAddr) serializable;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "编辑收件地址");

        tv_pcd = findViewById(R.id.tv_pcd);
        tv_pcd.setOnClickListener(onClickListener);
        edit_name = findViewById(R.id.edit_name);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_detail = findViewById(R.id.edit_detail);
        iv_default = findViewById(R.id.iv_default);
        iv_default.setOnClickListener(onClickListener);
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);

        // Only an edited address prefills the form; a new one starts empty.
        if (vo != null) {
            initData();
        }

    }

    private void initData() {
        edit_name.setText(vo.getName());
        edit_mobile.setText(vo.getMobile());
        edit_detail.setText(vo.getDetail());
        // Names are joined with no separator, so provinces "A", city "B", district "C" and town
        // "D" show as "ABCD".
        String pcd = vo.getProvince() + vo.getCity() + vo.getDistrict() + vo.getTown();
        tv_pcd.setText(pcd);

        // Seeds the toggle from the stored value, so the first tap flips it from there.
        isDefault = vo.isDefaultAddr();
        iv_default.setImageResource(vo.isDefaultAddr() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    private void save() {
        // Fields are checked in form order; the first empty one has its hint shown as a toast, and
        // nothing is sent.
        String name = edit_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            BaseToast.showToast(mContext, edit_name.getHint().toString());
            return;
        }
        String mobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint().toString());
            return;
        }
        // The label is non-empty only when prefilled from vo or after a full street pick, so it
        // serves as the region check.
        String pcd = tv_pcd.getText().toString();
        if (TextUtils.isEmpty(pcd)) {
            BaseToast.showToast(mContext, tv_pcd.getHint().toString());
            return;
        }
        String detail = edit_detail.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            BaseToast.showToast(mContext, edit_detail.getHint().toString());
            return;
        }

        // Each level starts from the stored address and is replaced only once a whole address down
        // to the street is picked, as the label shows. If the dialog is never opened, or is left
        // before a street is picked, the old province, city, district and town are sent back.
        String prov = "";
        String city = "";
        String district = "";
        String town = "";
        if (vo != null) {
            prov = vo.getProvince();
            city = vo.getCity();
            district = vo.getDistrict();
            town = vo.getTown();
        }
        // A street is set only by a level-4 pick, and that follows province, city and district
        // picks, so all four names are available here.
        if (regionStreet != null) {
            prov = regionProv.getName();
            city = regionCity.getName();
            district = regionDistrict.getName();
            town = regionStreet.getName();
        }
        // A new address is sent with id "0"; an edited one keeps its own id. Both branches set the
        // same fields.
        if (vo == null) {
            vo = new VoAddr();
            vo.setId("0");
            vo.setName(name);
            vo.setMobile(mobile);
            vo.setProvince(prov);
            vo.setCity(city);
            vo.setDistrict(district);
            vo.setTown(town);
            vo.setDetail(detail);
            vo.setIsDefault(isDefault ? "1" : "0");
        } else {
            vo.setName(name);
            vo.setMobile(mobile);
            vo.setProvince(prov);
            vo.setCity(city);
            vo.setDistrict(district);
            vo.setTown(town);
            vo.setDetail(detail);
            vo.setIsDefault(isDefault ? "1" : "0");
        }

        // vo has already been changed in place, so a failed request still leaves the edited values
        // in this object.
        _requestAddrEdit(vo);
    }

    private void _requestAddrEdit(final VoAddr vo) {
        ApiImpl.addrEdit(mContext, false, vo, new ApiCallBack<RespAddrDetail>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onFinish.
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onSuccess(RespAddrDetail resp) {
                // A null reply or a reply with no data leaves the form open with nothing
                // broadcast.
                if (resp == null) return;
                VoAddr data = resp.getData();
                if (data == null) return;
                Intent intent = new Intent();
                intent.setAction(UPDATE_ADDR_ADD);
                intent.putExtra("id", data.getId());
                intent.putExtra("address", data.getAddress());
                intent.putExtra("name", data.getName());
                intent.putExtra("mobile", data.getMobile());
                // The broadcast is sent before setResult(1) and finish(), so listeners get the new
                // address and the caller gets the result.
                sendBroadcast(intent);
                setResult(1);
                finish();
            }

            @Override
            public void onHandle(RespAddrDetail resp, int code) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int flag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * One listener serves the form views and the dialog views, dispatching on the view id. A tab
     * tap highlights that tab and reloads the list under the level above it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_save) {
                save();
            } else if (id == R.id.tv_pcd) {
                showDialogRegion();
            } else if (id == R.id.tv_cancel) {
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_prov) {
                // Reloads the top-level list no matter what is picked.
                initRegionList("0");
                tv_prov.setTextColor(Color.parseColor("#FF472C"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                tv_district.setTextColor(Color.parseColor("#333333"));
                tv_street.setTextColor(Color.parseColor("#333333"));
            } else if (id == R.id.tv_city) {
                // With no province picked, only the highlight moves and the list stays as it was.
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
                // Streets come from the network, not the database, so this tab calls the same
                // request a district pick uses.
                if (regionDistrict != null) {
                    _requestStreetList(regionDistrict.getId());
                }
            } else if (id == R.id.iv_default) {
                isDefault = !isDefault;
                iv_default.setImageResource(isDefault ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            }
        }
    };

    /**
     * Handles a row tapped in the dialog list, keyed by the row's level string "1" to "4". Levels
     * 1 to 3 are database rows; level 4 is set by _requestStreetList. Any other level falls
     * through the switch and changes nothing.
     */
    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, Region vo) {
            String level = vo.getLevel();
            switch (level) {
                case "1"://省
                    regionProv = vo;
                    tv_prov.setText(regionProv.getName());
                    // The next level's list is loaded before the adapter is given the pick.
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionProv);
                    //地址列表切换到市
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
                    // Deeper tabs stay hidden until their parent level has been picked.
                    tv_district.setVisibility(View.INVISIBLE);
                    tv_street.setVisibility(View.INVISIBLE);
                    break;
                case "2"://市
                    regionCity = vo;
                    tv_city.setText(regionCity.getName());
                    initRegionList(vo.getId());
                    regionListAdapter.setCurrent(regionCity);
                    //地址列表切换到区县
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
                case "3"://区县
                    regionDistrict = vo;
                    tv_district.setText(regionDistrict.getName());
                    //地址列表切换到街道
                    regionStreet = null;
                    tv_street.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    // Unlike the upper levels, streets load asynchronously. The tabs and the list
                    // are swapped in the request's callback, so the district list stays shown
                    // until it returns.
                    _requestStreetList(regionDistrict.getId());
                    break;
                case "4"://街道
                    regionStreet = vo;
                    tv_street.setText(regionStreet.getName());

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));

                    // A street pick completes the address: the label gets the four names joined,
                    // and the dialog closes. The new picks are then used by save().
                    String pcd = regionProv.getName() + regionCity.getName() + regionDistrict.getName() + regionStreet.getName();
                    tv_pcd.setText(pcd);
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    /**
     * Fetches the streets under a district and turns each VoStreet into a Region with level "4",
     * so the same adapter and listener handle streets. It then shows all four tabs, greys the
     * upper three, highlights the street tab and swaps the list.
     */
    private void _requestStreetList(String pid) {
        ApiImpl.getStreetList(mContext, false, pid, new ApiCallBack<RespStreetList>() {

            @Override
            public void onSuccess(RespStreetList resp) {
                if (resp == null) return;
                List<VoStreet> list = resp.getData();
                if (list == null) return;
                // This local list shadows the field until it is assigned back below.
                List<Region> regionList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    VoStreet voStreet = list.get(i);
                    Region region = new Region();
                    region.setId(voStreet.getId());
                    region.setName(voStreet.getName());
                    region.setPid(voStreet.getPid());
                    region.setLevel("4");
                    regionList.add(region);
                }
                AddressEditActivity.this.regionList = regionList;
                if (regionList != null) {
                    // Reads the province, city and district picks. Every caller runs this only
                    // with a district set, and a district can be picked only after a province and
                    // a city.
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
                    // Keeps the chosen street's name when the dialog reopens on a completed
                    // address.
                    if (regionStreet != null) {
                        tv_street.setText(regionStreet.getName());
                    }
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_street.setVisibility(View.VISIBLE);

                    // Same create-or-reuse rule as initRegionList, as both paths share one
                    // adapter.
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
            public void onFail(int flag) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespStreetList resp, int code) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Inflates a fresh dialog view each time and rebinds the tabs and the list to it. Without all
     * four picks, it restarts at the province list with only the province tab visible. After a
     * full pick, it reopens at the street level.
     */
    private void showDialogRegion() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_address_choose, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        lv_region = view.findViewById(R.id.lv_region);

        tv_prov = view.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = view.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);
        tv_street = view.findViewById(R.id.tv_street);
        tv_street.setOnClickListener(onClickListener);

        if (regionProv == null || regionCity == null || regionDistrict == null || regionStreet == null) {
            initRegionList("0");
            // regionProv may be null here, or left over from an earlier partial walk.
            regionListAdapter.setCurrent(regionProv);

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
     * 查询地区列表
     *
     * @param pid 上级编号 0=查询省 || 省的ID=查询市
     */
    private void initRegionList(String pid) {
        // Replaces the shared list with the rows whose parent id is pid, read from the local
        // region database.
        regionList = DBRegionHelper.queryRegionListByPid(pid);
        LogUtil.e("地区列表：" + regionList.size());
        if (regionList == null) return;
        // The first call creates the adapter and attaches the selection listener; later calls only
        // swap its data.
        if (regionListAdapter == null) {
            regionListAdapter = new RegionListAdapter(mContext, regionList);
            regionListAdapter.setListener(onRegionListener);
        } else {
            regionListAdapter.setData(regionList);
        }
        lv_region.setAdapter(regionListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to UmApp in pairs: resume here, pause in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
