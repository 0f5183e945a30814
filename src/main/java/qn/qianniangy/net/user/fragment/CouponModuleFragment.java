/*
 * Hosts three coupon lists as swipeable tabs. onCreateView builds the title list and one
 * CouponFragment per title, and passes each title's index as "type", so tab order and the type
 * codes 0, 1 and 2 are tied together. A pager adapter reads both lists by position to feed the
 * ViewPager. The TabLayout then takes its tabs and titles from the pager.
 */
package qn.qianniangy.net.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;

public class CouponModuleFragment extends Fragment {

    /**
     * mFragment and mTitle run in parallel, with index i holding tab i's fragment and title.
     * MyAdapter reads both by position, so they must stay the same length.
     */
    private List<CouponFragment> mFragment;
    private ViewPager mViewPager;
    private List<String> mTitle;
    private MyAdapter adapter;
    TabLayout mTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_module, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.discover_tab);
        // Scrollable mode keeps each tab at its natural width and lets the strip scroll if the
        // titles overflow.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs get black text and the selected tab gets red text, matching the
        // indicator colour set next.
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(), R.color.cr_red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        mViewPager = (ViewPager) view.findViewById(R.id.discover_pager);
        mTitle = new ArrayList<>();
        mTitle.add("未使用");
        mTitle.add("已使用");
        mTitle.add("已过期");
        mFragment = new ArrayList<>();
        for (int i = 0; i < mTitle.size(); i++) {
            CouponFragment couponFragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // The type equals the tab index, so reordering the titles changes which coupon
            // category each tab requests.
            bundle.putInt("type", i);
            couponFragment.setArguments(bundle);
            mFragment.add(couponFragment);
        }
        // The children are registered with the child fragment manager.
        adapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // keep every tab's page alive
        mViewPager.setOffscreenPageLimit(mFragment.size());
        // This runs after the adapter is set so the tabs can be built from the adapter's getCount
        // and getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Returns the fragments built in onCreateView instead of creating new ones.
     * FragmentPagerAdapter asks getItem only for positions its fragment manager does not already
     * hold.
     */
    class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }

    }

}
