/*
 * Runs a store application form: it prefills the applicant's details from the server, collects
 * store fields, a yes/no choice, a four-level region path and four uploaded photos, then validates
 * them and submits. initViews binds the views and starts the prefill request. Tapping an empty
 * photo slot records the slot in tag and opens the picker; onActivityResult uploads the chosen
 * file, and the upload callback writes the returned URL into that slot's field. The region dialog
 * loads provinces, cities and districts from the local region database and streets from the
 * server, ending with the joined names in tv_pcd. Submit reads all of this shared state, checks it
 * in a fixed order, sends it with agentStoreId, broadcasts two refresh actions and moves to
 * StoreApplyActivity.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.RegionListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespStoreApplyUser;
import qn.qianniangy.net.user.entity.RespStreetList;
import qn.qianniangy.net.user.entity.VoApplyUser;
import qn.qianniangy.net.user.entity.VoStreet;
import qn.qianniangy.net.user.listener.OnRegionListener;

/**
 * Overrides the BaseActivity hooks initViews, handIntent, setLayoutId and getFragmentContentId.
 * All clicks, including those on views inside the region dialog, go through the single
 * onClickListener field.
 */
public class StoreApplyEditActivity extends BaseActivity {

    private static final String TAG = "plugin-user:StoreApplyEditActivity";

    /**
     * Public action string of the broadcast sent after a successful submit, so components outside
     * this class can register for it.
     */
    public static final String UPDATE_USER_INDEX = "UPDATE.USER.INDEX";

    /**
     * Action of the second broadcast sent after a successful submit; sendApplyListUpdate attaches
     * a "tabs" extra to it.
     */
    private static final String UPDATE_ACTION = "UPDATE_APPLY_LIST";
    /**
     * Text fields read by submit. The binding, rename and remobile fields may be filled and
     * disabled by the prefill response, so the user cannot edit them.
     */
    private InputEditText edit_username;//用户名
    private InputEditText edit_binding;//绑定手机号
    private InputEditText edit_rename;//姓名
    private InputEditText edit_remobile;//联系方式
    private InputEditText edit_storename;//门店名称
    private InputEditText edit_storetype;//门店类型
    private InputEditText edit_address;//门店详细地址

    /**
     * tv_unit shows the yes/no choice that submit turns into a flag, and tv_pcd shows the
     * province-city-district-street names that submit sends as pcd.
     */
    private TextView tv_unit;//联合运营社
    private TextView tv_pcd;//所在省市区


    /**
     * URLs returned by uploads, one per photo slot. Null or "" means nothing is uploaded yet. A
     * URL is set only in the upload success callback and reset to "" by the matching delete
     * button. A non-empty value makes a tap on the slot open a preview instead of the picker.
     * Submit refuses to send unless all four are non-empty.
     */
    private String id_card_front_pic;
    private String id_card_reverse_pic;
    private String head_pic;
    private String business_pic;

    /**
     * Each slot image acts as the upload button while its URL is empty and as the preview button
     * once it is set.
     */
    private SelectableRoundedImageView iv_identity_front;
    private SelectableRoundedImageView iv_identity_back;

    private SelectableRoundedImageView iv_store_header;
    private SelectableRoundedImageView iv_identity_image;

    /**
     * Delete icons are made visible only after the slot's upload succeeds, and hidden again when
     * tapped.
     */
    private ImageView iv_identity_front_delete;
    private ImageView iv_identity_back_delete;
    private ImageView iv_store_header_delete;
    private ImageView iv_identity_image_delete;

    /**
     * Created in initViews and dismissed in onDestroy, so onDestroy relies on initViews having
     * run.
     */
    private BasePickerDialog pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The title text reads "fill in store information".
        setTitle(true, "填写门店信息");
        edit_username = findViewById(R.id.edit_username);
        edit_binding = findViewById(R.id.edit_binding);
        edit_rename = findViewById(R.id.edit_rename);
        edit_remobile = findViewById(R.id.edit_remobile);
        edit_storename = findViewById(R.id.edit_storename);
        edit_storetype = findViewById(R.id.edit_storetype);
        edit_address = findViewById(R.id.edit_address);

