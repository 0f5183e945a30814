/*
 * Hosts three tabs, device repair, my work orders and messages, each a fragment in one container
 * switched by a radio group. The token from the intent goes to the first two fragments as an
 * argument, and currentTab picks the starting tab: 0 index, 1 work, 2 messages. initViews must
 * find the views and attach the radio listener before initFragment. initFragment adds all three
 * fragments and then checks a radio button, and that listener drives switchFragment, which needs
 * the fragment manager and the fragments. A later intent to this same instance only changes the
 * checked tab.
 */
package qn.qianniangy.net;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.UserPrefs;

import com.tencent.imsdk.v2.V2TIMManager;

import qn.qianniangy.net.device.ImFragment;
import qn.qianniangy.net.device.IndexFragment;
import qn.qianniangy.net.device.WorkFragment;

public class DeviceActivity extends BaseActivity {
    private static final String TAG = "host:DeviceActivity";
    private RadioGroup rg_nav;
    private RadioButton rb_nav_index, rb_nav_msg, rb_nav_work;
    FragmentManager mFm;
    private IndexFragment mIndexFragment;
    private ImFragment mImFragment;
    private WorkFragment mWorkFragment;
    private String token = "";
    /**
     * Tab code: 0, 1 and 2 map to index, work and messages. In initFragment any other value checks
     * no button and hides none of the three fragments.
     */
    private int currentTab = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device;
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
        token = intent.getStringExtra("token");
        currentTab = intent.getIntExtra("currentTab", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new tab and checks its radio button, whose listener switches the fragment
        // and title.
        currentTab = intent.getIntExtra("currentTab", 0);
        if (currentTab == 0) {
            rg_nav.check(R.id.rb_nav_index);
        } else if (currentTab == 1) {
            rg_nav.check(R.id.rb_nav_work);
        } else if (currentTab == 2) {
            rg_nav.check(R.id.rb_nav_msg);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mIndexFragment = new IndexFragment();//实例化Fragment
        Bundle bundle1 = new Bundle();
        bundle1.putString("token", token);
        mIndexFragment.setArguments(bundle1);
        mWorkFragment = new WorkFragment();//实例化Fragment
        Bundle bundle2 = new Bundle();
        bundle2.putString("token", token);
        mWorkFragment.setArguments(bundle2);
        // The IM fragment gets no arguments, unlike the other two.
        mImFragment = new ImFragment();

        mFm = getSupportFragmentManager();//得到Fragment管理器
        FragmentTransaction transaction = mFm.beginTransaction();//开启Fragment事务
        // Fragments the manager already holds in this container, as after recreation, are removed
        // so they do not sit alongside the three new instances.
        for (Fragment restored : mFm.getFragments()) {
            if (restored.getId() == R.id.main_page_container) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.main_page_container, mIndexFragment);//添加Fragment
        transaction.add(R.id.main_page_container, mWorkFragment);//添加Fragment
        transaction.add(R.id.main_page_container, mImFragment);//添加Fragment
        // commit is asynchronous, but the hide/show transactions committed next are queued after
        // this one, so they act on the added fragments.
        transaction.commit();//提交事务
        if (currentTab == 0) {
            // Shows the fragment directly and then checks the button; if the check changes the
            // selection, the listener shows the same fragment again.
            switchFragment(mIndexFragment);
            rg_nav.check(R.id.rb_nav_index);
        } else if (currentTab == 1) {
            switchFragment(mWorkFragment);
            rg_nav.check(R.id.rb_nav_work);
        } else if (currentTab == 2) {
            switchFragment(mImFragment);
            rg_nav.check(R.id.rb_nav_msg);
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Shows the given fragment, hides the other two and sets the matching title. A fragment
        // that is none of the three leaves the transaction uncommitted and changes nothing.
        FragmentTransaction transaction = mFm.beginTransaction();
        if (fragment == mIndexFragment) {
            tv_title.setText("设备报修");
            transaction.hide(mWorkFragment).hide(mImFragment).show(mIndexFragment).commit();
        } else if (fragment == mWorkFragment) {
            tv_title.setText("我的工单");
            transaction.hide(mIndexFragment).hide(mImFragment).show(mWorkFragment).commit();
        } else if (fragment == mImFragment) {
            tv_title.setText("消息");
            transaction.hide(mIndexFragment).hide(mWorkFragment).show(mImFragment).commit();
        }
    }

    @Override
    protected void initViews() {
        initView();
        rg_nav.setOnCheckedChangeListener(myCheckedChangeListener);
        initFragment();
    }

    private void initView() {
        rg_nav = findViewById(R.id.rg_nav);
        rb_nav_index = findViewById(R.id.rb_nav_index);
        rb_nav_work=findViewById(R.id.rb_nav_work);
        rb_nav_msg = findViewById(R.id.rb_nav_msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserPrefs.isLogin()) {
            // The returned status is not used here.
            V2TIMManager.getInstance().getLoginStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Maps the checked radio id to its fragment. Note the order here is index, msg, work, while
     * the tab codes order them index, work, msg.
     */
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            rg_nav.check(checkedId);
            if (checkedId == R.id.rb_nav_index) {
                switchFragment(mIndexFragment);
            } else if (checkedId == R.id.rb_nav_msg) {
                switchFragment(mImFragment);
            } else if (checkedId == R.id.rb_nav_work) {
                switchFragment(mWorkFragment);
            }
        }
    };
}
