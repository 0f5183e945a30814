/*
 * Shows a static screen titled with the meeting study notes label from the activity_order_study
 * layout. It reads no extras and loads no data, and only reports resume and pause to UmApp.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @description 会议学习笔记
 */
public class OrderStudyActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderStudyActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_study;
    }

    @Override
    protected void initViews() {
        setTitle(true, "会议学习笔记");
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
    protected int getFragmentContentId() {
        return 0;
    }
}
