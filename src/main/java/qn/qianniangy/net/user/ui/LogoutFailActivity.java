/*
 * Shows the cancellation-failed result. Its OK button finishes this screen and asks ActivityUtil
 * to also finish LogoutActivity and LogoutConfirmActivity, so the user leaves the whole
 * cancellation flow instead of returning to the confirm form.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.util.ActivityUtil;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

/**
* 功能：注销失败
*/
public class LogoutFailActivity extends BaseActivity {

    /**
     * 其他监听
     **/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_ok) {// ---确定
                // Closing both earlier screens first means finishing this one does not reveal the
                // confirm form underneath.
                ActivityUtil.finishActivity(LogoutActivity.class);
                ActivityUtil.finishActivity(LogoutConfirmActivity.class);
                LogoutFailActivity.this.finish();
            }
        }
    };


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_logout_fail;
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

        setTitle(true, "注销失败");

        // The OK button is the only view wired here; the title bar back button is left to
        // BaseActivity's handling.
        findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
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
