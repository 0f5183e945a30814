/*
 * Builds a tabbed pager of content lists for the id in its arguments. It asks
 * ApiImpl.getModuleTabs for the tabs, and on a non-empty answer creates one ModuleContentFragment
 * per tab, passing that tab's id as its "id" argument. It then attaches MyAdapter to the ViewPager
 * and links the TabLayout to it. Until that response arrives, the pager has no adapter and
 * mFragment and mTitle stay null.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.network.api.ApiCallBack;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespModuleTabList;
import qn.qianniangy.net.index.entity.VoModuleTab;
import qn.qianniangy.net.index.entity.VoModuleTabList;

public class ModuleFragment extends Fragment {

    TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled in the same order as mTitle, so index i of each list belongs to tab i.
     */
    private List<ModuleContentFragment> mFragment;
    private List<String> mTitle;
    private MyAdapter adapter;

    private String id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the tab request is sent with id "".
            id = arguments.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hhr_bayj, null);
        mTabLayout = view.findViewById(R.id.discover_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置可以滑动
        // 设置tab的文字默认颜色和选中时的颜色
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(), R.color.cr_red));
        // 设置tab下面指示器的颜色
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        // 设置 tab item 居中显示
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        mViewPager = view.findViewById(R.id.discover_pager);

        // Called on every view creation, so recreating the view asks for the tabs again and builds
        // new lists and a new adapter.
        _requestModuleTabs();

        return view;
    }

    private void _requestModuleTabs(){
        ApiImpl.getModuleTabs(getActivity(), false, id, new ApiCallBack<RespModuleTabList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long timeLeft) {
            }

            @Override
            public void onSuccess(RespModuleTabList respModuleTabList) {
                if(respModuleTabList == null)return;
                VoModuleTabList data = respModuleTabList.getData();
                if(data == null)return;
                List<VoModuleTab> tabList = data.getTabList();
                // A null or empty tab list leaves the pager without an adapter and the screen
                // without tabs.
                if(tabList != null && tabList.size() > 0){
                    mTitle = new ArrayList<>();
                    for (VoModuleTab tab : tabList) {
                        mTitle.add(tab.getName());
                    }
                    mFragment = new ArrayList<>();
                    for (int i = 0; i < tabList.size(); i++) {
                        ModuleContentFragment contentFragment = new ModuleContentFragment();
                        Bundle bundle = new Bundle();
                        // Each child fragment reads this key in handIntent and sends it with its
                        // content requests.
                        bundle.putString("id", tabList.get(i).getId() );
                        contentFragment.setArguments(bundle);

                        mFragment.add(contentFragment);
                    }
                    // The child fragment manager is used because the pages are fragments held
                    // inside this fragment.
                    adapter = new MyAdapter(getChildFragmentManager());
                    mViewPager.setAdapter(adapter);
                    // Using the tab count as the limit keeps every page's fragment alive while the
                    // user swipes between tabs.
                    mViewPager.setOffscreenPageLimit(mFragment.size());
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            }

            @Override
            public void onHandle(RespModuleTabList respModuleTabList, int i) {
            }


            // A failed request is ignored, so the screen keeps the view with no tabs.
            @Override
            public void onFail(int i) {
            }

            @Override
            public void onHandJson(String s) {
            }
        });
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
     * Serves the prebuilt fragments and tab names by index; it is only created after both lists
     * are filled, so its methods never see them null.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragment.get(i);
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
