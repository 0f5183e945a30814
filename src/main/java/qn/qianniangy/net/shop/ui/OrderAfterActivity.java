/*
 * Shows after-sale orders in two tabs, each an OrderAfterFragment given a "refundStatus" argument,
 * with a ViewPager and a RadioGroup kept in step by page position. The adapter's instantiateItem
 * points allFragment and doingFragment at the fragments the pager actually displays. The receiver
 * registered on the first onResume refreshes those two whenever UPDATE_REFUND_LIST arrives, and it
 * stays registered until onDestroy.
 */
package qn.qianniangy.net.shop.ui;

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
import qn.qianniangy.net.shop.fragment.OrderAfterFragment;
import qn.qianniangy.net.umeng.UmApp;

public class OrderAfterActivity extends BaseActivity {

    private RadioGroup rg_state;
    private RadioButton rb_all, rb_doing;
    private ViewPager vp_content;

    /**
     * Re-pointed by instantiateItem to the displayed instances; the receiver refreshes through
     * these fields, not through fragments.
     */
    private OrderAfterFragment allFragment, doingFragment;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<OrderAfterFragment> fragments;

    private final static int TAB_ALL = 0;
    private final static int TAB_doing = 1;

    /**
     * Public action name for other code to broadcast; the receiver ignores any extras and
     * refreshes both tabs.
     */
    public static final String UPDATE_REFUND_LIST = "UPDATE.REFUND.LIST";

    private LocalMsgBroadcastReceiver localMsgBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_after;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * No extras are read, so the screen always opens on the all tab checked in initView.
     */
    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "售后订单");
        initView();
        initEvent();
    }

    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
    }

    private void initView() {
        rg_state = findViewById(R.id.rg_state);
        rb_all = findViewById(R.id.rb_all);
        rb_doing = findViewById(R.id.rb_doing);
        vp_content = findViewById(R.id.vp_content);
        // With only two pages, a limit of 5 keeps both alive at once.
        vp_content.setOffscreenPageLimit(5);

        fragments = new ArrayList<>();
        allFragment = new OrderAfterFragment();
        Bundle all = new Bundle();
        // Tab 0 gets refundStatus "-1" and tab 1 below gets "0".
        all.putString("refundStatus", "-1");
        allFragment.setArguments(all);

        doingFragment = new OrderAfterFragment();
        Bundle doing = new Bundle();
        doing.putString("refundStatus", "0");
        doingFragment.setArguments(doing);

        fragments.add(allFragment);
        fragments.add(doingFragment);

        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);
        // Checked before initEvent attaches the listener, so it only marks the button and does not
        // move the pager.
        rg_state.check(R.id.rb_all);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // register once; it is unregistered only in onDestroy
        if (localMsgBroadcastReceiver == null) {
            localMsgBroadcastReceiver = new LocalMsgBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_REFUND_LIST);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localMsgBroadcastReceiver, intentFilter, null, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, pairing with the registration in onResume.
        unregisterReceiver(localMsgBroadcastReceiver);
        super.onDestroy();
    }

    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_ALL:
                    rg_state.check(R.id.rb_all);
                    break;
                case TAB_doing:
                    rg_state.check(R.id.rb_doing);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        // Moves the pager to the tab of the checked button; any other id is ignored.
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            rg_state.check(arg1);
            if (arg1 == R.id.rb_all) {
                vp_content.setCurrentItem(TAB_ALL);
            } else if (arg1 == R.id.rb_doing) {
                vp_content.setCurrentItem(TAB_doing);
            }
        }
    };

    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for this
            // position, for example after the activity is recreated, so the instance can differ
            // from the one in fragments; storing it lets refresh reach the list on screen.
            OrderAfterFragment fragment = (OrderAfterFragment) super.instantiateItem(container, position);
            if (position == TAB_ALL) {
                allFragment = fragment;
            } else if (position == TAB_doing) {
                doingFragment = fragment;
            }
            return fragment;
        }

    }

    public class LocalMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only UPDATE_REFUND_LIST passes the filter, so this registration never reaches the
            // default branch.
            switch (action) {
                case UPDATE_REFUND_LIST:
                    //刷新售后列表
                    if (allFragment != null) {
                        allFragment.refresh();
                    }
                    if (doingFragment != null) {
                        doingFragment.refresh();
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
