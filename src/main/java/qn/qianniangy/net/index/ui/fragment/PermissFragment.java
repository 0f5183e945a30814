/*
 * Builds a scrollable tab strip whose tabs and pages come from a remote study-category request
 * filtered by the "type" argument. onCreate reads that argument, and onCreateView inflates the
 * layout, styles the TabLayout and starts the request. Only a successful response with a non-empty
 * type list fills the parallel title and page lists and binds them to the ViewPager through the
 * inner adapter, which the tabs are then linked to. Until then the pager has no adapter and stays
 * empty, because the other callbacks do nothing.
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
import qn.qianniangy.net.index.entity.RespStudyTypeList;
import qn.qianniangy.net.index.entity.VoStudyTypeInfo;
import qn.qianniangy.net.index.entity.VoStudyTypeList;

public class PermissFragment extends Fragment {
    /**
     * Tab titles, built in the same order as mFragment so that index i of each list describes the
     * same category; null until the first successful response.
     */
    private List<String> mTitle;
    private List<StudyFragment> mFragment;
    /**
     * Category filter sent with the tab request; it starts as "" but takes whatever getString
     * returns once arguments exist, which is null when the key is absent.
     */
    private String type = "";
    private MyAdapter adapter;
    TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();//得到传递过来的bundle
        if (bundle != null) {
            type = bundle.getString("type");//通过键拿到值
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_permiss, null);

        mTabLayout = (TabLayout) view.findViewById(R.id.discover_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first color is for unselected tab text and the second for the selected tab.
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(), R.color.cr_red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        mViewPager = (ViewPager) view.findViewById(R.id.discover_pager);
        _requestTypeTabs();
        return view;
    }

    private void _requestTypeTabs() {
        ApiImpl.getStudyTabs(getActivity(), false,type, new ApiCallBack<RespStudyTypeList>() {
            @Override
            public void onHandle(RespStudyTypeList netRespInfo, int code) {

            }

            @Override
            public void onSuccess(RespStudyTypeList respData) {
                if (respData == null) return;
                VoStudyTypeList data = respData.getData();
                if (data == null) return;
                List<VoStudyTypeInfo> typeList = data.getTypeList();
                // A missing or empty list returns before any adapter is set, leaving no tabs.
                if (typeList == null || typeList.size() <= 0) return;
                mTitle = new ArrayList<>();
                for (VoStudyTypeInfo item : typeList) mTitle.add(item.getName());
                mFragment = new ArrayList<>();
                for (int i = 0; i < typeList.size(); i++) {
                    StudyFragment fragment = new StudyFragment();
                    Bundle bundle = new Bundle();
                    // Each page gets its category id under the same "type" key this fragment
                    // reads, so a StudyFragment is handed one category.
                    bundle.putString("type",typeList.get(i).getId());
                    fragment.setArguments(bundle);
                    mFragment.add(fragment);
                }
                // The child fragment manager is used, so these pages are nested in this fragment
                // and follow its lifecycle.
                adapter = new MyAdapter(getChildFragmentManager());
                mViewPager.setAdapter(adapter);
                // A limit equal to the page count keeps every created page alive; with 5
                // categories, all 5 stay in memory while switching tabs.
                mViewPager.setOffscreenPageLimit(mFragment.size());
                // Tabs are built from the adapter's getPageTitle, so this must follow setAdapter.
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onUpProgress(long progress, long total, float percent, long radio) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }


    /**
     * Reads the outer lists at call time; it is only constructed after both lists are filled, so
     * its methods never see them null.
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
}
