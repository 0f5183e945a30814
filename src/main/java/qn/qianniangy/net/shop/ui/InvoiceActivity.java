/*
 * Hosts a three-page invoice screen: issuing invoices, the issued-invoice record and invoice
 * headers. A ViewPager shows the pages and a RadioGroup acts as their tab bar, with two listeners
 * keeping the checked button and the shown page in step. The page to show first comes from the
 * launching intent. A receiver registered on first resume and removed in onDestroy listens for two
 * actions and calls refresh on the matching page fragments. The adapter records whichever fragment
 * instances are really attached, so that refresh reaches the live pages.
 */
package qn.qianniangy.net.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import qn.qianniangy.net.shop.fragment.HeadFragment;
import qn.qianniangy.net.shop.fragment.OpenFragment;
import qn.qianniangy.net.shop.fragment.OpenRecordFragment;
import qn.qianniangy.net.umeng.UmApp;

public class InvoiceActivity extends BaseActivity {

    /**
     * These tab indices are also the ViewPager positions and the fragment list indices, so they
     * must follow the order in which initView adds the fragments.
     */
    private static final int TAB_OPEN = 0;
    private static final int TAB_OPENED = 1;
    private static final int TAB_HEAD = 2;
    private static final String UPDATE_ACTION = "UPDATE_INVOICE_LIST";
    /**
     * Public so that other classes can send it to make the header page reload; the list-update
     * action stays private.
     */
    public static final String UPDATE_INVOICE_HEAD_LIST = "UPDATE_INVOICE_HEAD_LIST";
    private RadioGroup rg_state;
    private RadioButton rb_open, rb_opened, rb_head;
    private ViewPager vp_content;
    private List<Fragment> fragments;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Read in handIntent and applied by initEvent; any value is passed straight to setCurrentItem.
     */
    private int defaultTab = 0;
    private OpenFragment openFragment;
    private OpenRecordFragment openedFragment;
    private HeadFragment headFragment;

    /**
     * Null means no receiver is registered; onResume and onDestroy use this to pair registration
     * with unregistration.
     */
    private UpdateOrderListBroadcast localBroadcast;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_search:
                    Intent intent = new Intent(mContext, GoodsSearchActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra yields 0, the issuing tab.
        defaultTab = intent.getIntExtra("defaultTab", 0);
    }

    @Override
    protected void initViews() {

        setTitle(true, "发票中心");

        // initView must run first, because initEvent uses the views it finds and moves the pager,
        // which needs the adapter set.
        initView();
        initEvent();
    }

    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        vp_content.setCurrentItem(defaultTab);
    }

    private void initView() {
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rb_open = (RadioButton) findViewById(R.id.rb_open);
        rb_opened = (RadioButton) findViewById(R.id.rb_opened);
        rb_head = (RadioButton) findViewById(R.id.rb_head);
        vp_content = (ViewPager) findViewById(R.id.vp_content);

        // A limit of 5 is above the three pages, so every page stays created and a broadcast can
        // refresh pages that are not on screen.
        vp_content.setOffscreenPageLimit(5);
        fragments = new ArrayList<>();
        openFragment = new OpenFragment();
        openedFragment = new OpenRecordFragment();
        headFragment = new HeadFragment();

        fragments.add(openFragment);
        fragments.add(openedFragment);
        fragments.add(headFragment);
        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);
        // This happens before the checked-change listener is attached, so it only marks the first
        // button; initEvent then moves to defaultTab, and onPageSelected checks the matching
        // button.
        rg_state.check(R.id.rb_open);
    }

    /**
     * 点击页卡时改变fragment
     */
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            rg_state.check(checkedId);
            // An id that is none of the three buttons leaves the page unchanged.
            if (checkedId == R.id.rb_open) {
                vp_content.setCurrentItem(TAB_OPEN);
            } else if (checkedId == R.id.rb_opened) {
                vp_content.setCurrentItem(TAB_OPENED);
            }else if (checkedId == R.id.rb_head){
                vp_content.setCurrentItem(TAB_HEAD);
            }
        }
    };

    /**
     * 选中页面的变化
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checking a button fires the radio listener, which asks for this same, already shown
            // position, so the two listeners settle instead of looping; other positions are
            // ignored.
            switch (position) {
                case TAB_OPEN:
                    rg_state.check(R.id.rb_open);
                    break;
                case TAB_OPENED:
                    rg_state.check(R.id.rb_opened);
                    break;
                case TAB_HEAD:
                    rg_state.check(R.id.rb_head);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // register only once; the receiver stays active while other screens are on top
        if (localBroadcast == null) {
            localBroadcast = new UpdateOrderListBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(UPDATE_ACTION);
            filter.addAction(UPDATE_INVOICE_HEAD_LIST);
            // From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
            // from other apps from reaching this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localBroadcast, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localBroadcast, filter, null, null);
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
        // Balances the one registration in onResume, then resets the field so the pair stays
        // consistent.
        if (localBroadcast != null) {
            unregisterReceiver(localBroadcast);
            localBroadcast = null;
        }
        super.onDestroy();
    }

    /**
     * Runs refresh on page fragments according to the action received; the extra "tabs" picks
     * which of the first two pages reload.
     */
    public class UpdateOrderListBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int i;
            switch (action) {
                case UPDATE_ACTION:
                    // "tabs" holds tab indices separated by commas, e.g. "0,1" refreshes both the
                    // issuing and record pages, while "2" does nothing here because the header
                    // page has its own action.
                    String tabs = intent.getStringExtra("tabs");
                    if (TextUtils.isEmpty(tabs)) {
                        return;
                    }
                    // A single value takes the else branch and gets the same per-index handling as
                    // each element of a list.
                    if (tabs.contains(",")) {
                        String[] vals = tabs.split(",");
                        for (String val : vals) {
                            i = parseTab(val);
                            if (i == TAB_OPEN && openFragment != null) {
                                openFragment.refresh();
                            }
                            if (i == TAB_OPENED && openedFragment != null) {
                                openedFragment.refresh();
                            }
                        }
                    } else {
                        i = parseTab(tabs);
                        if (i == TAB_OPEN && openFragment != null) {
                            openFragment.refresh();
                        }
                        if (i == TAB_OPENED && openedFragment != null) {
                            openedFragment.refresh();
                        }
                    }
                    break;
                case UPDATE_INVOICE_HEAD_LIST:
                    if (headFragment != null) {
                        headFragment.refresh();
                    }
                    break;
            }
        }
    }

    /**
     * Returns -1 for text that is not an integer, which matches no tab. No spaces are trimmed, so
     * for "0, 1" the part " 1" gives -1 and only the issuing page refreshes.
     */
    private static int parseTab(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Pages come from the fixed list built in initView unless the fragment manager restored them;
     * position always stays within its three entries.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment of its own for this position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment the manager restored rather than the one
            // created in initView, so the fields are reassigned here and refresh reaches the
            // attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == TAB_OPEN) {
                openFragment = (OpenFragment) fragment;
            } else if (position == TAB_OPENED) {
                openedFragment = (OpenRecordFragment) fragment;
            } else if (position == TAB_HEAD) {
                headFragment = (HeadFragment) fragment;
            }
            return fragment;
        }
    }
}
