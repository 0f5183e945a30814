/*
 * Drives a form for filing a repair work order against the VoRepair passed in the intent.
 * handIntent stores that order, initViews binds the views and requests the server form config, and
 * when that request ends initCacheSubmitInfo restores any draft kept in DevicePrefs. A photo taken
 * with the picker is compressed for display, written to a PNG by SaveFileTask, then uploaded, and
 * its slot takes the returned URL. A bottom-dialog region picker and a device grid fill the rest.
 * _requestSubmit checks the fields, posts the order, clears the draft and shows the result, while
 * onPause saves the draft until a submit succeeds.
 */
package qn.qianniangy.net.device.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoRepair;
import cn.melvalix.library.network.entity.VoUpload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.cache.DevicePrefs;
import qn.qianniangy.net.device.cache.VoCacheDeviceSubmit;
import qn.qianniangy.net.device.entity.RespDataId;
import qn.qianniangy.net.device.entity.RespFormConfig;
import qn.qianniangy.net.device.entity.RespRegionList;
import qn.qianniangy.net.device.entity.VoDevice;
import qn.qianniangy.net.device.entity.VoFile;
import qn.qianniangy.net.device.entity.VoForm;
import qn.qianniangy.net.device.entity.VoFormConfig;
import qn.qianniangy.net.device.entity.VoFormContent;
import qn.qianniangy.net.device.entity.VoFormContentValue;
import qn.qianniangy.net.device.entity.VoId;
import qn.qianniangy.net.device.entity.VoRegion;
import qn.qianniangy.net.device.listener.OnDeviceListener;
import qn.qianniangy.net.device.listener.OnFileListener;
import qn.qianniangy.net.device.listener.OnRegionListener;
import qn.qianniangy.net.device.ui.adapter.DeviceListAdapter;
import qn.qianniangy.net.device.ui.adapter.FileListAdapter;
import qn.qianniangy.net.device.ui.adapter.RegionListAdapter;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;

public class RepairSubmitActivity extends BaseActivity {

    private static final String TAG = "plugin-device:RepairSubmitActivity";
    /**
     * Action of the broadcast that sendBroadcast(String) sends after a successful submit. A
     * receiver must register for exactly this string to see it.
     */
    private static final String UPDATE_ACTION = "UPDATE_REPAIR_ORDER_LIST";

    /**
     * Filled from the "vo" extra in handIntent. While it is null, initViews returns early, so the
     * view fields stay unbound and no request is made. Its name fills tv_server_name and its id is
     * passed to submitRepair.
     */
    private VoRepair voRepair;

    //form
    private VoForm voForm;
    /**
     * Field definitions of the server form. initFormView makes one InputEditText per entry, in the
     * same order.
     */
    private List<VoFormContent> contentList;
    /**
     * Inputs built by initFormView. Each carries its VoFormContent as the view tag, and
     * _requestSubmit reads name, type and typed value from it.
     */
    private List<InputEditText> contentEditList = new ArrayList<>();

    /**
     * Container that the loading overlay from addLoadingView is added to and removed from.
     */
    private RelativeLayout rl_body;

    //文件上传
    private TextView tv_badcount;
    private FullGridView gv_files;
    private FileListAdapter adapter;
    /**
     * Photo slots shown by gv_files. A null entry is the add tile, which onFileListener turns into
     * a camera request. A VoFile holds the compressed bitmap, and after upload it also holds the
     * remote URL in its file path.
     */
    private List<VoFile> fileList = new ArrayList<>();

    //incharge
    private TextView tv_server_name;

    //机型
    private FullGridView gv_devices;
    /**
     * Created on the first non-empty device list from the form config and reused on later loads.
     */
    private DeviceListAdapter deviceListAdapter;
    private List<VoDevice> deviceList = new ArrayList<>();
    /**
     * Chosen device model. onDeviceListener sets it, or the draft restores it; _requestSubmit
     * refuses to post without it and sends its name.
     */
    private VoDevice selectDevice;
    /**
     * Nameplate image address from the form config. While it is empty, tapping tv_look_nameplate
     * does nothing.
     */
    private String snImg = "";

    //地区 联动
    private ListView lv_region;
    private RegionListAdapter regionListAdapter;
    /**
     * Shared by the province, city and district requests. doRegionResult replaces it with
     * whichever list arrived last.
     */
    private List<VoRegion> regionList = new ArrayList<>();
    private TextView tv_prov, tv_city, tv_district, tv_pcd;
    /**
     * Current province, city and district picks. They are restored from the draft and sent by id
     * on submit, or as the defaults "" and "0" when unset.
     */
    private VoRegion regionProv;
    private VoRegion regionCity;
    private VoRegion regionDistrict;

