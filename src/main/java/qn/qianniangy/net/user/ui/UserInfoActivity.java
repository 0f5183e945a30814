/*
 * Shows and edits the signed-in user's profile: nickname, birthday, gender, bound mobile number
 * and avatar. initViews wires the click handling, builds the date and gender pickers and fetches
 * the profile. The fetched profile is merged into the cached VoUser in UserPrefs, and initUserInfo
 * then draws it. Picking an avatar opens PictureSelectActivity; onActivityResult uploads the
 * chosen file and keeps the returned URL in avatarUrl. Saving checks the three text fields, sends
 * them with avatarUrl, and on success writes the same values back to the cache.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespLogin;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;
import cn.melvalix.library.network.entity.VoUser;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;

public class UserInfoActivity extends BaseActivity {

    /**
     * Log tag for the LogUtil.e calls that record each value checked during save.
     */
    private static final String TAG = "plugin-user:UserInfoActivity";
    private TextView tv_birthday;
    private TextView tv_mobile;
    private TextView tv_sex;
    private BasePickerDialog pickerDialog;
    private CircleImageView iv_avatar;
    private EditText edit_truename;
    private CustomDatePicker customDatePicker;
    /**
     * Current time as yyyy-MM-dd HH:mm, set once in initViews. It is the upper end of the date
     * picker's range and the starting selection when no birthday is shown.
     */
    private String now;
    /**
     * Camera output file at the external storage root, passed to ImageTool.takePhoto with request
     * code 1.
     */
    private String mTempPhotoPath;//圖片路徑
    private Uri mDestination;
    private File cropFile = null;
    /**
     * Server-side avatar path sent on save. It starts empty, takes the fetched profile's value,
     * and is then replaced by each successful upload's URL.
     */
    private String avatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent mIntent) {

    }

    @Override
    protected void initViews() {
        // The boolean is passed as true together with the page title text.
        setTitle(true, "个人信息");

        findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        edit_truename = findViewById(R.id.edit_truename);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(onClickListener);

        tv_birthday = findViewById(R.id.tv_birthday);
        tv_birthday.setOnClickListener(onClickListener);

        iv_avatar = findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(onClickListener);

        mDestination = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

        // Same pattern as the picker's range strings below, so now can be passed to the picker
        // directly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        // The range handed to the picker runs from 1920-01-01 00:00 up to now.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns date and time as one string, and only the part before the
                // first space is kept: "1990-05-12 00:00" becomes "1990-05-12".
                tv_birthday.setText(time.split(" ")[0]);
            }
        }, "1920-01-01 00:00", now);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        // One picker dialog serves gender selection for the whole activity and is closed in
        // onDestroy.
        pickerDialog = new BasePickerDialog();
        // Runs after every view field is assigned, because its success path calls initUserInfo,
        // which writes into those views.
        _requestUserInfo();
    }

    /**
     * Fills the views from the cached VoUser rather than from a response, so it shows what
     * _requestUserInfo merged into the cache. With nothing cached it returns and leaves the views
     * as they are.
     */
    private void initUserInfo() {
        VoUser voUser = UserPrefs.getCacheUserInfo();
        if (voUser == null) {
            return;
        }
        // The avatar address is built from the OSS base URL plus the stored avatar path.
        ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), voUser.getAvatarUrl());
        edit_truename.setText(voUser.getNickName());
        tv_birthday.setText(voUser.getBirthday());
        String gender = voUser.getGender();
        // Gender code "2" shows 女 and any other non-empty code shows 男. A null or empty code
        // leaves the field blank, so save refuses until a gender is picked.
        tv_sex.setText(TextUtils.isEmpty(gender) ? "" : ("2".equals(gender) ? "女" : "男"));
        tv_mobile.setText(voUser.getBinding());
    }

    /****************************************************
     * Click Event
     ****************************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    _requestSaveUserInfo();
                    break;
                case R.id.tv_birthday:
                    // An empty field opens the picker at the current time; otherwise the shown
                    // yyyy-MM-dd text is passed as the starting value.
                    if (TextUtils.isEmpty(tv_birthday.getText().toString().trim()))
                        customDatePicker.show(now);
                    else
                        customDatePicker.show(tv_birthday.getText().toString());
                    break;
                case R.id.tv_sex:

                    // Save reads the chosen label back from tv_sex and maps it to a code: 女 to 2,
                    // anything else to 1.
                    List<String> list = new ArrayList<>();
                    list.add("男");
                    list.add("女");
                    pickerDialog.showSelectPicker(mContext, list, tv_sex);
                    break;
                case R.id.iv_avatar:
                    // The chosen image comes back in onActivityResult.
                    PictureSelectActivity.actionStart(UserInfoActivity.this, true);
                    break;
            }
        }
    };

    /**
     * Checks nickname, birthday and gender in that order and stops at the first empty one. Each
     * toast shows that view's own hint, so the message names the missing field.
     */
    private void _requestSaveUserInfo() {

        String truename = edit_truename.getText().toString();
        if (TextUtils.isEmpty(truename)) {
            BaseToast.showToast(mContext, edit_truename.getHint().toString());
            return;
        }

        LogUtil.e(TAG, truename);

        String birthday = tv_birthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            BaseToast.showToast(mContext, tv_birthday.getHint().toString());
            return;
        }
        LogUtil.e(TAG, birthday);

        String sex = tv_sex.getText().toString();
        if (TextUtils.isEmpty(sex)) {
            BaseToast.showToast(mContext, tv_sex.getHint().toString());
            return;
        }
        LogUtil.e(TAG, sex);

        LogUtil.e(TAG, avatarUrl);

        // avatarUrl is sent as it stands, so without a successful upload the avatar from the last
        // fetch is resent.
        ApiImpl.saveUserInfo(mContext, false,
                avatarUrl,
                truename,
                birthday,
                sex.equals("女") ? 2 : 1,
                new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(RespNoData respNoData) {
                        if (respNoData == null)
                            return;
                        BaseToast.showToast(mContext, "保存成功");
                        // The cache is updated from the local values rather than from the server
                        // reply, under the same "user_info" key that _requestUserInfo writes.
                        VoUser voUser = UserPrefs.getCacheUserInfo();
                        voUser.setAvatarUrl(avatarUrl);
                        voUser.setNickName(truename);
                        voUser.setBirthday(birthday);
                        // sex cannot be empty here because of the earlier check, so this yields
                        // "2" for 女 and "1" otherwise, matching the int that was sent.
                        voUser.setGender(TextUtils.isEmpty(sex) ? "1" : (sex.equals("女") ? "2" : "1"));
                        UserPrefs.saveObject("user_info", voUser);
                    }

                    @Override
                    public void onFail(int errCode) {

                    }

                    @Override
                    public void onHandle(RespNoData respNoData, int errCode) {

                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long speed) {

                    }

                    @Override
                    public void onHandJson(String rawJson) {

                    }
                });
    }

    /**
     * Fetches the profile and copies five fields onto the cached user. It stores the result under
     * "user_info" and redraws the views. A null response or a null user returns early, leaving the
     * views and avatarUrl unchanged.
     */
    private void _requestUserInfo() {
        ApiImpl.getUserInfo(mContext, false, new ApiCallBack<RespLogin>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespLogin respLogin) {
                if (respLogin == null)
                    return;
                VoUser voUser = respLogin.getUserInfo();
                if (voUser == null) {
                    return;
                }
                // Kept so a save without a new upload resends the current avatar.
                avatarUrl = voUser.getAvatarUrl();
                // Copying onto the cached object leaves any other fields of the cached user as
                // they were.
                VoUser cachedUser = UserPrefs.getCacheUserInfo();
                cachedUser.setAvatarUrl(voUser.getAvatarUrl());
                cachedUser.setNickName(voUser.getNickName());
                cachedUser.setBirthday(voUser.getBirthday());
                cachedUser.setGender(voUser.getGender());
                cachedUser.setBinding(voUser.getBinding());

                UserPrefs.saveObject("user_info", cachedUser);
                // Called after the cache is written, because initUserInfo reads from the cache,
                // not from voUser.
                initUserInfo();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespLogin respLogin, int errCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandJson(String rawJson) {

            }
        });
    }

    /**
     * Handles a three-choice menu: -1 cancel, 0 camera, 1 gallery. Every choice, cancel included,
     * closes the menu afterwards.
     */
    private OnMenuSignleListener menuSingleListener = new OnMenuSignleListener() {
        @Override
        public void onMenuSingleClick(int type) {
            switch (type) {
                case -1://取消
                    break;
                case 0://拍照
                    // Request codes 1 for camera and 0 for gallery. These results are not handled
                    // in onActivityResult, which only handles CHOOSE_REQUEST.
                    ImageTool.takePhoto(mContext, mTempPhotoPath, 1);
                    break;
                case 1://相册
                    ImageTool.pickFromGallery(mContext, 0);
                    break;
            }
            // 关闭dialog
            BaseMenuDialog.dismissDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and so are results whose request code is not handled below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code of the picture selector started from the avatar click.
                // Only the first selected item is used.
                case PictureConfig.CHOOSE_REQUEST:
                    // A null or empty result list returns without touching the avatar.
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia == null || localMedia.size() == 0)
                        return;

                    LocalMedia media = localMedia.get(0);

                    // The upload runs in the background while the preview is shown at once. If the
                    // upload fails, a message is shown, the preview returns to the current avatar
                    // and avatarUrl keeps the old value, which save sends.
                    _requestUpload(new File(GlideUtils.getLocalMediaPath(media)));

                    // The preview is drawn from the local media with corner value 6 right away,
                    // whatever the upload's outcome.
                    GlideUtils.loadImageRounded(this, media,
                            iv_avatar,
                            6);
                    break;
            }
        }
    }

    /**
     * Uploads a local file. On success it stores the returned URL in avatarUrl and deletes the
     * local file. A missing file gets a toast and stops before any request is made.
     */
    private void _requestUpload(final File uploadFile) {
        if (!uploadFile.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            return;
        }

        SysImpl.upload(mContext, false, uploadFile, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespUpload respUpload) {
                // onStart opens no dialog in this request, so this only closes a loading dialog
                // shown elsewhere.
                BaseDialog.dismissDialog();

                // A null response or null data counts as a failed upload and leaves avatarUrl
                // unchanged.
                if (respUpload == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload u = respUpload.getData();
                if (u == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                // Only the URL is stored; the preview already shows the local image, so nothing is
                // reloaded.
                avatarUrl = u.getUrl();
                // The local file is deleted once the server reports the upload done.
                if (uploadFile.exists()) {
                    uploadFile.delete();
                }
            }

            @Override
            public void onFail(int errCode) {
                BaseToast.showToast(mContext, "文件上传失败");
                ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), avatarUrl);
            }

            @Override
            public void onHandle(RespUpload respObject, int errCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandJson(String rawJson) {

            }
        });
    }

    /**
     * Saves the bitmap currently shown in iv_avatar as a PNG named crop_ plus the current
     * milliseconds, off the main thread, then uploads that file.
     */
    private class SaveCropFileTask extends AsyncTask<Void, Integer, File> {

        @Override
        protected File doInBackground(Void... voids) {
            File cropFile = null;
            // With no drawable the result is null, which onPostExecute reports as a failed save.
            if (iv_avatar.getDrawable() == null)
                return cropFile;
            try {
                // The cast throws for drawables that are not bitmaps; the catch turns that into
                // null as well.
                Bitmap bitmap = ((BitmapDrawable) iv_avatar.getDrawable()).getBitmap();
                if (bitmap == null)
                    return null;
                // The millisecond suffix gives each save a new file name, e.g.
                // crop_1700000000000.png.
                cropFile = ImageTool.saveImageToGalleryFile(mContext, bitmap, "crop_" + System.currentTimeMillis() + ".png");
            } catch (Exception e) {
                return null;
            }
            return cropFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            BaseDialog.dismissDialog();
            if (file == null) {
                BaseToast.showToast(mContext, "保存失败");
                return;
            }
            _requestUpload(file);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is notified on each resume, matched by the call in onPause.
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
        // Closes the picker dialog as the activity is destroyed.
        pickerDialog.dismissPickerDialog();
    }
}
