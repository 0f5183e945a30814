/*
 * Hosts a CouponModuleFragment in the main_page_container of its layout under a "优惠券" title.
 * initViews sets the title and calls initFragment, which reuses a fragment the fragment manager
 * already holds in that container and otherwise adds and shows a new one with empty arguments.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.fragment.CouponModuleFragment;

/**
 *
 * @desc 优惠券
 */

public class CouponModuleActivity extends BaseActivity {
    private final static String TAG = "plugin-index:CouponModuleActivity";
    FragmentManager mFm;
    private CouponModuleFragment moduleFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permiss;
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
    protected void handIntent(Intent intent) {

    }

    private void initFragment() {
        // A new fragment with an empty Bundle is built before the container check and simply
        // dropped if an existing one is found.
        moduleFragment = new CouponModuleFragment();
        Bundle bundle = new Bundle();
        moduleFragment.setArguments(bundle);
        mFm = getSupportFragmentManager();
        // Checking the container first keeps a second fragment from being stacked on one restored
        // after recreation, such as a rotation.
        if (mFm.findFragmentById(R.id.main_page_container) instanceof CouponModuleFragment) {
            moduleFragment = (CouponModuleFragment) mFm.findFragmentById(R.id.main_page_container);
            return;
        }
        FragmentTransaction fragmentTransaction = mFm.beginTransaction();
        // The fragment is added only when the fragment manager has not already restored one.
        fragmentTransaction.add(R.id.main_page_container, moduleFragment);
        // commit only schedules the transaction, so the fragment is not yet attached when
        // initFragment returns.
        fragmentTransaction.show(moduleFragment).commit();
    }

    @Override
    protected void initViews() {
        setTitle(true, "优惠券");
        initFragment();
    }

    /**
     * 友盟统计入口
     */
    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told when this screen resumes and pauses, keeping both reports paired.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
