/*
 * Shows service hours and a service explanation loaded from the device ApiImpl's repair config,
 * and routes three tappable entries. The tv_kefu entry opens QmActivity, while tv_sbwx and
 * tv_kefu_qxwb open DeviceActivity and CleaningActivity; these two first check UserPrefs.isLogin
 * and send a user who is not logged in to LoginSmsActivity instead. initViews wires one shared
 * click listener, looks up the text views and then starts the config request, whose onSuccess
 * fills the views through initRepairConfig.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import qn.qianniangy.net.DeviceActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.entity.RespRepairConfig;
import qn.qianniangy.net.device.entity.VoRepairConfig;
import qn.qianniangy.net.umeng.UmApp;

public class ServerActivity extends BaseActivity {

    private static final String TAG = "ServerActivity";

    private TextView tv_server_time,tv_server_text,tv_kefu_qxwb;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true,"跳转服务");
        findViewById(R.id.tv_kefu).setOnClickListener(onClickListener);
        findViewById(R.id.tv_sbwx).setOnClickListener(onClickListener);
        findViewById(R.id.tv_kefu_qxwb).setOnClickListener(onClickListener);

        // These lookups must come before the request, because the success callback writes to
        // tv_server_time and tv_server_text.
        tv_server_time = (TextView) findViewById(R.id.tv_server_time);
        tv_server_text = (TextView) findViewById(R.id.tv_server_text);
        tv_kefu_qxwb = (TextView) findViewById(R.id.tv_kefu_qxwb);

        _reqeustGetRepairConfig();
    }

    /** 请求获取服务时间等配置数据  */
    private void _reqeustGetRepairConfig() {
        // The second argument is passed as false, the same way the list request in the school
        // screen passes it.
        ApiImpl.getRepairConfig(mContext, false, new ApiCallBack<RespRepairConfig>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespRepairConfig respData, int code) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            // On failure the text views are left unchanged.
            @Override
            public void onFail(int statusCode) {

            }

            @Override
            public void onSuccess(RespRepairConfig respData) {
                // A null response or null data skips the update entirely.
                if(null == respData) return;
                VoRepairConfig data = respData.getData();
                if(null == data) return;
                initRepairConfig(data);
            }
        });
    }

    private void initRepairConfig(VoRepairConfig data) {
        // The summer and winter times are shown on separate lines; by Java string concatenation, a
        // null value appears as the text "null".
        tv_server_time.setText(data.getServiceSummerTime() +"\n"
                + data.getServiceWinterTime()); // 设置服务时间，如夏季和冬季的服务时间
        tv_server_text.setText(data.getServiceExplain()); // 设置服务说明
    }

    /**
     * A single listener serves all three entries and picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_kefu) {
                Intent it = new Intent(mContext, QmActivity.class);
                startActivity(it);
            } else if (id == R.id.tv_sbwx) {
                // The early return after opening the login screen keeps DeviceActivity from also
                // being started.
                if (!UserPrefs.isLogin()) {
                    Intent it = new Intent(mContext, LoginSmsActivity.class);
                    startActivity(it);
                    return;
                }
                Intent it = new Intent(mContext, DeviceActivity.class);
                startActivity(it);
            } else if (id == R.id.tv_kefu_qxwb) {
                // The cleaning entry uses the same login check, returning before CleaningActivity
                // is started.
                if (!UserPrefs.isLogin()) {
                    Intent it = new Intent(mContext, LoginSmsActivity.class);
                    startActivity(it);
                    return;
                }
                Intent it = new Intent(mContext, CleaningActivity.class);
                startActivity(it);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
