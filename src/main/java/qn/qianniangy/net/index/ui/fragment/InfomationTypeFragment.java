/*
 * Builds a tabbed pager of information lists, one page per category, after fetching the categories
 * for infoType. The arguments give the category type, the starting tab and a title, and they are
 * read in onCreate before onCreateView starts the request. On success, mTitle and mFragment are
 * filled in the same order from one response list, so tab i shows the name of the category whose
 * id page i loads. MyAdapter reads both lists, which is why it is created only after they are
 * filled.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import qn.qianniangy.net.index.entity.RespInfomationTypeList;
import qn.qianniangy.net.index.entity.VoInformationType;

public class InfomationTypeFragment extends Fragment {

    TabLayout mTabLayout;
    private List<InfomationFragment> mFragment;
    private ViewPager mViewPager;
    private List<String> mTitle;
    private MyAdapter adapter;
    /**
     * Category type sent to the tab request; keeps 1 only when there are no arguments.
     */
    private int infoType = 1;
    /**
     * Index of the tab to select after the pages are built.
     */
    private int tabIndex = 0;
    private String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, so arguments without infoType override the
            // default of 1.
            infoType = bundle.getInt("infoType");
            tabIndex = bundle.getInt("tabIndex");
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, null);
        mTabLayout = view.findViewById(R.id.info_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(), R.color.cr_red));//选中字体颜色
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        mViewPager = view.findViewById(R.id.info_pager);
        _requestTypeTabs();
        return view;

    }

    private void _requestTypeTabs() {
        // The pager stays without an adapter until this request succeeds with at least one
        // category.
        ApiImpl.getInfoTabs(getActivity(), false, infoType, new ApiCallBack<RespInfomationTypeList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespInfomationTypeList data) {
                if (data == null) return;
                List<VoInformationType> list = data.getData();
                // A null or empty category list leaves the pager and tabs empty.
                if (list != null && list.size() > 0) {
                    mTitle = new ArrayList<>();
                    for (VoInformationType vo : list) {
                        mTitle.add(vo.getName());
                    }
                    mFragment = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        InfomationFragment fragment = new InfomationFragment();
                        Bundle bundle = new Bundle();
                        // Each page gets its category id as the cateId argument that
                        // InfomationFragment reads in handIntent.
                        bundle.putString("cateId", list.get(i).getId());
                        fragment.setArguments(bundle);
                        mFragment.add(fragment);
                    }
                    // Child fragment manager, so the pages belong to this fragment.
                    adapter = new MyAdapter(getChildFragmentManager());
                    mViewPager.setAdapter(adapter);
                    // Keeps every page alive, so each tab keeps its loaded list and its state when
                    // the user switches tabs.
                    mViewPager.setOffscreenPageLimit(mFragment.size());  //缓存全部页面
                    // Tabs are made from getPageTitle, so they follow mTitle.
                    mTabLayout.setupWithViewPager(mViewPager);
                    // Runs after the adapter and tabs are set so that the starting tab is selected
                    // in both.
                    mViewPager.setCurrentItem(tabIndex);
                }

            }

            @Override
            public void onHandle(RespInfomationTypeList respInfomationTypeList, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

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

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragments built in the success callback rather than new ones, so each
            // page keeps its cateId argument.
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
