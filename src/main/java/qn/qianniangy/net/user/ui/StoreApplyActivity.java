/*
 * Shows a three-page list screen whose pages are StoreApplyFragment instances, each given a
 * different "status" argument, and keeps a RadioGroup tab bar and a ViewPager on the same page.
 * The fragments list is shared by the pager adapter and a broadcast receiver. The adapter serves
 * pages from that list. The receiver, registered in onResume and unregistered in onDestroy, calls
 * refresh() on the pages named by index in an "UPDATE_APPLY_LIST" intent. initView must run before
 * initEvent so the views and adapter exist when the listeners are attached and the start page is
 * chosen.
 */
package qn.qianniangy.net.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.fragment.StoreApplyFragment;

public class StoreApplyActivity extends BaseActivity {

    private RadioGroup rg_state;
    private RadioButton rb_wait;
    private RadioButton rb_no;
    private RadioButton rb_yes;
    private ViewPager vp_content;

    private List<StoreApplyFragment> fragments;
    private StoreApplyFragment waitFragment;
    private StoreApplyFragment noFragment;
    private StoreApplyFragment yesFragment;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Page index to open first, read from the intent in handIntent; 0 when the extra is absent.
     */
    private int defaultTab=0;
    /**
     * 广播
     **/
    public class UpdateApplyListBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "tabs" holds page indexes, either one or comma-separated: "0,2" refreshes pages 0
            // and 2, and "1" refreshes page 1. Indexes outside 0..2 match no loop index and are
            // skipped.
            String tabs = intent.getStringExtra("tabs");
            if (TextUtils.isEmpty(tabs)) {
                return;
            }
            if (tabs.contains(",")){
                String[] tabs1 = tabs.split(",");
                for (int i=0; i<fragments.size(); i++) {
                    for (String j : tabs1) {
                        // Each entry goes straight to parseInt, which does not trim, so " 2" or
                        // any non-numeric text throws NumberFormatException out of onReceive.
                        if(Integer.parseInt(j)==i){
                            fragments.get(i).refresh();
                        }
                    }
                }
            }else{
                int tabn = Integer.parseInt(tabs);
                for (int i=0; i<fragments.size(); i++) {
                    if(tabn==i){
                        fragments.get(i).refresh();
                    }
                }
            }

        }
    }
    private static final String UPDATE_ACTION = "UPDATE_APPLY_LIST";
    private static final int TAB_ALL = 0;
    private static final int TAB_WAITPAY = 1;
    private static final int TAB_WAITSEND = 2;
    private static final int TAB_SENDOVER = 3;
    private static final int TAB_FINISH = 4;
    private static final int TAB_FEN = 5;
    private UpdateApplyListBroadcast localBroadcast;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_store_apply;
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
        defaultTab = intent.getIntExtra("defaultTab", 0);
    }
    @Override
    protected void initViews() {
        setTitle(true,"审核列表");
        // initView builds the fragments and adapter that initEvent's setCurrentItem depends on, so
        // this order must stay.
        initView();
        initEvent();
    }

    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        // If defaultTab is 1, the page changes, onPageSelected fires and checks rb_no. For 0 the
        // pager is already on that page, so no callback fires and the radio state set in initView
        // stands.
        vp_content.setCurrentItem(defaultTab);
    }

    private void initView() {
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rb_wait = (RadioButton) findViewById(R.id.rb_wait);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rb_yes= (RadioButton) findViewById(R.id.rb_yes);

        vp_content = (ViewPager) findViewById(R.id.vp_content);
        // With three pages, a limit of 5 keeps every page alive, so off-screen pages still exist
        // when the receiver refreshes them.
        vp_content.setOffscreenPageLimit(5);
        fragments=new ArrayList<>();
        waitFragment = new StoreApplyFragment();
        Bundle waitBundle = new Bundle();
        // Page order is 0 → status "1", 1 → "3", 2 → "2". Broadcast indexes and the radio mapping
        // follow this list order, not the status values.
        waitBundle.putString("status","1");
        waitFragment.setArguments(waitBundle);


        noFragment = new StoreApplyFragment();
        Bundle noBundle = new Bundle();
        noBundle.putString("status", "3");
        noFragment.setArguments(noBundle);

        yesFragment = new StoreApplyFragment();
        Bundle yesBundle = new Bundle();
        yesBundle.putString("status", "2");
        yesFragment.setArguments(yesBundle);

        fragments.add(waitFragment);
        fragments.add(noFragment);
        fragments.add(yesFragment);

        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);
        // Runs before initEvent attaches the listener, so it only marks the first tab without
        // moving the pager.
        rg_state.check(R.id.rb_wait);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // The receiver is registered on the first onResume only, so the lists also refresh while
        // a detail screen is on top; onDestroy unregisters it.
        if (localBroadcast == null) {
            localBroadcast = new UpdateApplyListBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(UPDATE_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
                // The null handler makes onReceive run on the main thread, where calling into
                // fragments is allowed.
                registerReceiver(localBroadcast, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Same null permission and handler as above, so onReceive also runs on the main
                // thread here.
                registerReceiver(localBroadcast, filter, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcast != null) {
            // Balances the single registration made in onResume.
            unregisterReceiver(localBroadcast);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab bar in step after a swipe. Checking an id that is already checked is a
            // no-op in RadioGroup, so this does not loop back through onCheckedChanged.
            switch (position) {
                case 0:
                    rg_state.check(R.id.rb_wait);
                    break;
                case 1:
                    rg_state.check(R.id.rb_no);
                    break;
                case 2:
                    rg_state.check(R.id.rb_yes);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    // 点击事件监听器
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The id is already checked when this listener runs, so this call changes nothing and
            // does not re-enter the listener.
            rg_state.check(checkedId);
            if (checkedId == R.id.rb_wait){
                // setCurrentItem to the page already shown fires no onPageSelected, so a
                // tab-to-page-to-tab round stops after one pass.
                vp_content.setCurrentItem(0);
            }else if (checkedId == R.id.rb_no){
                vp_content.setCurrentItem(1);
            }else if (checkedId == R.id.rb_yes){
                vp_content.setCurrentItem(2);
            }
        }
    };


    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back the restored fragment, so keep the list on it.
            StoreApplyFragment fragment = (StoreApplyFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

}
