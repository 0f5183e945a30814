/*
 * Shows the guarantor-change screen: it sets the layout and the "更换担保人" title, ignores its intent,
 * and reports resume and pause to UmApp.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 说 明：更换担保人
 */

public class OrderWarrantActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderWarrantActivity";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_warrant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "更换担保人");
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause so each resume has a matching pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
