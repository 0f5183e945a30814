/*
 * Shows the user's orders in six tabs. Each tab is an OrderFragment built with its own "status"
 * argument, paged by a ViewPager and mirrored by a RadioGroup of six buttons. The page listener
 * and the checked-change listener translate between page position and button id, so either control
 * moves the other; a page position is also the fragment's index in the fragments list. initViews
 * registers a receiver for UPDATE_SHOP_ORDER_LIST, then builds the views before wiring the
 * listeners. The receiver refreshes the fragments whose indexes appear in the "tabs" extra, and
 * the first page shown comes from the "defaultTab" extra.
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
import qn.qianniangy.net.shop.fragment.OrderFragment;
import qn.qianniangy.net.umeng.UmApp;

public class OrderActivity extends BaseActivity {

    /**
     * Action the receiver is registered for; senders name the tabs to refresh in a "tabs" string
     * extra holding one index or a comma-separated list.
     */
    private static final String UPDATE_ACTION = "UPDATE_SHOP_ORDER_LIST";
    private RadioGroup rg_state;
    private RadioButton rb_all, rb_waitpay, rb_waitsend, rb_sendover, rb_finish, rb_fen;
    private ViewPager vp_content;

    private OrderFragment allFragment, waitPayFragment, waitSendFragment, sendOverFragment, finishFragment, fenFragment;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Built once in initView; a fragment's position here is its page, its TAB_ constant and the
     * index a broadcast uses to name it.
     */
    private List<OrderFragment> fragments;

    /**
     * These are page positions, not order statuses: each is an index into fragments and into the
     * ViewPager.
     */
    private final static int TAB_ALL = 0;
    private final static int TAB_WAITPAY = 1;
    private final static int TAB_WAITSEND = 2;
    private final static int TAB_SENDOVER = 3;
    private final static int TAB_FINISH = 4;
    private final static int TAB_FEN = 5;

    private UpdateOrderListBroadcast localBroadcast;

    /**
     * Page selected when the views are wired; stays 0 when the intent has no "defaultTab" extra.
     */
    private int defaultTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        defaultTab = intent.getIntExtra("defaultTab", 0);
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的订单");

        localBroadcast = new UpdateOrderListBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ACTION);
        // Registered here and unregistered only in onDestroy, so a list can still be refreshed
        // while the screen is paused. NOT_EXPORTED keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(localBroadcast, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(localBroadcast, intentFilter, null, null);
        }

        // initView must run first, because initEvent attaches listeners to the views and the
        // adapter it creates.
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        unregisterReceiver(localBroadcast);
    }

    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        // Called after both listeners are attached, so for defaultTab 2 the page change checks
        // rb_waitsend; for 0 the page is already current and rb_all was checked in initView.
        vp_content.setCurrentItem(defaultTab);
    }

    private void initView() {
        rg_state = findViewById(R.id.rg_state);
        rb_all = findViewById(R.id.rb_all);
        rb_waitpay = findViewById(R.id.rb_waitpay);
        rb_waitsend = findViewById(R.id.rb_waitsend);
        rb_sendover = findViewById(R.id.rb_sendover);
        rb_finish = findViewById(R.id.rb_finish);
        rb_fen = findViewById(R.id.rb_fen);
        vp_content = findViewById(R.id.vp_content);
        // With six pages, a limit of 5 covers every other page from any position, so all six
        // fragments keep their views while the user swipes.
        vp_content.setOffscreenPageLimit(5);

        fragments = new ArrayList<>();

        allFragment = new OrderFragment();
        Bundle all = new Bundle();
        // Statuses run -1, 0, 1, 2, 3 for tabs 0 to 4, one less than the tab index, while tab 5
        // below gets "5"; refresh broadcasts use tab indexes, not these statuses.
        all.putString("status", "-1");
        allFragment.setArguments(all);

        waitPayFragment = new OrderFragment();
        Bundle waitpay = new Bundle();
        waitpay.putString("status", "0");
        waitPayFragment.setArguments(waitpay);

        waitSendFragment = new OrderFragment();
        Bundle waitSend = new Bundle();
        waitSend.putString("status", "1");
        waitSendFragment.setArguments(waitSend);

        sendOverFragment = new OrderFragment();
        Bundle sendOverSend = new Bundle();
        sendOverSend.putString("status", "2");
        sendOverFragment.setArguments(sendOverSend);

        finishFragment = new OrderFragment();
        Bundle finishSend = new Bundle();
        finishSend.putString("status", "3");
        finishFragment.setArguments(finishSend);

        fenFragment = new OrderFragment();
        Bundle fenSend = new Bundle();
        fenSend.putString("status", "5");
        fenFragment.setArguments(fenSend);

        // The add order fixes the tab indexes and must match the TAB_ constants and the order of
        // the radio buttons.
        fragments.add(allFragment);
        fragments.add(waitPayFragment);
        fragments.add(waitSendFragment);
        fragments.add(sendOverFragment);
        fragments.add(finishFragment);
        fragments.add(fenFragment);

        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);
        // Checked before initEvent attaches the listener, so this only marks the button and does
        // not move the pager.
        rg_state.check(R.id.rb_all);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_search) {
                Intent intent = new Intent(mContext, GoodsSearchActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Keeps the radio group in step when the user swipes; a position outside 0 to 5 changes
     * nothing.
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_ALL:
                    rg_state.check(R.id.rb_all);
                    break;
                case TAB_WAITPAY:
                    rg_state.check(R.id.rb_waitpay);
                    break;
                case TAB_WAITSEND:
                    rg_state.check(R.id.rb_waitsend);
                    break;
                case TAB_SENDOVER:
                    rg_state.check(R.id.rb_sendover);
                    break;
                case TAB_FINISH:
                    rg_state.check(R.id.rb_finish);
                    break;
                case TAB_FEN:
                    rg_state.check(R.id.rb_fen);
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

        // Moves the pager to the page for the checked button; an id matching none of the six
        // buttons leaves the page as it is.
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            rg_state.check(arg1);
            if (arg1 == R.id.rb_all) {
                vp_content.setCurrentItem(TAB_ALL);
            } else if (arg1 == R.id.rb_waitpay) {
                vp_content.setCurrentItem(TAB_WAITPAY);
            } else if (arg1 == R.id.rb_waitsend) {
                vp_content.setCurrentItem(TAB_WAITSEND);
            } else if (arg1 == R.id.rb_sendover) {
                vp_content.setCurrentItem(TAB_SENDOVER);
            } else if (arg1 == R.id.rb_finish) {
                vp_content.setCurrentItem(TAB_FINISH);
            } else if (arg1 == R.id.rb_fen) {
                vp_content.setCurrentItem(TAB_FEN);
            }
        }
    };

    /**
     * Serves the prebuilt instances from fragments by position, so the page count follows the list
     * size.
     */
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

    }

    /**
     * 刷新订单列表广播
     */
    public class UpdateOrderListBroadcast extends BroadcastReceiver {
        /**
         * Runs on the main thread because no handler was given at registration, so it sees
         * fragments already filled by initView.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String tab = intent.getStringExtra("tabs");
            // A missing or empty "tabs" extra refreshes nothing.
            if (TextUtils.isEmpty(tab)) {
                return;
            }
            if (tab.contains(",")) {
                // For "0,2" this refreshes the all and wait-send lists; a value that is not a
                // number, including one with spaces, is ignored.
                String[] tabs = tab.split(",");
                // Each entry is matched against every index, so a repeated entry such as "1,1"
                // refreshes tab 1 twice, and entries outside 0 to 5 match nothing.
                for (int i = 0; i < fragments.size(); i++) {
                    for (String tabi : tabs) {
                        if (parseTab(tabi) == i) {
                            fragments.get(i).refresh();
                        }
                    }
                }
            } else {
                // A single value such as "3" refreshes only the finish tab; "9", or "abc" which
                // parses to -1, matches no index.
                int tabi = parseTab(tab);
                for (int i = 0; i < fragments.size(); i++) {
                    if (tabi == i) {
                        fragments.get(i).refresh();
                    }
                }
            }
        }

        /**
         * Returns -1 for text that is not an integer, a value that no fragment index equals.
         */
        private int parseTab(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

    }

}
