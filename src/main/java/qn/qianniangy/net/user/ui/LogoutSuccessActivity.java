/*
 * Shows the cancellation-success result. The OK button, the title bar back button and the hardware
 * back key all lead to exit(). exit() drops the cached user, broadcasts a zero cart count and an
 * IM logout, and brings IndexActivity forward on tab 4.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.UserPrefs;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 功能：账户注销成功
 */
public class LogoutSuccessActivity extends BaseActivity {

    /**
     * 其他监听
     **/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_ok) {// ---确定
                exit();

            }
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_logout_success;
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

        setTitle(true, "注销成功");

        // btn_back is inherited from BaseActivity. Its default behaviour is replaced here so that
        // leaving by the title bar also logs out locally.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exit() runs on the back key, and the event still goes to super, so the default back
        // handling follows the logout steps.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        //退出登录
        UserPrefs.saveObject("user_info", null);
        //初始化购物车角标
        Intent intent = new Intent();
        intent.setAction("UPDATE.CART.MSG");
        // Sends a count of 0 so that receivers of UPDATE.CART.MSG reset the cart badge.
        intent.putExtra("count", 0);
        sendBroadcast(intent);

        //IM退出
        Intent intent_im = new Intent();
        intent_im.setAction("com.im.logout");
        sendBroadcast(intent_im);

        Intent intent_index = new Intent(mContext, IndexActivity.class);
        intent_index.putExtra("tabIndex", 4);//指定的起始tab位置
        // With CLEAR_TOP plus SINGLE_TOP, an IndexActivity already in the task has every activity
        // above it finished, including this flow. It then receives the intent in onNewIntent
        // instead of being recreated.
        intent_index.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//这里设置后，直接跳转在打开的主页中， 不用重新加载
        startActivity(intent_index);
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