        tv_unit = findViewById(R.id.tv_unit);
        tv_pcd = findViewById(R.id.tv_pcd);

        iv_identity_front = findViewById(R.id.iv_identity_front);
        iv_identity_back = findViewById(R.id.iv_identity_back);
        iv_store_header = findViewById(R.id.iv_store_header);
        iv_identity_image = findViewById(R.id.iv_identity_image);

        iv_identity_front_delete = findViewById(R.id.iv_identity_front_delete);
        iv_identity_back_delete = findViewById(R.id.iv_identity_back_delete);
        iv_store_header_delete = findViewById(R.id.iv_store_header_delete);
        iv_identity_image_delete = findViewById(R.id.iv_identity_image_delete);

        iv_identity_front.setOnClickListener(onClickListener);
        iv_identity_back.setOnClickListener(onClickListener);
        iv_store_header.setOnClickListener(onClickListener);
        iv_identity_image.setOnClickListener(onClickListener);

        tv_unit.setOnClickListener(onClickListener);
        tv_pcd.setOnClickListener(onClickListener);

        iv_identity_front_delete.setOnClickListener(onClickListener);
        iv_identity_back_delete.setOnClickListener(onClickListener);
        iv_store_header_delete.setOnClickListener(onClickListener);
        iv_identity_image_delete.setOnClickListener(onClickListener);

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        // Each slot starts with its placeholder drawable. The delete handlers reload the same
        // drawables, so these two places must stay in step.
        ImageTool.loadLoalImage(mContext, iv_identity_front, R.drawable.ic_idtity_front);
        ImageTool.loadLoalImage(mContext, iv_identity_back, R.drawable.ic_idtity_back);
        ImageTool.loadLoalImage(mContext, iv_store_header, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_identity_image, R.drawable.ic_pic_add);

