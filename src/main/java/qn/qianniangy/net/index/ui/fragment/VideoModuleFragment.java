/*
 * Shows a row of scrollable tabs over a swipeable pager, with one page for each video module
 * returned by a network request for the module id passed in the fragment's arguments. onCreate
 * reads the id, and onCreateView styles the tabs and pager and then starts the request. The
 * success callback fills the shared title and page lists before it creates the adapter, which
 * reads those lists by position. Until a non-empty module list arrives, the pager has no adapter
 * and no tabs are shown.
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
import qn.qianniangy.net.index.entity.RespVideoModules;
import qn.qianniangy.net.index.entity.VoVideoModule;
import qn.qianniangy.net.index.entity.VoVideoModuleList;

public class VideoModuleFragment extends Fragment {

    /**
     * Module id sent with the request. It stays empty when there are no arguments, and it becomes
     * null if arguments exist without an "id" key, since Bundle.getString returns null for a
     * missing key.
     */
    private String id="";
    TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyAdapter adapter;
    /**
     * Pages and titles are filled together in onSuccess, so index i in each list refers to the
     * same module. The adapter assumes both lists are set before it is created.
     */
    private List<VideoListFragment> mFragment;
    private List<String> mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bd=getArguments();
        if (null!=bd){
            id=bd.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_hhr_bayj,null);
        mTabLayout=(TabLayout)view.findViewById(R.id.discover_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black), ContextCompat.getColor(getActivity(),R.color.cr_red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(),R.color.cr_red));
        mViewPager=(ViewPager)view.findViewById(R.id.discover_pager);
        // The request goes out each time the view is created; the tabs are set up later, in the
        // callback, once the data arrives.
        _requestTypeTabs();
        return view;
    }

    private void _requestTypeTabs() {
        ApiImpl.getVideoModules(getActivity(),false, id, new ApiCallBack<RespVideoModules>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespVideoModules respVideoModules, int page) {

            }

            @Override
            public void onSuccess(RespVideoModules respVideoModules) {
                if (respVideoModules==null)return;
                VoVideoModuleList data=respVideoModules.getData();
                if (data==null)return;
                List<VoVideoModule> moduleList= data.getModuleList();
                // A null or empty module list leaves the pager without an adapter, so nothing is
                // shown and no error is reported.
                if (null!=moduleList&&moduleList.size()>0){
                    mTitle =new ArrayList<>();
                    for (VoVideoModule module:moduleList){
                        mTitle.add(module.getName());
                    }
                    mFragment=new ArrayList<>();
                    // Each page gets its own module id as its "id" argument. For example, three
                    // modules give three titles, three VideoListFragment pages and an offscreen
                    // limit of three.
                    for (int index=0;index<moduleList.size();index++){
                        VideoListFragment fragment=new VideoListFragment();
                        Bundle b=new Bundle();
                        b.putString("id",moduleList.get(index).getId());
                        fragment.setArguments(b);
                        mFragment.add(fragment);
                    }
                    adapter=new MyAdapter(getChildFragmentManager());
                    mViewPager.setAdapter(adapter);
                    // An offscreen limit equal to the page count keeps every page alive once it is
                    // created, so switching tabs does not rebuild them.
                    mViewPager.setOffscreenPageLimit(mFragment.size());
                    // Done after the adapter is set so that the tabs take their labels from
                    // getPageTitle.
                    mTabLayout.setupWithViewPager(mViewPager);

                }
            }

            @Override
            public void onFail(int i) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onUpProgress(long l, long l1, float v, long l2) {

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
     * Pages come from the shared lists, and the child fragment manager ties them to this
     * fragment's lifecycle.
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
