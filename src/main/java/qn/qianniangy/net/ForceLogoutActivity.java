/*
 * Shown when the user is forced out. The back key is swallowed, so the only way on is the login
 * button, which clears the local session and finishes.
 */
package qn.qianniangy.net;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.UserPrefs;

import me.leolin.shortcutbadger.ShortcutBadger;

import qn.qianniangy.net.im.UserInfo;

/**
 * 强制退出
 */
public class ForceLogoutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.force_logout_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_login) {
            // Clears the launcher badge, token, auto-login flag and saved user info before telling
            // the rest of the app.
            ShortcutBadger.removeCount(mContext);
            UserInfo.getInstance().setToken("");
            UserInfo.getInstance().setAutoLogin(false);
            UserPrefs.saveObject("user_info", null);
            Intent intent = new Intent();
            // Count 0 resets the cart badge for receivers of this action; the second broadcast
            // goes to receivers of com.im.logout.
            intent.setAction(AppContents.UPDATE_CART_COUNT);
            intent.putExtra("count", 0);
            sendBroadcast(intent);
            Intent intentLogout = new Intent();
            intentLogout.setAction("com.im.logout");
            sendBroadcast(intentLogout);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning false for a back press skips super, so the activity does not close.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