        pickerDialog = new BasePickerDialog();
        // Starts the prefill request last, after every view is bound, because its callback writes
        // into edit_username, edit_binding, edit_rename and edit_remobile.
        _requestStoreApplyUser();
    }



    /**
     * Validates in a fixed order and stops at the first problem with a single toast. For the text
     * fields the toast text is the field's hint, so changing a hint changes the message. The photo
     * checks come only after every text field passes. Example: all text filled and three photos
     * uploaded, but head_pic empty, gives only the toast asking for the store-front photo, and no
     * request is made.
     */
    private void _requestStoreApplySubmit() {
        // These lookups bind the fields again to the same views initViews found; edit_address
        // keeps the reference set in initViews.
        edit_username = findViewById(R.id.edit_username);
        edit_binding = findViewById(R.id.edit_binding);
        edit_rename = findViewById(R.id.edit_rename);
        edit_remobile = findViewById(R.id.edit_remobile);
        edit_storename = findViewById(R.id.edit_storename);
        edit_storetype = findViewById(R.id.edit_storetype);

        tv_unit = findViewById(R.id.tv_unit);
        tv_pcd = findViewById(R.id.tv_pcd);

        iv_identity_front = findViewById(R.id.iv_identity_front);
        iv_identity_back = findViewById(R.id.iv_identity_back);
        iv_store_header = findViewById(R.id.iv_store_header);
        iv_identity_image = findViewById(R.id.iv_identity_image);

        String username = edit_username.getText().toString();
        String binding = edit_binding.getText().toString();
        String rename = edit_rename.getText().toString();
        String remobile = edit_remobile.getText().toString();
        String storename = edit_storename.getText().toString();
        String storetype = edit_storetype.getText().toString();

        // tv_unit and tv_pcd are TextViews filled by the picker and the region dialog, so their
        // text is empty until the user has made a choice there.
        String unit = tv_unit.getText().toString();
        String pcd = tv_pcd.getText().toString();
        String address = edit_address.getText().toString();

        if (TextUtils.isEmpty(username)) {
            BaseToast.showToast(mContext, edit_username.getHint());
            return;
        }
        if (TextUtils.isEmpty(binding)) {
            BaseToast.showToast(mContext, edit_binding.getHint());
            return;
        }

        if (TextUtils.isEmpty(rename)) {
            BaseToast.showToast(mContext, edit_rename.getHint());
            return;
        }
        if (TextUtils.isEmpty(remobile)) {
            BaseToast.showToast(mContext, edit_remobile.getHint());
            return;
        }

        if (TextUtils.isEmpty(storename)) {
            BaseToast.showToast(mContext, edit_storename.getHint());
            return;
        }

        if (TextUtils.isEmpty(storetype)) {
            BaseToast.showToast(mContext, edit_storetype.getHint());
            return;
        }

        if (TextUtils.isEmpty(unit)) {
            BaseToast.showToast(mContext, tv_unit.getHint());
            return;
        }
        // Only the exact text "是" (yes) gives "1". Any other non-empty text, including "否" (no),
        // gives "2". Example: choosing "否" sends unitFlag "2".
        String unitFlag= "2";
        if(unit.equals("是")){
            unitFlag="1";
        }

        if (TextUtils.isEmpty(pcd)) {
            BaseToast.showToast(mContext, tv_pcd.getHint());
            return;
        }
        if (TextUtils.isEmpty(address)) {
            BaseToast.showToast(mContext, edit_address.getHint());
            return;
        }

        // The pic fields are checked with TextUtils.isEmpty, so both null (never uploaded) and ""
        // (deleted) stop the submit here.
        if (TextUtils.isEmpty(id_card_front_pic)) {
            BaseToast.showToast(mContext, "请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(id_card_reverse_pic)) {
            BaseToast.showToast(mContext, "请上传身份证反面");
            return;
        }
        if (TextUtils.isEmpty(head_pic)) {
            BaseToast.showToast(mContext, "请上传门头照");
            return;
        }
        if (TextUtils.isEmpty(business_pic)) {
            BaseToast.showToast(mContext, "请上传营业执照");
            return;
        }
        // Every argument after the boolean is a String passed by position, so swapping two of them
        // still compiles; keep the order in step with ApiImpl.storeApplySave. agentStoreId is
        // whatever the prefill stored, or "" if the prefill gave no data.
        ApiImpl.storeApplySave(mContext, false, username,binding,storetype,address,pcd, head_pic,business_pic,id_card_front_pic,id_card_reverse_pic,rename,remobile,agentStoreId,
                storename,unitFlag,
                new ApiCallBack<RespNoData>() {

                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in onFinish, whichever of
                        // onSuccess or onFail runs.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespNoData data) {
                        // A null body counts as a failure. onFail shows the same message for
                        // network or server errors.
                        if (data == null) {
                            BaseToast.showToast(mContext, "提交失败");
                            return;
                        }
                        // On success the two broadcasts go out before the activity switch.
                        // finish() then removes this form, so Back from StoreApplyActivity does
                        // not return to the filled-in form.
                        BaseToast.showToast(mContext, "已提交");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_USER_INDEX);
                        sendBroadcast(intent);
                        // The tabs string is passed as the "tabs" extra exactly as written; how it
                        // is read is up to the receivers of UPDATE_ACTION.
                        sendApplyListUpdate("0,2,3,4,5");
                        Intent intent1 = new Intent(mContext, StoreApplyActivity.class);
                        startActivity(intent1);
                        finish();
                    }

                    @Override
                    public void onFail(int code) {
                        BaseToast.showToast(mContext, "提交失败");
                    }

                    @Override
                    public void onHandJson(String json) {
                    }

                    @Override
                    public void onHandle(RespNoData data, int code) {
                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Builds a broadcast with UPDATE_ACTION and the given comma-separated tabs string. It sets no
     * target or permission, so every receiver registered for that action gets it.
     */
    private void sendApplyListUpdate(String tabs){

        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tabs);
        sendBroadcast(intent);
    }

    // 获取选择的图片后进行上传
    private int tag = 1;

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code CHOOSE_REQUEST with RESULT_OK is handled. Only the first picked item is used, so
        // an empty list from the picker would throw here. The upload starts before the preview is
        // drawn.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                // 单张图片上传
                LocalMedia media = selectList.get(0);
                // The path comes from GlideUtils for the picked item. _requestUpload checks that
                // the file exists before sending it.
                File file = new File(GlideUtils.getLocalMediaPath(media));
                _requestUpload(file);
                // The preview slot comes from tag, which the click handler set before opening the
                // picker. The slot stored on upload success is the tag taken when the upload
                // started, so tapping another slot meanwhile does not move the URL.
                if (tag == 1) {
                    GlideUtils.loadImageRounded(StoreApplyEditActivity.this, media, iv_identity_front, 6);
                } else if (tag == 2) {
                    GlideUtils.loadImageRounded(StoreApplyEditActivity.this, media, iv_identity_back, 6);
                } else if (tag == 3) {
                    GlideUtils.loadImageRounded(StoreApplyEditActivity.this, media, iv_store_header, 6);
                } else if (tag == 4) {
                    GlideUtils.loadImageRounded(StoreApplyEditActivity.this, media, iv_identity_image, 6);
                }
            }
        }
    }

    /**
     * Dispatches on view id. A photo slot with a URL opens a one-item preview; otherwise it
     * records the slot in tag and opens the picker. A delete button puts back the placeholder,
     * hides itself and clears the URL, so submit refuses again until a new upload. The
     * region-dialog tabs reload their level's list, and the city, district and street tabs do
     * nothing until the level above has a selection.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_submit) {
                _requestStoreApplySubmit();
            } else if (id == R.id.iv_identity_front) {
                // 上传身份证正面
                if (!TextUtils.isEmpty(id_card_front_pic)) {
                    // The preview gets a one-element URL list, the OSS base URL from ConfigPrefs
                    // and a starting position of 0. It shows the stored URL and does not use the
                    // local file.
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(id_card_front_pic);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                    return;
                }
                // tag must be set before the picker opens, because onActivityResult and
                // _requestUpload read it to decide which slot the result belongs to.
                tag = 1;
                PictureSelectActivity.actionStart(StoreApplyEditActivity.this, 1);
            } else if (id == R.id.iv_identity_back) {
                // 上传身份证反面
                if (!TextUtils.isEmpty(id_card_reverse_pic)) {
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(id_card_reverse_pic);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                    return;
                }
                tag = 2;
                PictureSelectActivity.actionStart(StoreApplyEditActivity.this, 1);
            } else if (id == R.id.iv_store_header) {
                // 上传门店头部图片
                if (!TextUtils.isEmpty(head_pic)) {
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(head_pic);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                    return;
                }
                tag = 3;
                PictureSelectActivity.actionStart(StoreApplyEditActivity.this, 1);
            } else if (id == R.id.iv_identity_image) {
                // 上传营业执照
                if (!TextUtils.isEmpty(business_pic)) {
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(business_pic);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                    return;
                }
                tag = 4;
                PictureSelectActivity.actionStart(StoreApplyEditActivity.this, 1);
            } else if (id == R.id.iv_identity_front_delete) {
                // 删除身份证正面
                ImageTool.loadLoalImage(mContext, iv_identity_front, R.drawable.ic_idtity_front);
                iv_identity_front_delete.setVisibility(View.INVISIBLE);
                // Setting "" instead of null is enough: TextUtils.isEmpty treats both as empty, so
                // the next tap opens the picker and submit asks for this photo again.
                id_card_front_pic = "";
            } else if (id == R.id.iv_identity_back_delete) {
                // 删除身份证反面
                ImageTool.loadLoalImage(mContext, iv_identity_back, R.drawable.ic_idtity_back);
                iv_identity_back_delete.setVisibility(View.INVISIBLE);
                id_card_reverse_pic = "";
            } else if (id == R.id.iv_store_header_delete) {
                // 删除门店头部图片
                ImageTool.loadLoalImage(mContext, iv_store_header, R.drawable.ic_pic_add);
                iv_store_header_delete.setVisibility(View.INVISIBLE);
                head_pic = "";
            } else if (id == R.id.iv_identity_image_delete) {
                // 删除营业执照
                ImageTool.loadLoalImage(mContext, iv_identity_image, R.drawable.ic_pic_add);
                iv_identity_image_delete.setVisibility(View.INVISIBLE);
                business_pic = "";
            }  else if (id == R.id.tv_unit) {
                // 是否联合运营社
                List<String> dataList = new ArrayList<>();
                dataList.add("是");
                dataList.add("否");
                pickerDialog.showSelectPicker(mContext, dataList, tv_unit);

            } else if (id == R.id.tv_pcd) {
                showDialogRegion();
            } else if (id == R.id.tv_cancel) {
                // tv_cancel belongs to the region dialog; dismissDialog closes the dialog that
                // BaseDialog currently shows.
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_prov) {
                // "0" is the pid that selects the province list. The adapter then marks the stored
                // province, if any, as current.
                initRegionList("0");
                regionListAdapter.setCurrent(regionProv);
            } else if (id == R.id.tv_city && regionProv != null) {
                initRegionList(regionProv.getId());
                regionListAdapter.setCurrent(regionCity);
            } else if (id == R.id.tv_district && regionCity != null) {
                initRegionList(regionCity.getId());
                regionListAdapter.setCurrent(regionDistrict);
            } else if (id == R.id.tv_street && regionDistrict != null) {
                // The street tab reloads from the server and not from the database, since streets
                // come only from _requestStreetList.
                _requestStreetList(regionDistrict.getId());
            }

        }
    };

    /**
     * Uploads one picked file and files the returned URL under the slot that was active when the
     * upload started. A missing file stops with a toast and dismisses any open dialog. Success
     * with data sets the URL, shows that slot's delete icon and removes the local file. A failure
     * or an empty response shows a toast, and the preview stays drawn while the URL stays unset.
     */
    private void _requestUpload(final File file) {
        if (!file.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            BaseDialog.dismissDialog();
            return;
        }
        final int uploadTag = tag;
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onStart opens no dialog here, so this dismiss closes whatever BaseDialog is
                // showing when the upload ends.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespUpload respUpload) {
                if (respUpload == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload vo = respUpload.getData();
                if (vo == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                String url = vo.getUrl();
                // The URL is written to the slot named by the tag taken when the upload started.
                // On a null response or missing data the slot stays empty. Submit then
                // keeps refusing until a new upload succeeds.
                if (uploadTag == 1) {
                    id_card_front_pic = url;
                    iv_identity_front_delete.setVisibility(View.VISIBLE);
                } else if (uploadTag == 2) {
                    id_card_reverse_pic = url;
                    iv_identity_back_delete.setVisibility(View.VISIBLE);
                } else if (uploadTag == 3) {
                    head_pic = url;
                    iv_store_header_delete.setVisibility(View.VISIBLE);
                } else if (uploadTag == 4) {
                    business_pic = url;
                    iv_identity_image_delete.setVisibility(View.VISIBLE);
                }
                // The uploaded local file is removed from disk only on this path. After a failure,
                // a null response or null data, it stays where it is.
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onFail(int code) {
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespUpload respUpload, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Fetches the applicant's saved details. username is always replaced by the nickname. binding,
     * rename and remobile are filled, greyed and disabled when the server has a value, and left
     * editable when it is empty. The loading dialog opens in onStart and closes in onFinish. A
     * null response, null data or a failure leaves the form as initViews set it and leaves
     * agentStoreId as "".
     */
    private void _requestStoreApplyUser() {
        // 显示用户信息
        ApiImpl.getStoreApplyUser(mContext, false, new ApiCallBack<RespStoreApplyUser>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespStoreApplyUser respStoreApplyUser) {
                if (respStoreApplyUser == null) {
                    return;
                }
                VoApplyUser vo = respStoreApplyUser.getData();
                if (vo == null) {
                    return;
                }

                // 显示用户信息
                edit_username.setText(vo.getNickname());

                if (TextUtils.isEmpty(vo.getBinding())) {
                    edit_binding.setEnabled(true);
                } else {
                    edit_binding.setText(vo.getBinding());
                    // The grey text shows that the field is read-only. setEnabled(false) is what
                    // actually blocks editing.
                    edit_binding.setTextColor(Color.parseColor("#666666"));
                    edit_binding.setEnabled(false);
                }

                if (TextUtils.isEmpty(vo.getRename())) {
                    edit_rename.setEnabled(true);
                } else {
                    edit_rename.setText(vo.getRename());
                    edit_rename.setTextColor(Color.parseColor("#666666"));
                    edit_rename.setEnabled(false);
                }
                if (TextUtils.isEmpty(vo.getRemobile())) {
                    edit_remobile.setEnabled(true);
                } else {
                    edit_remobile.setText(vo.getRemobile());
                    edit_remobile.setTextColor(Color.parseColor("#666666"));
                    edit_remobile.setEnabled(false);
                }

                // Stored only here and sent unchanged as agentStoreId in the submit request.
                agentStoreId =vo.getAgentStoreId();

            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespStoreApplyUser respStoreApplyUser, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Views of the region dialog. showDialogRegion inflates a new layout and rebinds them every
     * time it opens, so they always point to the latest dialog.
     */
    private ListView lv_region;
    private TextView tv_prov;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_street;
    /**
     * The list currently shown in the dialog. initRegionList fills it from the database, and
     * _requestStreetList replaces it with the street list built from the response.
     */
    private List<Region> regionList = new ArrayList<>();

    private RegionListAdapter regionListAdapter;

    /**
     * The chosen path. Choosing a level sets it and nulls every deeper level. These fields outlive
     * the dialog, so reopening it can show the previous path again.
     */
    private Region regionProv;
    private Region regionCity;
    private Region regionDistrict;
    private Region regionStreet;

    /**
     * Starts as "" so submit sends an empty string when the prefill did not provide one.
     */
    private String agentStoreId="";

    /**
     * A new dialog view is inflated on every open. Only the street list is reloaded from the
     * server, and only when all four levels were already chosen. Otherwise the province list is
     * loaded from the local database, keyed by the pid "0". The cancel button closes the dialog,
     * and a level tab reloads that level's list.
     */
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

        // When the path is only partly chosen, the dialog restarts at the province list and hides
        // the other tabs. The stored province is still marked current, and the deeper selections
        // stay in their fields until a new province is picked.
        if (regionProv != null && regionCity != null && regionDistrict != null && regionStreet != null) {
            _requestStreetList(regionDistrict.getId());
        } else {
            // 初始化省
            initRegionList("0");
            regionListAdapter.setCurrent(regionProv);
            // The red colour marks the tab whose list is currently shown.
            tv_prov.setTextColor(Color.parseColor("#FF472C"));
            tv_prov.setHintTextColor(Color.parseColor("#FF472C"));
            tv_city.setVisibility(View.INVISIBLE);
            tv_district.setVisibility(View.INVISIBLE);
            tv_street.setVisibility(View.INVISIBLE);

        }

        // Shown only after the views and the province list are set up. In the all-four case the
        // street list arrives later, when the request returns.
        BaseDialog.showDialogBottom(mContext, view);
    }


    // 初始化地区列表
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
     * Fetches the streets of a district and shows them as level-four regions. It reads regionProv,
     * regionCity and regionDistrict, and every caller shown runs it only after a district is
     * chosen. On success all three upper tabs show their names in grey, the street tab is
     * highlighted, and the adapter gets the new list. There is no loading dialog here, and a
     * failure or a null body leaves the dialog as it was.
     */
    private void _requestStreetList(String districtId) {
        ApiImpl.getStreetList(mContext, false,districtId, new ApiCallBack<RespStreetList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespStreetList respStreetList) {
                if (respStreetList == null) {
                    return;
                }
                List<VoStreet> voStreetList = respStreetList.getData();
                if (voStreetList == null) {
                    return;
                }
                List<Region> regionList = new ArrayList<>();
                for (int i = 0; i < voStreetList.size(); i++) {
                    VoStreet vo = voStreetList.get(i);
                    Region region = new Region();
                    region.setId(vo.getId());
                    region.setName(vo.getName());
                    region.setPid(vo.getPid());
                    // Level "4" is what onRegionSelect maps to case 3, the step that completes the
                    // path and closes the dialog.
                    region.setLevel("4");
                    regionList.add(region);
                }
                // Replaces the shared list, so later province, city and district tabs load their
                // own list again with initRegionList.
                StoreApplyEditActivity.this.regionList = regionList;
                if (StoreApplyEditActivity.this.regionList != null) {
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

                    // The street name is filled in only when a street was chosen before, which
                    // happens when the dialog is reopened with a full path.
                    if (regionStreet != null) {
                        tv_street.setText(regionStreet.getName());
                    }
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    tv_street.setVisibility(View.VISIBLE);

                    if (regionListAdapter == null) {
                        regionListAdapter = new RegionListAdapter(mContext, StoreApplyEditActivity.this.regionList);
                        regionListAdapter.setListener(onRegionListener);
                    } else {
                        regionListAdapter.setData(StoreApplyEditActivity.this.regionList);
                    }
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
            public void onHandle(RespStreetList respStreetList, int code) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Converts the region's level string to an index: "1" to 0 up to "4" to 3. Any other level
     * stays -1, so no case matches and the tap is ignored. Each case stores the choice, clears
     * every deeper choice and its tab, colours the chosen tabs dark grey (#333333) and the next
     * tab red (#FF472C), then loads the next list or finishes the path.
     */
    private OnRegionListener onRegionListener = new OnRegionListener() {
        @Override
        public void onRegionSelect(int position, Region region) {
            int level = -1;
            switch (region.getLevel()) {
                case "1":
                    level = 0;
                    break;
                case "2":
                    level = 1;
                    break;
                case "3":
                    level = 2;
                    break;
                case "4":
                    level = 3;
                    break;
            }
            switch (level) {
                case 0:
                    regionProv = region;
                    tv_prov.setText(regionProv.getName());
                    // 初始化市
                    initRegionList(region.getId());
                    regionListAdapter.setCurrent(regionProv);

                    // Clearing the deeper levels keeps a stale city or district from being joined
                    // to a new province in tv_pcd.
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
                    regionCity = region;
                    tv_city.setText(regionCity.getName());
                    // 初始化县
                    initRegionList(region.getId());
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
                // No list is loaded from the database here. The city list stays on screen until
                // the street request returns and replaces it.
                case 2:
                    regionDistrict = region;
                    tv_district.setText(regionDistrict.getName());
                    // 初始化街道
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
                case 3:
                    regionStreet = region;
                    tv_street.setText(regionStreet.getName());
                    tv_prov.setTextColor(Color.parseColor("#333333"));
                    tv_prov.setHintTextColor(Color.parseColor("#333333"));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setHintTextColor(Color.parseColor("#333333"));
                    tv_district.setTextColor(Color.parseColor("#333333"));
                    tv_district.setHintTextColor(Color.parseColor("#333333"));
                    tv_street.setTextColor(Color.parseColor("#FF472C"));
                    tv_street.setHintTextColor(Color.parseColor("#FF472C"));
                    // Only the names are joined, with "-" between them, and submit sends this text
                    // as pcd. Example: province A, city B, district C and street D give "A-B-C-D".
                    // Region ids are not kept in this text.
                    tv_pcd.setText(regionProv.getName() + "-" + regionCity.getName() + "-" + regionDistrict.getName() + "-" + regionStreet.getName());
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    /**
     * No extras are read, so this screen starts the same way whatever intent opens it.
     */
    @Override
    protected void handIntent(Intent data) {
        // 处理外部窗体传递过来的值
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_store_apply_edit;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the picker here keeps its dialog from outliving the activity window.
        pickerDialog.dismissPickerDialog();
    }

}
