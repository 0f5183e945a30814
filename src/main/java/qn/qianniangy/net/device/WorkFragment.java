/*
 * Hosts the order screen: a header with a back button, a search box, and a scrollable TabLayout
 * over a ViewPager of seven OrderFragment tabs. Each tab is built with the token and its own
 * status and is_evaluate arguments. A search, from the keyboard search action or the search
 * button, passes the same order number to every tab. While the view exists, a receiver registered
 * in onResume and removed in onDestroyView listens for UPDATE_REPAIR_ORDER_LIST broadcasts and
 * refreshes the tabs whose indexes are listed in the tabs extra.
 */
package qn.qianniangy.net.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.InputEditText;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;

public class WorkFragment extends Fragment {

    /**
     * Action that senders must use to reach UpdateOrderListBroadcast.
     */
    private static final String UPDATE_ACTION = "UPDATE_REPAIR_ORDER_LIST";

    private MyAdapter adapter;
    private List<String> mTitle;
    /**
     * Index-aligned with mTitle; index i is tab i and also the number used in the broadcast's tabs
     * extra.
     */
    private List<OrderFragment> mFragment;
    private InputEditText edit_search;
    TabLayout mTabLayout;
    private ViewPager mViewPager;
    private OrderFragment allFragment, dslFragment, fwzFragment, ywcFragment,
            ypjFragment, yqxFragment, dhfFragment;
    /**
     * Read from the arguments in onCreate and copied into every tab's arguments.
     */
    private String token = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getString returns null if the key is missing, and that null is then passed on to
            // each tab.
            token = args.getString("token");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_work, null);
        rootView.findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText("我的工单");
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        edit_search = rootView.findViewById(R.id.edit_search);
        mTabLayout = rootView.findViewById(R.id.discover_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(), R.color.cr_red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        mViewPager = rootView.findViewById(R.id.discover_pager);
        // The first tab has no status or is_evaluate key. Each tab gets a new Bundle, because
        // setArguments keeps the object it is given, so reusing one would let later puts change
        // earlier tabs.
        allFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        allFragment.setArguments(bundle);
        dslFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "0");
        bundle.putString("token", token);
        dslFragment.setArguments(bundle);
        fwzFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "5");
        bundle.putString("token", token);
        fwzFragment.setArguments(bundle);
        ywcFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "10");
        bundle.putString("is_evaluate", "0");
        bundle.putString("token", token);
        ywcFragment.setArguments(bundle);
        ypjFragment = new OrderFragment();
        bundle = new Bundle();
        // This tab and the previous one share status 10 and differ only by is_evaluate 0 or 1.
        bundle.putString("status", "10");
        bundle.putString("is_evaluate", "1");
        bundle.putString("token", token);
        ypjFragment.setArguments(bundle);
        yqxFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "-1");
        bundle.putString("token", token);
        yqxFragment.setArguments(bundle);
        dhfFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "15");
        bundle.putString("token", token);
        dhfFragment.setArguments(bundle);

        // Titles must stay in the same order as mFragment, since getPageTitle and getItem both
        // index by position.
        mTitle = new ArrayList<>();
        mTitle.add("全部");
        mTitle.add("待受理");
        mTitle.add("服务中");
        mTitle.add("已完成");
        mTitle.add("已评价");
        mTitle.add("已取消");
        mTitle.add("待回访");
        mFragment = new ArrayList<>();
        mFragment.add(allFragment);
        mFragment.add(dslFragment);
        mFragment.add(fwzFragment);
        mFragment.add(ywcFragment);
        mFragment.add(ypjFragment);
        mFragment.add(yqxFragment);
        mFragment.add(dhfFragment);
        adapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // The limit equals the tab count, so every page stays created and search and broadcasts
        // can reach tabs that are off screen.
        mViewPager.setOffscreenPageLimit(mFragment.size());
        mTabLayout.setupWithViewPager(mViewPager);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return rootView;
    }

    /**
     * Each tab stores the number and reloads from page 1; an empty box resets the number to the
     * empty default.
     */
    private void search() {
        String order_number = edit_search.getText().toString();
        if (TextUtils.isEmpty(order_number)) {
            order_number = "";
        }
        if (mFragment != null) {
            for (OrderFragment fragment : mFragment) {
                fragment.search(order_number);
            }
        }
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore, the FragmentManager can return an existing fragment without
            // calling getItem. Storing it back keeps mFragment pointing at the instances actually
            // shown, so search and refresh reach them.
            OrderFragment fragment = (OrderFragment) super.instantiateItem(container, position);
            mFragment.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }
    }

    private UpdateOrderListBroadcast localBroadcast;

    @Override
    public void onResume() {
        super.onResume();
        //已注册则不重复注册，直到onDestroyView中注销
        if (localBroadcast != null) {
            return;
        }
        localBroadcast = new UpdateOrderListBroadcast(); //创建BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        //指定BroadcastReceiver监听的Action
        intentFilter.addAction(WorkFragment.UPDATE_ACTION);
        //注册BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare an export flag; RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps from being delivered to it.
            getActivity().registerReceiver(localBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(localBroadcast, intentFilter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localBroadcast != null) {
            // Pairs with onResume; clearing the field lets the next onResume register again.
            getActivity().unregisterReceiver(localBroadcast);
            localBroadcast = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * An inner class, so it reads the enclosing fragment's mFragment.
     */
    public class UpdateOrderListBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Holds one index or a comma-separated list: "1,3" refreshes tabs 1 and 3, and "0"
            // refreshes tab 0.
            String tabs = intent.getStringExtra("tabs");
            if (TextUtils.isEmpty(tabs)) return;
            if (tabs.contains(",")) {
                String[] strs = tabs.split(",");
                for (int i = 0; i < mFragment.size(); i++) {
                    for (String str : strs) {
                        // Integer.parseInt throws NumberFormatException on a non-numeric part; an
                        // index outside the tab range matches no tab and is ignored.
                        int index = Integer.parseInt(str);
                        if (index == i) {
                            OrderFragment fragment = mFragment.get(i);
                            fragment.refresh();
                        }
                    }
                }
            } else {
                // A single index refreshes only that tab.
                int index = Integer.parseInt(tabs);
                for (int i = 0; i < mFragment.size(); i++) {
                    if (index == i) {
                        OrderFragment fragment = mFragment.get(i);
                        fragment.refresh();
                    }
                }
            }
        }
    }
}
