/*
 * Shows the app's version name, with a bracketed label for some distribution channels, and opens
 * the agreement pages in WebActivity. The privacy link gets its listener during setup. The service
 * agreement link gets one only after getServiceAgreement returns a response whose data is present,
 * so that link uses the URL from the server. A loading dialog stays up from the request's onStart
 * until onFinish, and UmApp is told of every resume and pause.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.base.AppConstants;

import qn.qianniangy.net.HostApp;
import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.RespServiceAgreement;
import qn.qianniangy.net.user.entity.VoServiceAgreement;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "plugin-user:AboutActivity";

    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    private String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";

    private TextView tv_ver;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "关于");
        findViewById(R.id.tv_yinsi_agrement).setOnClickListener(onClickListener);
        tv_ver = findViewById(R.id.tv_ver);
        // The text starts as the version name V; a listed channel appends its label, so channel
        // "vivo" gives "V(vivo)", while an unlisted channel leaves V unchanged.
        String ver = SysHelper.getVersionName(mContext);
        // The null check is needed because a switch on a null String throws a
        // NullPointerException.
        if (HostApp.getInstance().getChannelName() != null) {
            String channel = HostApp.getInstance().getChannelName();
            switch (channel) {
                case "huawei":ver = ver+"(华为)";    break;
                case "xiaomi": ver = ver+"(小米)";        break;
                case "oppo":  ver = ver+"(oppo)";      break;
                case "vivo":ver = ver+"(vivo)";          break;
                case "semPhone": ver = ver+"(营销手机)";      break;
                case "yiyongbao": ver = ver+"(应用宝)";      break;
                default:ver = "" + ver;             break;
            }
        }
        tv_ver.setText(ver);

        // The request runs after setContentView-based setup, because onSuccess looks up the
        // service agreement view with findViewById.
        _requestServiceAgreement();
    }

    /**
     * initViews attaches this listener only to the privacy view; each branch starts WebActivity
     * with a fixed UserWap URL under the "url" extra.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_service_agrement) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", UserWap.WAP_SERVICE);
                startActivity(intent);
            } else if (id == R.id.tv_yinsi_agrement) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", UserWap.WAP_YINSI);
                startActivity(intent);
            }
        }
    };

    /**
     * onFail and the progress hooks do nothing, so a failed request only dismisses the dialog
     * through onFinish.
     */
    private void _requestServiceAgreement() {
        ApiImpl.getServiceAgreement(mContext, false, new ApiCallBack<RespServiceAgreement>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespServiceAgreement respServiceAgreement, int flag) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespServiceAgreement respServiceAgreement) {
                // A missing response or missing data returns silently, so the service agreement
                // view gets no listener from this request.
                if (respServiceAgreement == null) {
                    return;
                }
                final VoServiceAgreement serviceAgreement = respServiceAgreement.getData();
                if (serviceAgreement == null) {
                    return;
                }

                // The listener captures this response's serviceAgreement, so each tap opens the
                // URL that was current when the response arrived.
                findViewById(R.id.tv_service_agrement).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("url", serviceAgreement.getUrl());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail(int httpCode) {

            }
        });
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with UmApp.onPause in onPause; both run after the superclass call.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
