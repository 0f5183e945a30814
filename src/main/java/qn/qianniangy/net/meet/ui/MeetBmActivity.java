/*
 * Lets a signed-in user sign up for a meeting by confirming profile data and naming a recommender
 * before the entry form opens. handIntent stores the meeting id and name. initViews fills the
 * name, gender and mobile rows from the cached user and locks any field the profile already holds.
 * The submit click runs a server check of the recommender's mobile for this meeting. Only on
 * success does it start MeetBmFormActivity, passing every collected value plus the meeting id and
 * name.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoUser;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.umeng.UmApp;

public class MeetBmActivity extends BaseActivity {

    private static final String TAG = "plugin-meet:MeetBmActivity";

    private TextView tv_username, tv_sex, tv_mobile;
    private InputEditText edit_recommend, edit_remobile;

    private BasePickerDialog pickerDialog;

    /**
     * Both start empty, but handIntent overwrites them with null when the launching intent lacks
     * the "mId" or "meetName" extra.
     */
    private String mId = "", meetName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_baoming;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        mId = intent.getStringExtra("mId");
        meetName = intent.getStringExtra("meetName");
    }

    @Override
    protected void initViews() {
        setTitle(true, "报名");

        tv_username = findViewById(R.id.tv_username);
        tv_sex = findViewById(R.id.tv_sex);
        tv_mobile = findViewById(R.id.tv_mobile);
        edit_recommend = findViewById(R.id.edit_recommend);
        edit_remobile = findViewById(R.id.edit_remobile);

        // With no cached user, every row stays blank, no picker is created and tv_sex gets no
        // listener; only the submit button is wired.
        VoUser userInfo = UserPrefs.getCacheUserInfo();
        if (userInfo != null) {
            tv_username.setText(userInfo.getNickName());
            String gender = userInfo.getGender();
            // An empty profile gender leaves the row editable with "男" preselected, and the arrow
            // drawable marks it as pickable.
            if (TextUtils.isEmpty(gender)) {
                tv_sex.setEnabled(true);
                tv_sex.setText("男");
                tv_sex.setTextColor(Color.parseColor("#333333"));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_more_gray);
                tv_sex.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // Only the value "2" maps to "女"; any other non-empty value shows "男", and the row
                // is then locked and greyed.
                if (gender.equals("2")) {
                    tv_sex.setText("女");
                } else {
                    tv_sex.setText("男");
                }

                tv_sex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_sex.setTextColor(Color.parseColor("#999999"));
                tv_sex.setEnabled(false);
            }
            // A disabled view delivers no clicks, so the picker can only open when the profile had
            // no gender.
            tv_sex.setOnClickListener(onClickListener);

            tv_mobile.setText(userInfo.getBinding());
            String rename = userInfo.getRename();
            // The recommender name and mobile are editable only when the profile has none; a
            // stored value is shown greyed and locked.
            if (TextUtils.isEmpty(rename)) {
                edit_recommend.setEnabled(true);
                edit_recommend.setTextColor(Color.parseColor("#333333"));
            } else {
                edit_recommend.setText(rename);
                edit_recommend.setTextColor(Color.parseColor("#999999"));
                edit_recommend.setEnabled(false);
            }
            String remobile = userInfo.getRemobile();
            if (TextUtils.isEmpty(remobile)) {
                edit_remobile.setEnabled(true);
                edit_remobile.setTextColor(Color.parseColor("#333333"));
            } else {
                edit_remobile.setText(remobile);
                edit_remobile.setTextColor(Color.parseColor("#999999"));
                edit_remobile.setEnabled(false);
            }

            pickerDialog = new BasePickerDialog();
        }

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sex:
                    List<String> sexList = new ArrayList<>();
                    sexList.add("男");
                    sexList.add("女");

                    // The list order puts "男" at index 0 and "女" at index 1; tv_sex is handed over
                    // as the view the picker works with.
                    pickerDialog.showSelectPicker(mContext, sexList, tv_sex);
                    break;
                case R.id.btn_submit:
                    _requestCheckRemobile();
                    break;
            }
        }
    };

    /**
     * Validates both recommender fields and shows the field's own hint as the toast when one is
     * empty. It then asks the server, for meeting mId, whether the recommender mobile is
     * acceptable for the user's bound mobile shown in tv_mobile.
     */
    private void _requestCheckRemobile() {
        String rename = edit_recommend.getText().toString();
        if (TextUtils.isEmpty(rename)) {
            BaseToast.showToast(mContext, edit_recommend.getHint());
            return;
        }
        String remobile = edit_remobile.getText().toString();
        if (TextUtils.isEmpty(remobile)) {
            BaseToast.showToast(mContext, edit_remobile.getHint());
            return;
        }
        ApiImpl.meetBmCheckRemobile(mContext, false, mId, tv_mobile.getText().toString(), remobile, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                // The loading dialog opened in onStart is closed in onFinish.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int failCode) {

            }

            @Override
            public void onHandle(RespNoData respAllData, int pageIndex) {

            }

            @Override
            public void onHandJson(String jsonObject) {

            }

            @Override
            public void onUpProgress(long byteLength, long totalLength, float currProgress, long secondSurplus) {

            }

            @Override
            public void onSuccess(RespNoData respData) {
                // The extras are read when the server answers, except rename and remobile, which
                // are the values checked before the request.
                Intent intent = new Intent(mContext, MeetBmFormActivity.class);
                intent.putExtra("mId", mId);
                intent.putExtra("rename", rename);
                intent.putExtra("remobile", remobile);
                intent.putExtra("sex", tv_sex.getText().toString());
                intent.putExtra("userName", tv_username.getText().toString());
                intent.putExtra("mobile", tv_mobile.getText().toString());
                intent.putExtra("meetName", meetName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(MeetBmActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(MeetBmActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pickerDialog is only created when a cached user existed, so it can be null here.
        if (pickerDialog != null) {
            pickerDialog.dismissPickerDialog();
        }
    }
}
