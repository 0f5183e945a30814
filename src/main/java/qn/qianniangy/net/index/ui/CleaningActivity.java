/*
 * Shows two tabs, home and work, whose fragments share one container and are switched by a
 * two-button radio group. initViews binds the views and attaches the radio listener, then calls
 * initFragment. initFragment clears fragments restored into the container, adds both new fragments
 * and shows the one chosen by currentTab. Switching hides one fragment and shows the other, so
 * neither is recreated, and onNewIntent picks a tab from the "currentTab" extra by checking its
 * button.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.fragment.CleanHomeFragment;
import qn.qianniangy.net.index.ui.fragment.CleanWorkFragment;

/**
 * 首页-清洁首页，底部两栏
 */
public class CleaningActivity extends BaseActivity {
    FragmentManager mFm;
    private TextView tv_back;
    private RadioGroup rg_nav;
    private RadioButton rb_nav_index;
    private RadioButton rb_nav_work;
    private CleanHomeFragment homeFragment;
    private String token = "";
    private CleanWorkFragment mWorkFragment;
    /**
     * 0 selects the home tab and 1 the work tab; it starts at 0 and only onNewIntent changes it.
     */
    private int currentTab = 0;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the field and checks the requested tab's button, whose listener switches the
        // fragment.
        currentTab = intent.getIntExtra("currentTab",0);
        // Values other than 0 and 1 leave the checked tab as it was.
        if (currentTab == 0) {
            rg_nav.check(R.id.rb_nav_index);
        } else if (currentTab == 1) {
            rg_nav.check(R.id.rb_nav_work);
        }
    }

    private void initFragment() {
        homeFragment = new CleanHomeFragment();
        mWorkFragment = new CleanWorkFragment();
        mFm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFm.beginTransaction();
        // Fragments the FragmentManager restored into the container after recreation are removed,
        // so the two new instances are the only ones there.
        for (Fragment restored : mFm.getFragments()) {
            if (restored.getId() == R.id.main_page_container) {
                fragmentTransaction.remove(restored);
            }
        }
        fragmentTransaction.add(R.id.main_page_container, homeFragment);
        fragmentTransaction.add(R.id.main_page_container, mWorkFragment);
        fragmentTransaction.commit();
        // The show/hide transaction commits after the add; checking the button then fires the
        // listener attached in initViews, which repeats the same switch.
        if (currentTab == 0) {
            switchFragment(homeFragment);
            rg_nav.check(R.id.rb_nav_index);
        } else if (currentTab == 1) {
            switchFragment(mWorkFragment);
            rg_nav.check(R.id.rb_nav_work);
        }
    }


    /**
     * Hides the other fragment instead of replacing it, so both keep their views and state; any
     * fragment other than the two fields is ignored.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction ft = mFm.beginTransaction();
        if (targetFragment == homeFragment) {
            ft.hide(mWorkFragment).show(homeFragment).commit();
        } else if (targetFragment == mWorkFragment) {
            ft.hide(homeFragment).show(mWorkFragment).commit();
        }
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setStatusBar();
        initView();
        rg_nav.setOnCheckedChangeListener(myCheckedChangeListener);
        initFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cleaning;
    }

    private void initView() {
        tv_back = findViewById(R.id.tv_back);
        rg_nav = findViewById(R.id.rg_nav);
        rb_nav_index = findViewById(R.id.rb_nav_index);
        rb_nav_work = findViewById(R.id.rb_nav_work);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleaningActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            rg_nav.check(checkedId);
            // Maps each radio button id to its fragment; any other id does nothing.
            switch (checkedId) {
                case R.id.rb_nav_index:
                    switchFragment(homeFragment);
                    break;
                case R.id.rb_nav_work:
                    switchFragment(mWorkFragment);
                    break;
            }
        }
    };
}