    private BasePickerDialog pickerDialog;

    //form
    private LinearLayout ll_form;

    private InputEditText edit_username, edit_mobile, edit_describe;

    /**
     * Set only in the submit onSuccess. Once non-null it marks a successful submit:
     * saveCacheSubmitInfo stops saving, and showSubmitResult reads the order id from it.
     */
    private RespDataId respDataId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_repair_submit;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing "vo" extra leaves voRepair null, which switches off the rest of the screen
        // setup.
        Serializable serializable = intent.getSerializableExtra("vo");
        if (serializable == null)
            return;
        voRepair = (VoRepair) serializable;
    }

    @Override
    protected void initViews() {
        // The title is set before the null check, so it shows even when there is no order to fill
        // in.
        setTitle(true, "填写工单信息");
        if (voRepair == null)
            return;

        tv_badcount = findViewById(R.id.tv_badcount);
        tv_badcount.setOnClickListener(onClickListener);

        rl_body = findViewById(R.id.rl_body);

        //incharge
        tv_server_name = findViewById(R.id.tv_server_name);
        tv_server_name.setText(voRepair.getName());

        gv_files = findViewById(R.id.gv_files);
        // Seeds the grid with a single add tile. onActivityResult and the upload callbacks depend
        // on this null entry to find the photo being processed.
        fileList.add(null);
        adapter = new FileListAdapter(mContext, fileList);
        adapter.setListener(onFileListener);
        gv_files.setAdapter(adapter);

        //机型
        gv_devices = findViewById(R.id.gv_devices);

        tv_pcd = findViewById(R.id.tv_pcd);
        tv_pcd.setOnClickListener(onClickListener);

        ll_form = findViewById(R.id.ll_form);

        edit_username = findViewById(R.id.edit_username);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_describe = findViewById(R.id.edit_describe);

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        findViewById(R.id.tv_look_nameplate).setOnClickListener(onClickListener);
        pickerDialog = new BasePickerDialog();
        // The draft restore happens in this request's onFinish. It needs deviceList, which the
        // request's onSuccess fills, to check a cached device.
        _requestFormConfig();
    }

    /**
     * 清空数据
     */
    private void clearSubmitInfo() {
        // Writes null under the same five keys that saveCacheSubmitInfo fills, discarding the
        // stored draft.
        DevicePrefs.saveObject("submit_info", null);
        DevicePrefs.saveObject("submit_info_prov", null);
        DevicePrefs.saveObject("submit_info_city", null);
        DevicePrefs.saveObject("submit_info_district", null);
        DevicePrefs.saveObject("submit_info_device", null);
    }

    /**
     * 缓存数据
     */
    private void saveCacheSubmitInfo() {
        // Updates the stored draft object instead of building a new one. If the first slot is the
        // add tile, the previously cached remote picture stays in the draft.
        VoCacheDeviceSubmit voCacheDeviceSubmit = DevicePrefs.getCacheSubmitInfo();
        if (voCacheDeviceSubmit == null) {
            voCacheDeviceSubmit = new VoCacheDeviceSubmit();
        }
        // Views are bound only when initViews got a VoRepair; without it onPause must not touch
        // them. After a successful submit the cleared draft stays empty.
        if (edit_username == null || respDataId != null) {
            return;
        }
        // Text is stored exactly as shown, including the address line built by the region picker
        // and the bad-count text.
        voCacheDeviceSubmit.setUsername(edit_username.getText().toString());
        voCacheDeviceSubmit.setMobile(edit_mobile.getText().toString());
        voCacheDeviceSubmit.setDescribe(edit_describe.getText().toString());
        voCacheDeviceSubmit.setAddress(tv_pcd.getText().toString());
        voCacheDeviceSubmit.setBadCount(tv_badcount.getText().toString());

        // Only the first slot's path is cached. That path is the upload URL after success, or ""
        // while the upload is still pending.
        if (fileList != null && fileList.size() > 0) {
            if (fileList.get(0) != null)
                voCacheDeviceSubmit.setRemotePic(fileList.get(0).getFilePath());
        }

        // The region and device objects go under their own keys, next to the text fields.
        DevicePrefs.saveObject("submit_info", voCacheDeviceSubmit);
        DevicePrefs.saveObject("submit_info_prov", regionProv);
        DevicePrefs.saveObject("submit_info_city", regionCity);
        DevicePrefs.saveObject("submit_info_district", regionDistrict);
        DevicePrefs.saveObject("submit_info_device", selectDevice);
    }

    /**
     * 初始化缓存数据
     */
    private void initCacheSubmitInfo() {
        // Runs when the form config request ends. By then deviceList and deviceListAdapter are set
        // if the server returned any devices.
        VoCacheDeviceSubmit voCacheDeviceSubmit = DevicePrefs.getCacheSubmitInfo();
        if (voCacheDeviceSubmit != null) {
            edit_username.setText(voCacheDeviceSubmit.getUsername());
            edit_mobile.setText(voCacheDeviceSubmit.getMobile());
            edit_describe.setText(voCacheDeviceSubmit.getDescribe());
            tv_pcd.setText(voCacheDeviceSubmit.getAddress());
            tv_badcount.setText(voCacheDeviceSubmit.getBadCount());

            String remoteFilePath = voCacheDeviceSubmit.getRemotePic();
            // Replaces the slot list with one restored photo and no add tile. The user must delete
            // that photo before a new one can be taken.
            if (!TextUtils.isEmpty(remoteFilePath)) {
                VoFile voFile = new VoFile();
                voFile.setFilePath(remoteFilePath);
                fileList = new ArrayList<>();
                fileList.add(voFile);
                adapter = new FileListAdapter(mContext, fileList);
                adapter.setListener(onFileListener);
                gv_files.setAdapter(adapter);
            }
        }

        // Regions are restored without a check against the server lists. The cached device, by
        // contrast, is matched against deviceList by getValue.
        regionProv = DevicePrefs.getCacheSubmitInfoProv();
        regionCity = DevicePrefs.getCacheSubmitInfoCity();
        regionDistrict = DevicePrefs.getCacheSubmitInfoDistrict();
        selectDevice = DevicePrefs.getCacheSubmitInfoDevice();
        boolean isCachedDeviceListed = false;
        // With a null or empty deviceList the cached device is kept unchecked. Otherwise a device
        // whose value is not in the list is dropped, so submit asks for a model again.
        if (deviceList != null && deviceList.size() > 0 && selectDevice != null) {
            for (VoDevice voDevice : deviceList) {
                if (voDevice.getValue().equals(selectDevice.getValue())) {
                    isCachedDeviceListed = true;
                    break;
                }
            }
            if (isCachedDeviceListed) {
                deviceListAdapter.setCurrent(selectDevice);
            } else {
                selectDevice = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled. A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //拍照
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias == null) {
                    return;
                }
                LocalMedia localMedia = localMedias.get(0);
                // The file comes from the media path of the first selection. If that file is
                // absent, a "拍照失败" toast is shown and the slot list stays as it was.
                File file = new File(GlideUtils.getLocalMediaPath(localMedia));
                if (!file.exists()) {
                    BaseToast.showToast(mContext, "拍照失败");
                    return;
                }
                Uri uri = Uri.fromFile(file);
                Bitmap bitmap = null;
                try {
                    // Either exception is only printed and leaves bitmap null, so it ends in the
                    // "no image" toast below.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    BaseToast.showToast(mContext, "拍照失败,无图像");
                    return;
                }
                //bitmap,压缩 发送至后台
                fileList.remove(null);
                VoFile voFile = new VoFile();
                voFile.setBitmap(ImageTool.ImageCompress(bitmap));
                // An empty path marks the photo as not uploaded yet. onFileClick does not preview
                // such a slot.
                voFile.setFilePath("");
                fileList.add(voFile);
                if (fileList.size() < 2) {
                    fileList.add(null);
                }
                adapter.setData(fileList);
                // The full-size bitmap, not the compressed one, is what gets written to disk and
                // uploaded.
                new SaveFileTask().execute(bitmap);
            }
        }
    }

    /*
  保存文件 异步
   */
    private class SaveFileTask extends AsyncTask<Bitmap, Integer, File> {

        /**
         * Keeps the last bitmap handed to doInBackground.
         */
        Bitmap bitmap = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This overlay is removed in onPostExecute when saving fails, or later by the upload's
            // onFinish or its missing-file branch.
            addLoadingView();
        }

        @Override
        protected File doInBackground(Bitmap... bitmaps) {
            try {
                bitmap = bitmaps[0];
                if (bitmap == null)
                    return null;
                // The name is "file_" plus the current time in milliseconds and ".png", so saves
                // made at different milliseconds get different names.
                String fileName = "file_" + System.currentTimeMillis() + ".png";
                // Any exception while saving turns into a null result, which onPostExecute reports
                // with the "存储失败" toast.
                return ImageTool.saveImageToGalleryFile(mContext, bitmap, fileName);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                BaseToast.showToast(mContext, "存储失败");
                removeLoadingView();
                return;
            }
            // The loading overlay stays up while the upload runs, so saving and uploading look
            // like one wait to the user.
            _requestUpload(file);
        }

    }


    //文件上传接口
    private void _requestUpload(final File file) {
        // Drops the entry second from the end, which is the new photo when the list ends with the
        // add tile. For example [A, null] becomes [null].
        if (!file.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            removeLoadingView();

            if (fileList != null && fileList.size() > 1) {
                fileList.remove(fileList.size() - 2);
                adapter.setData(fileList);
            }
            return;
        }
        // The overlay is cleared in onFinish. Each failure path below drops the pending photo at
        // size minus two, the same way as the missing-file branch.
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onSuccess(RespUpload respUpload) {
                if (respUpload == null) {

                    // A response with no body is treated as a failed upload, and the pending photo
                    // is removed.
                    if (fileList != null && fileList.size() > 1) {
                        fileList.remove(fileList.size() - 2);
                        adapter.setData(fileList);
                    }
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload voUpload = respUpload.getData();
                if (voUpload == null) {

                    // A response with no data is handled the same way: the pending photo is
                    // removed and the failure toast is shown.
                    if (fileList != null && fileList.size() > 1) {
                        fileList.remove(fileList.size() - 2);
                        adapter.setData(fileList);
                    }
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                // Finds the photo being uploaded: it is the last entry, or the second from the end
                // when the add tile follows it. [A, null] gives index 0, and [A, B] gives index 1.
                int index = fileList.size() - 1;
                if (fileList.contains(null)) {
                    index = fileList.size() - 2;
                }
                VoFile voFile = fileList.get(index);
                // The returned URL becomes the slot's path. _requestSubmit joins that path into
                // the photo list, and the draft caches it.
                voFile.setLocalFile(file);
                voFile.setFilePath(voUpload.getUrl());
                fileList.set(index, voFile);
                // Removing the add tile after a successful upload leaves no tile, so a second
                // photo needs the first one deleted.
                if (fileList.contains(null)) {
                    fileList.remove(null);
                }
                adapter.setData(fileList);

                // The saved PNG is deleted once uploaded. The VoFile still holds the File object,
                // but the file itself no longer exists.
                if (file.exists())
                    file.delete();
            }

            @Override
            public void onFail(int resultCode) {
                // Rolls back the pending photo exactly as the null-response branches do.
                if (fileList != null && fileList.size() > 1) {
                    fileList.remove(fileList.size() - 2);
                    adapter.setData(fileList);
                }
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespUpload result, int resultCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    //form
    private void _requestFormConfig() {
        // "device_repair_apply" selects the form definition. The overlay is shown at start and
        // removed when the request finishes.
        ApiImpl.getFormConfig(mContext, false, "device_repair_apply", new ApiCallBack<RespFormConfig>() {
            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onFinish() {
                removeLoadingView();
                // Running the restore here puts it at the end of the request rather than inside
                // onSuccess, so it is not skipped by onSuccess's early returns.
                initCacheSubmitInfo();
            }

            @Override
            public void onSuccess(RespFormConfig respFormConfig) {
                if (respFormConfig == null)
                    return;
                VoFormConfig voFormConfig = respFormConfig.getData();
                if (voFormConfig == null)
                    return;
                // Updates the nameplate image and rebuilds the extra fields when the config has a
                // form.
                snImg = voFormConfig.getSnImg();
                voForm = voFormConfig.getVoForm();
                if (voForm != null)
                    initFormView();

                deviceList = voFormConfig.getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    // A null or empty device list leaves the adapter unset. initCacheSubmitInfo
                    // then skips the device check, because its list guard fails.
                    if (deviceListAdapter == null) {
                        deviceListAdapter = new DeviceListAdapter(mContext, deviceList);
                        deviceListAdapter.setListener(onDeviceListener);
                        gv_devices.setAdapter(deviceListAdapter);
                    } else {
                        deviceListAdapter.setData(deviceList);
                    }
                }

            }

            @Override
            public void onFail(int resultCode) {

            }

            @Override
            public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespFormConfig result, int resultCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    private void initFormView() {
        // A null or empty content list hides the extra-fields block.
        contentList = voForm.getContentList();
        if (contentList == null) {
            ll_form.setVisibility(View.GONE);
        } else {
            if (contentList.size() > 0) {
                ll_form.setVisibility(View.VISIBLE);
                // Clearing both the layout and contentEditList keeps views and inputs in step if
                // the form is built again.
                ll_form.removeAllViews();
                contentEditList.clear();
                for (VoFormContent voFormContent : contentList) {
                    View v = getLayoutInflater().inflate(R.layout.view_form_content, null);
                    TextView tv_label = v.findViewById(R.id.tv_label_name);
                    String labelName = voFormContent.getName();
                    tv_label.setText(labelName);

                    InputEditText inputEditText = v.findViewById(R.id.edit_value);
                    // A label "X" gives the hint "请输入X". _requestSubmit shows that hint as a toast
                    // when the field is left empty.
                    inputEditText.setHint("请输入" + labelName);
                    // The tag links the input to its field definition, so submit can read the name
                    // and type back.
                    inputEditText.setTag(voFormContent);
                    contentEditList.add(inputEditText);

                    ll_form.addView(v);
                }
            } else {
                ll_form.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 显示弹窗,报单数量
     */
    private void showDialogBadCount() {
        //获取数据
        List<String> dataList = new ArrayList<>();
        // Builds the choices "1" to "10" as strings. tv_badcount is handed to the picker, and its
        // text is what submit and the draft read.
        for (int i = 1; i <= 10; i++)
            dataList.add(i + "");
        pickerDialog.showSelectPicker(mContext, dataList, tv_badcount);
    }

    /**
     * 显示弹窗,地区选择
     */
    private void showDialogRegion() {
        // Each opening inflates a fresh dialog view and rebinds lv_region and the three tab views.
        // The region callbacks therefore update the latest dialog.
        View v = getLayoutInflater().inflate(R.layout.view_dialog_region_choose, null);
        v.findViewById(R.id.ll_tabs).setVisibility(View.GONE);
        v.findViewById(R.id.view_line_tabs).setVisibility(View.GONE);
        v.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        lv_region = v.findViewById(R.id.lv_region);
        tv_prov = v.findViewById(R.id.tv_prov);
        tv_prov.setOnClickListener(onClickListener);
        tv_city = v.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(onClickListener);
        tv_district = v.findViewById(R.id.tv_district);
        tv_district.setOnClickListener(onClickListener);
        // When all three levels are known, the dialog opens on the cached city's districts.
        // Otherwise it starts from the provinces.
        if (regionProv == null || regionCity == null || regionDistrict == null) {
            _requestProvList(false);

        } else {
            _requestDistrictList(false, regionCity.getId());

        }
        // On the first opening regionList is still empty, so provinces are requested here as well.
        if (regionList == null || regionList.size() == 0)
            _requestProvList(false);
        BaseDialog.showDialogBottom(mContext, v);
    }


    /**
     * 显示弹窗,提交结果
     */
    private void showSubmitResult() {
        // On a failed submit respDataId stays null, so the call from onFinish shows the "未返回数据"
        // toast instead of the dialog.
        if (respDataId == null) {
            BaseToast.showToast(mContext, "未返回数据");
            return;
        }
        final VoId voId = respDataId.getData();
        if (voId == null) {
            BaseToast.showToast(mContext, "未返回数据");
            return;
        }
        //显示弹窗
        BaseDialog.showDialog(mContext, null
                , respDataId.getMsg()
                , "取消", "查看详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DeviceOrderDetailActivity.class);
                        intent.putExtra("id", voId.getId());
                        startActivity(intent);
                        finish();
                    }
                }, false);
    }

    //通知工单列表刷新
    private void sendBroadcast(String tabs) {
        // The "tabs" extra lists which tabs to refresh. _requestSubmit passes "0,1".
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tabs);
        sendBroadcast(intent);
    }


    /**
     * 提交工单
     */
    private void _requestSubmit() {
        // Fields are checked in this order: name, mobile, address, device, description, then the
        // extra fields. The first empty one shows its hint as a toast and stops the submit.
        String username = edit_username.getText().toString();
        String mobile = edit_mobile.getText().toString();
        String describe = edit_describe.getText().toString();
        if (TextUtils.isEmpty(username)) {
            BaseToast.showToast(mContext, edit_username.getHint());
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }
        String address = tv_pcd.getText().toString();
        if (TextUtils.isEmpty(address)) {
            BaseToast.showToast(mContext, tv_pcd.getHint());
            return;
        }

        if (selectDevice == null) {
            BaseToast.showToast(mContext, "请选择机型");
            return;
        }
        String device = selectDevice.getName();

        if (TextUtils.isEmpty(describe)) {
            BaseToast.showToast(mContext, edit_describe.getHint());
            return;
        }
        // Stays "" when the form has no extra fields.
        String extend_data = "";
        if (contentEditList != null && contentEditList.size() > 0) {
            boolean isCheck = true;
            // Any empty extra field blocks the submit before the JSON is built.
            for (InputEditText inputEditText : contentEditList) {
                String content = inputEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    BaseToast.showToast(mContext, inputEditText.getHint());
                    isCheck = false;
                    break;
                }
            }
            if (!isCheck)
                return;
            // Builds one value object per tagged input, in form order, copying name and type from
            // the definition and the value from the input.
            List<VoFormContentValue> voFormContentValues = new ArrayList<>();
            for (InputEditText inputEditText : contentEditList) {
                Object object = inputEditText.getTag();
                if (object != null) {
                    VoFormContent voFormContent = (VoFormContent) object;
                    if (voFormContent != null) {
                        VoFormContentValue voFormContentValue = new VoFormContentValue();
                        voFormContentValue.setName(voFormContent.getName());
                        voFormContentValue.setType(voFormContent.getType());
                        String value = inputEditText.getText().toString();
                        voFormContentValue.setValue(value);

                        voFormContentValues.add(voFormContentValue);
                    }
                }
            }
            // The list is empty only when no input carried a tag. The submit is refused rather
            // than sent with no extra data.
            if (voFormContentValues.size() == 0) {
                BaseToast.showToast(mContext, "extend_data参数组织失败");
                return;
            }

            // The TypeToken makes Gson write a JSON array of the value objects.
            Gson gson = new GsonBuilder().create();
            extend_data = gson.toJson(voFormContentValues, new TypeToken<List<VoFormContentValue>>() {
            }.getType());
        }

        // Joins the paths of all non-null slots with commas, skipping the add tile. Paths "a" and
        // "b" give "a,b".
        String photo = "";
        if (fileList != null && fileList.size() > 0) {
            for (VoFile voFile : fileList) {
                if (voFile != null) {
                    if (TextUtils.isEmpty(photo))
                        photo = voFile.getFilePath();
                    else
                        photo = photo + "," + voFile.getFilePath();
                }
            }
        }

        String badcount = tv_badcount.getText().toString();


        // A missing province is sent as "", while a missing city or district is sent as "0".
        String province = regionProv != null ? regionProv.getId() : "";
        String city = regionCity != null ? regionCity.getId() : "0";
        String area = regionDistrict != null ? regionDistrict.getId() : "0";

        ApiImpl.submitRepair(mContext, false, username,
                mobile,
                province,
                city,
                area,
                device,
                describe,
                photo,
                "",
                extend_data,
                "1",
                "设备报修",
                voRepair.getId(),
                badcount,
                new ApiCallBack<RespDataId>() {
                    @Override
                    public void onStart() {
                        //show dialog
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        //dismiss dialog
                        BaseDialog.dismissDialog();
                        // Runs after success or failure. showSubmitResult picks between the dialog
                        // and the error toast based on respDataId.
                        showSubmitResult();
                    }

                    @Override
                    public void onSuccess(RespDataId respDataId) {
                        // Notifies list screens first, then discards the draft. Storing respDataId
                        // stops onPause from saving the just-submitted form again.
                        sendBroadcast("0,1");
                        //清空所有内容 跳转至提交结果
                        clearSubmitInfo();
                        RepairSubmitActivity.this.respDataId = respDataId;
                    }

                    @Override
                    public void onFail(int resultCode) {

                    }

                    @Override
                    public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onHandle(RespDataId respDataId, int resultCode) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }
                });
    }


    //地区列表
    private void _requestProvList(final boolean isSelect) {
        // With isSelect true, the city and district picks are cleared and the city tab is
        // highlighted. With false, the current province is marked and its tab highlighted;
        // "#FF472C" marks the active tab and "#333333" the others.
        ApiImpl.getProvinceList(mContext, false, new ApiCallBack<RespRegionList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespRegionList respRegionList) {
                doRegionResult(respRegionList);
                if (isSelect) {
                    //tab 2--3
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

                } else {
                    // Marks the stored province in the freshly loaded list so the dialog shows the
                    // earlier choice.
                    regionListAdapter.setCurrent(regionProv);

                    tv_prov.setTextColor(Color.parseColor("#FF472C"));
                    tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));

                }
                // Called on every success, because a reopened dialog has a new ListView while
                // regionListAdapter is reused.
                lv_region.setAdapter(regionListAdapter);

            }

            @Override
            public void onFail(int resultCode) {

            }

            @Override
            public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRegionList result, int resultCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * Loads the cities of the given province. The isSelect flag has the same meaning as in
     * _requestProvList.
     */
    private void _requestCityList(final boolean isSelect, String prov_id) {
        ApiImpl.getCityList(mContext, false, prov_id, new ApiCallBack<RespRegionList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespRegionList respRegionList) {
                doRegionResult(respRegionList);
                if (isSelect) {
                    //tab 2--3
                    regionCity = null;
                    tv_city.setText("");
                    regionDistrict = null;
                    tv_district.setText("");

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setVisibility(View.INVISIBLE);
                } else {
                    // Marks the stored city. The district tab turns grey only when a district is
                    // already chosen.
                    regionListAdapter.setCurrent(regionCity);

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#FF472C"));
                    tv_city.setHintTextColor(Color.parseColor("#FF472C"));

                    if (regionDistrict != null) {
                        tv_district.setTextColor(Color.parseColor("#333333"));
                        tv_district.setHintTextColor(Color.parseColor("#333333"));
                    }
                }
                lv_region.setAdapter(regionListAdapter);

            }

            @Override
            public void onFail(int resultCode) {

            }

            @Override
            public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRegionList result, int resultCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * isSelect true comes from picking a city: the old district is cleared and the district tab is
     * highlighted. isSelect false reopens the list with the stored district marked.
     */
    private void _requestDistrictList(final boolean isSelect, String city_id) {
        ApiImpl.getDistrictList(mContext, false, city_id, new ApiCallBack<RespRegionList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespRegionList respRegionList) {
                doRegionResult(respRegionList);
                if (isSelect) {
                    regionDistrict = null;
                    tv_district.setText("");
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_district.setVisibility(View.VISIBLE);
                } else {
                    regionListAdapter.setCurrent(regionDistrict);

                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#FF472C"));
                    tv_district.setHintTextColor(Color.parseColor("#FF472C"));

                    // Reached from showDialogRegion with all three levels set, or from the
                    // district tab with a city set. It refills all three tab labels.
                    tv_prov.setText(regionProv.getName());
                    tv_city.setText(regionCity.getName());
                    if (regionDistrict != null)
                        tv_district.setText(regionDistrict.getName());
                    else
                        tv_district.setText("");

                    //visible
                    tv_prov.setVisibility(View.VISIBLE);
                    tv_city.setVisibility(View.VISIBLE);
                    tv_district.setVisibility(View.VISIBLE);
                }
                lv_region.setAdapter(regionListAdapter);

            }

            @Override
            public void onFail(int resultCode) {

            }

            @Override
            public void onUpProgress(long curLen, long totalLen, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRegionList result, int resultCode) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * A null response or null data leaves the previous list in place. An empty list is stored but
     * not pushed to the adapter.
     */
    private void doRegionResult(RespRegionList respRegionList) {
        if (respRegionList == null)
            return;
        regionList = respRegionList.getData();
        if (regionList == null)
            return;
        if (regionList != null && regionList.size() > 0) {
            if (regionListAdapter == null) {
                // The first adapter is bound to the ListView current at that moment. Later loads
                // reuse it through setData.
                regionListAdapter = new RegionListAdapter(mContext, regionList);
                regionListAdapter.setListener(onRegionListener);
                lv_region.setAdapter(regionListAdapter);
            } else {
                regionListAdapter.setData(regionList);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
        // Saving on every pause lets the draft survive leaving the screen; a successful submit
        // clears it in onSuccess, and saveCacheSubmitInfo then saves nothing more.
        saveCacheSubmitInfo();
    }


    /**
     * The single loading overlay inside rl_body. It is null when no overlay is shown.
     */
    private View loadView = null;

    /**
     * Any existing overlay is removed first, so the form config request and SaveFileTask never
     * stack two overlays.
     */
    private void addLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
        loadView = getLayoutInflater().inflate(R.layout.view_dialog_data_loading, null);
        ImageView iv_loading = loadView.findViewById(R.id.iv_dialog_loading);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_pull_loading);
        iv_loading.startAnimation(animation);
        loadView.findViewById(R.id.tv_dialog_msg).setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_dialog_msg)).setText("请稍候...");
        // The empty listener consumes taps, so controls under the overlay cannot be used while it
        // is shown.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // MATCH_PARENT makes the overlay cover all of rl_body.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_body.addView(loadView, layoutParams);
    }

    /**
     * Safe to call when no overlay is shown, which matters because several paths call it.
     */
    private void removeLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a VoRepair initViews returned before creating the picker.
        if (pickerDialog != null)
            pickerDialog.dismissPickerDialog();
    }

    /**
     * 点击
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The three region tabs reload their level with isSelect false, so the stored picks
            // are kept and marked. The city and district tabs do nothing until the level above is
            // chosen.
            int id = view.getId();
            if (id == R.id.tv_pcd) {
                showDialogRegion();
            } else if (id == R.id.tv_prov) {
                _requestProvList(false);
            } else if (id == R.id.tv_city) {
                if (regionProv == null) {
                    return;
                }
                _requestCityList(false, regionProv.getId());
            } else if (id == R.id.tv_district) {
                if (regionCity == null) {
                    return;
                }
                _requestDistrictList(false, regionCity.getId());
            } else if (id == R.id.tv_look_nameplate) {
                // Opens the preview on the nameplate image, passing the OSS base URL from
                // ConfigPrefs and position 0.
                if (TextUtils.isEmpty(snImg))
                    return;
                ArrayList<String> images = new ArrayList<>();
                images.add(snImg);
                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putStringArrayListExtra("urls", images);
                intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                intent.putExtra("currentPosition", 0);
                startActivity(intent);
            } else if (id == R.id.tv_cancel) {
                BaseDialog.dismissDialog();
            } else if (id == R.id.btn_submit) {
                _requestSubmit();
            } else if (id == R.id.tv_badcount) {
                showDialogBadCount();
            }
        }
    };

    //选择地区
    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, VoRegion voRegion) {

            // Levels "1", "2" and "3" map to tabs 0, 1 and 2. Any other level leaves tab at -1,
            // and the tap is ignored.
            int tab = -1;
            switch (voRegion.getLevel()) {
                case "1":
                    tab = 0;
                    break;
                case "2":
                    tab = 1;
                    break;
                case "3":
                    tab = 2;
                    break;
            }
            switch (tab) {
                case 0:
                    // Picking a province closes the dialog at once and writes only the province
                    // name to tv_pcd. The city and district picks are not touched here.
                    regionProv = voRegion;
                    tv_prov.setText(regionProv.getName());
                    tv_pcd.setText(regionProv.getName());
                    BaseDialog.dismissDialog();
                    break;

                case 1:
                    // Picking a city loads that city's districts with isSelect true, which clears
                    // the old district.
                    regionCity = voRegion;
                    tv_city.setText(regionCity.getName());
                    _requestDistrictList(true, voRegion.getId());
                    break;

                case 2:
                    regionDistrict = voRegion;
                    tv_district.setText(regionDistrict.getName());
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    // The address is the three names joined with no separator. "A", "B" and "C"
                    // give "ABC".
                    tv_pcd.setText(regionProv.getName() + regionCity.getName() + regionDistrict.getName());
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    private OnFileListener onFileListener = new OnFileListener() {
        @Override
        public void onFileClick(int position, VoFile voFile) {
            // The add tile opens the picture picker with argument 1. Its result arrives in
            // onActivityResult as CHOOSE_REQUEST.
            if (voFile == null) {
                //打开相机
                PictureSelectActivity.actionStart(RepairSubmitActivity.this, 1);
            } else {
                // A slot still waiting for upload has an empty path and is not previewed.
                String filePath = voFile.getFilePath();
                if (TextUtils.isEmpty(filePath))
                    return;
                ArrayList<String> images = new ArrayList<>();
                images.add(filePath);
                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putStringArrayListExtra("urls", images);
                intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        }

        @Override
        public void onFileDelete(int position, VoFile voFile) {
            //删除
            File file = new File(voFile.getFilePath());
            if (file.exists())
                file.delete();
            // Removes the slot and makes sure exactly one add tile remains. For example [A]
            // becomes [] and then [null].
            fileList.remove(position);
            if (!fileList.contains(null))
                fileList.add(null);
            adapter.setData(fileList);
        }
    };

    private OnDeviceListener onDeviceListener = new OnDeviceListener() {
        @Override
        public void onDeviceClick(int position, VoDevice voDevice) {
            // Keeps the choice for submit and the draft, and tells the adapter which item to mark.
            selectDevice = voDevice;
            deviceListAdapter.setCurrent(selectDevice);
        }
    };
}
