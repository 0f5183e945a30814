/*
 * Shows a single MeetModuleFragment under the title set in initViews, reusing the fragment already
 * in main_page_container when the manager holds one.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.fragment.MeetModuleFragment;
import qn.qianniangy.net.umeng.UmApp;

public class MeetModuleActivity extends BaseActivity {
    private static final String TAG = "plugin-index:PermissActivity";
    FragmentManager mFm;

    private MeetModuleFragment moduleFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permiss;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Adds the fragment on an initViews run unless the fragment manager already holds one,
     * which is then reused.
     */
    private void initFragment() {
        if (mFm.findFragmentById(R.id.main_page_container) instanceof MeetModuleFragment) {
            moduleFragment = (MeetModuleFragment) mFm.findFragmentById(R.id.main_page_container);
            return;
        }
        moduleFragment = new MeetModuleFragment();
        // The empty bundle means the fragment's getArguments() returns a non-null bundle with no
        // keys.
        Bundle b = new Bundle();
        moduleFragment.setArguments(b);
        FragmentTransaction fragmentTransaction = mFm.beginTransaction();
        fragmentTransaction.add(R.id.main_page_container, moduleFragment);
        // show() is applied in the same transaction as add, and commit() schedules the transaction
        // rather than running it at once.
        fragmentTransaction.show(moduleFragment).commit();
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的会议");
        // mFm must be assigned before initFragment, which reads it on its first line.
        mFm = getSupportFragmentManager();
        initFragment();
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
        UmApp.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
