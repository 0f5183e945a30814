/*
 * Hosts five MeetInviteFragment pages in a ViewPager, each created with a different "type"
 * argument, and mirrors the current page in five radio buttons. The radio listener moves the pager
 * and the page listener checks the matching button, so either control keeps the other in step. The
 * starting tab comes from the "tabIndex" extra. A receiver registered for the
 * UPDATE_MEET_ORDER_LIST action refreshes the visible page, and onDestroy unregisters it.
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
import qn.qianniangy.net.meet.fragment.MeetInviteFragment;
import qn.qianniangy.net.umeng.UmApp;

public class MeetMineActivity extends BaseActivity {

    /**
     * These constants double as pager positions and as indexes into fragments, so their order must
     * match the order in which the fragments are added.
     */
    private static final int TAB_A = 0;
    private static final int TAB_B = 1;
    private static final int TAB_C = 2;
    private static final int TAB_D = 3;
    private static final int TAB_E = 4;

    /**
     * Action the receiver listens for; on Android 13 and later it is registered as not exported,
     * so only broadcasts from this app reach it.
     */
    private static final String UPDAT_LIST = "UPDATE_MEET_ORDER_LIST";

    private ViewPager               vp_content;
    private RadioGroup              rg_state;
    private RadioButton             rb_a,rb_b,rb_c,rb_d,rb_e;
    private MeetInviteFragment aFragment,bFragment,cFragment,dFragment,eFragment;
    private List<MeetInviteFragment> fragments;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private MeetOrderBroadcast localBroadcast;

    private int tabIndex = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Falls back to the first tab when the extra is absent.
        tabIndex = intent.getIntExtra("tabIndex",0);
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的会议");
        initView();
        initEvent();
        // Registered after initView so that fragments and vp_content exist before any broadcast is
        // handled.
        localBroadcast = new MeetOrderBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDAT_LIST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(localBroadcast, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(localBroadcast, filter, null, null);
        }
    }

    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
    }

    private void initView() {
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rb_a = (RadioButton) findViewById(R.id.rb_a);
        rb_b = (RadioButton) findViewById(R.id.rb_b);
        rb_c = (RadioButton) findViewById(R.id.rb_c);
        rb_d = (RadioButton) findViewById(R.id.rb_d);
        rb_e = (RadioButton) findViewById(R.id.rb_e);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        // A limit of 5 covers every other page from any position, so all five fragments are kept
        // rather than destroyed when off screen.
        vp_content.setOffscreenPageLimit(5);

        fragments = new ArrayList<>();

        aFragment = new MeetInviteFragment();
        Bundle a = new Bundle();
        // The type values 1, 3, 11, 12 and 13 go to tabs A to E in that order.
        a.putInt("type",1);
        aFragment.setArguments(a);

        bFragment = new MeetInviteFragment();
        Bundle b = new Bundle();
        b.putInt("type",3);
        bFragment.setArguments(b);

        cFragment = new MeetInviteFragment();
        Bundle c = new Bundle();
        c.putInt("type",11);
        cFragment.setArguments(c);

        dFragment = new MeetInviteFragment();
        Bundle d = new Bundle();
        d.putInt("type",12);
        dFragment.setArguments(d);

        eFragment = new MeetInviteFragment();
        Bundle e = new Bundle();
        e.putInt("type",13);
        eFragment.setArguments(e);

        fragments.add(aFragment);
        fragments.add(bFragment);
        fragments.add(cFragment);
        fragments.add(dFragment);
        fragments.add(eFragment);

        // The adapter reads the fragments list directly, so the list must be full before
        // setAdapter.
        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        vp_content.setAdapter(mFragmentPagerAdapter);
        vp_content.setCurrentItem(tabIndex);

        // A tabIndex outside 0 to 4 matches no case, so no button is checked here.
        switch (tabIndex){
            case TAB_A:
                rg_state.check(R.id.rb_a);
                break;
            case TAB_B:
                rg_state.check(R.id.rb_b);
                break;
            case TAB_C:
                rg_state.check(R.id.rb_c);
                break;
            case TAB_D:
                rg_state.check(R.id.rb_d);
                break;
            case TAB_E:
                rg_state.check(R.id.rb_e);
                break;
        }
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The base adapter calls this only when the fragment manager has no fragment stored
            // for this position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back the restored fragment, so keep the list on it.
            MeetInviteFragment fragment = (MeetInviteFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // RadioGroup returns early when the id is already checked, so this call and the page
            // listener's check calls do not loop.
            rg_state.check(checkedId);
            if (checkedId == R.id.rb_a) {
                vp_content.setCurrentItem(TAB_A);
            } else if (checkedId == R.id.rb_b) {
                vp_content.setCurrentItem(TAB_B);
            } else if (checkedId == R.id.rb_c) {
                vp_content.setCurrentItem(TAB_C);
            } else if (checkedId == R.id.rb_d) {
                vp_content.setCurrentItem(TAB_D);
            } else if (checkedId == R.id.rb_e) {
                vp_content.setCurrentItem(TAB_E);
            }
        }
    };
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            // Runs for swipes and for setCurrentItem calls from the radio listener; in the latter
            // case the matching button is already checked.
            switch (index){
                case TAB_A:
                    rg_state.check(R.id.rb_a);
                    break;
                case TAB_B:
                    rg_state.check(R.id.rb_b);
                    break;
                case TAB_C:
                    rg_state.check(R.id.rb_c);
                    break;
                case TAB_D:
                    rg_state.check(R.id.rb_d);
                    break;
                case TAB_E:
                    rg_state.check(R.id.rb_e);
                    break;
            }
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public class MeetOrderBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case UPDAT_LIST:
                    if (fragments!=null){
                        // Only the page on screen is refreshed, using the fragment that
                        // instantiateItem stored for that position.
                        MeetInviteFragment fragment = fragments.get(vp_content.getCurrentItem());
                        fragment.refresh();
                    }
                    break;
            }
        }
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

    @Override
    protected void onDestroy() {
        // The null check and reset make the unregister run at most once.
        if (localBroadcast != null) {
            unregisterReceiver(localBroadcast);
            localBroadcast = null;
        }
        super.onDestroy();
    }
}
