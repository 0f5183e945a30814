/*
 * Shows an account-cancellation screen with two choices: the next button opens
 * LogoutConfirmActivity, and the cancel button closes this screen. Resume and pause are reported
 * to UmApp.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class LogoutActivity extends BaseActivity {

    /**
     * The next button starts the confirmation screen without finishing this one, so going back
     * returns here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_next) {
                Intent intent = new Intent(mContext, LogoutConfirmActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_cancel) {
                finish();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        setTitle(true,"账号注销");
        findViewById(R.id.tv_next).setOnClickListener(onClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
    }

    @Override
    protected void handIntent(Intent intent) {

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
