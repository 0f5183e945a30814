/*
 * Shows one dealer's level, name, mobile and address, taken from the serializable "vo" extra that
 * BonusMineAgentActivity sets when a row is tapped. handIntent stores the extra, and initViews
 * copies its fields into the labels, leaving them untouched when no dealer was passed.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;

import java.io.Serializable;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.entity.VoBonusMineAgent;

/**
 * @Description：经销商详情
 */
public class BonusMineAgentInfoActivity extends BaseActivity {

    private static final String TAG = "plugin-user:BonusMineAgentInfoActivity";

    private VoBonusMineAgent vo;

    private TextView tv_levelname;
    private TextView tv_username;
    private TextView tv_mobile;
    private TextView tv_address;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_agent_info;
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra leaves vo null, which initViews treats as nothing to show. The cast
        // expects the VoBonusMineAgent that the list screen puts under this key.
        Serializable data = intent.getSerializableExtra("vo");
        if (data != null) {
            vo = (VoBonusMineAgent) data;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "经销商详情");
        tv_levelname = (TextView) findViewById(R.id.tv_levelname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);

        // Without a dealer the labels keep whatever text the layout gives them.
        if (vo != null) {
            tv_levelname.setText(vo.getLevelName());
            tv_username.setText(vo.getUserName());
            tv_mobile.setText(vo.getMobile());
            tv_address.setText(vo.getAddress());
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
    }
}
