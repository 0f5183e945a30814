/*
 * Shows the user's "mine" menu with a wallet entry and a team-transfer entry, and one shared click
 * listener opens the matching activity for each. When the user is logged in and has a cached
 * profile, the transfer entry and its divider line are shown only for levels "3" and "4" and
 * hidden for any other level. With no login or no cached user, both keep the visibility set in the
 * layout.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class ManageMineActivity extends BaseActivity {

    private static final String TAG = "plugin-user:ManageMineActivity";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_manage_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的");
        findViewById(R.id.tv_bonus_mine).setOnClickListener(onClickListener);
        findViewById(R.id.tv_team_trasfor).setOnClickListener(onClickListener);

        if (UserPrefs.isLogin()) {
            VoUser loginUser = UserPrefs.getCacheUserInfo();
            if (loginUser != null) {
                String level = loginUser.getLevel();
                // Level is compared as a string, so "3" and "4" match but a value such as "03" or
                // " 3" goes to the hidden branch; the divider is switched together with the entry
                // so no stray line is left behind.
                if (!TextUtils.isEmpty(level) && (level.equals("3") || level.equals("4"))) {
                    findViewById(R.id.tv_team_trasfor).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_team_trasfor).setVisibility(View.GONE);
                    findViewById(R.id.view_line).setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Dispatches by view id, so this single instance serves both entries registered in initViews;
     * a click from any other id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_bonus_mine) {//我的钱包
                Intent intent = new Intent(mContext, BonusMineActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_team_trasfor) {//团队转账

                Intent transforIntent = new Intent(mContext, TeamTransforActivity.class);
                startActivity(transforIntent);
            }
        }
    };


    /**
     * Paired with the UmApp.onPause call below, so each resume reported for this screen has a
     * matching pause.
     */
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
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
