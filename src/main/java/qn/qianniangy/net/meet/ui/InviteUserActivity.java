/*
 * Shows the invite list for one meeting as two pages of InviteUserFragment in a ViewPager, one
 * built with status 0 (wait tab) and one with status 1 (done tab), both given the "mid" read from
 * the launching intent. A RadioGroup and the pager drive each other: picking a button moves the
 * pager, and swiping checks the matching button. On first resume a receiver is registered for the
 * UPDATE_INVITE_USER_LIST action, which InviteUserInfoActivity sends after a save, and it
 * refreshes both fragments. The adapter keeps the fragment fields pointing at the instances the
 * pager really shows, so the refresh reaches visible pages.
 */
package qn.qianniangy.net.meet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.fragment.InviteUserFragment;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 邀请列表
 *
 */
public class InviteUserActivity extends BaseActivity {

    private String mid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra gives null when the extra is absent, so mid can be null here; initView
        // copies whatever mid holds into both fragments' arguments.
        mid = intent.getStringExtra("mid");
    }

    @Override
    protected void initViews() {
        setTitle(true, "邀请列表");
        initView();
        initEvent();
    }

    //事件处理
    private void initEvent() {

        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
    }

    //滚动监听事件
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page indexes match the order the fragments were added to the list: 0 is wait, 1 is
            // done.
            switch (position) {
                case TAB_WAIT:
                    // RadioGroup ignores a check of the id that is already checked, so this call
                    // and the checked-change listener cannot bounce back and forth forever.
                    rg_state.check(R.id.rb_wait);
                    break;
                case TAB_SET:
                    rg_state.check(R.id.rb_done);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    //单选事件处理
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The group already has checkedId checked when this runs, so this call changes
            // nothing.
            rg_state.check(checkedId);
            if (checkedId == R.id.rb_wait) {
                vp_content.setCurrentItem(TAB_WAIT);
            } else if (checkedId == R.id.rb_done) {
                vp_content.setCurrentItem(TAB_SET);
            }
        }
    };
    //初始化 控件
    private void initView() {
        rg_state = findViewById(R.id.rg_state);
        rb_wait = findViewById(R.id.rb_wait);
        rb_done = findViewById(R.id.rb_done);
        vp_content = findViewById(R.id.vp_content);
        // With only two pages, a limit of 2 keeps both fragments alive at all times, so the
        // receiver can refresh the page that is not on screen.
        vp_content.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();

        waitFragment = new InviteUserFragment();
        Bundle waitBundle = new Bundle();
        waitBundle.putString("mid", mid);
        // Status 0 goes to the wait page and status 1 to the done page; the fragment reads these
        // arguments.
        waitBundle.putInt("status", 0);
        waitFragment.setArguments(waitBundle);

        doneFragment = new InviteUserFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putString("mid", mid);
        doneBundle.putInt("status", 1);
        doneFragment.setArguments(doneBundle);

        fragments.add(waitFragment);
        fragments.add(doneFragment);


        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        vp_content.setAdapter(mFragmentPagerAdapter);
        // Checking the wait button fires myCheckedChangeListener, which puts the pager on page 0.
        rg_state.check(R.id.rb_wait);
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // 只注册一次，在 onDestroy 中注销
        if (localBroadcast == null) {
            localBroadcast = new UpdateOrderListBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_ACTION);// 刷新邀请列表
            // On Android 13 and above the overload with RECEIVER_NOT_EXPORTED is used; older
            // versions have no such flag and use the overload with a null permission and handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localBroadcast, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localBroadcast, intentFilter, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only unregisters when onResume created and registered a receiver.
        if (localBroadcast != null) {
            unregisterReceiver(localBroadcast);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    private UpdateOrderListBroadcast localBroadcast;

    public class UpdateOrderListBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                // Only this case is handled, because the filter registers only this action.
                case UPDATE_ACTION:
                    if (waitFragment != null) {
                        waitFragment.refresh();
                    }
                    if (doneFragment != null) {
                        doneFragment.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_user;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private ViewPager vp_content;

    /**
     * Must match the action that InviteUserInfoActivity broadcasts after a successful save.
     */
    private static final String UPDATE_ACTION = "UPDATE_INVITE_USER_LIST";

    private RadioGroup rg_state;
    private RadioButton rb_wait, rb_done;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<InviteUserFragment> fragments;
    private InviteUserFragment waitFragment, doneFragment;

    private static final int TAB_WAIT = 0;
    private static final int TAB_SET = 1;

    private class FragmentAdapter extends FragmentPagerAdapter {
        //初始化
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position,
            // so after a restore the list entry may not be the instance on screen.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a restored fragment instead of the one from getItem, so keep
            // the fields pointing at the instance actually shown.
            InviteUserFragment fragment = (InviteUserFragment) super.instantiateItem(container, position);
            // The list entry is replaced too, so a later getItem call and the fields agree on the
            // same instance.
            fragments.set(position, fragment);
            if (position == TAB_WAIT) {
                waitFragment = fragment;
            } else if (position == TAB_SET) {
                doneFragment = fragment;
            }
            return fragment;
        }
    }

}
