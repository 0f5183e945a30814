/*
 * Builds a scrollable tab strip over a ViewPager whose pages are meeting-type lists, after
 * fetching the type list through ApiImpl.getMeetTypeList. onCreateView styles the tabs and starts
 * that request. On a non-empty reply each type yields one tab title from its name and one
 * MeetInviteFragment whose "type" argument is the type's id, kept at the same index in mTitle and
 * mFragment. MyAdapter serves both lists to the pager, and the tabs are filled from it.
 */
package qn.qianniangy.net.meet.fragment;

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
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetTypeList;
import qn.qianniangy.net.meet.entity.VoMeetType;

/**
 * @Description: 会议工作台-根目录fragment
 */
public class MeetModuleFragment extends Fragment {

    TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, at the same index as their page in mFragment; null until the type list arrives.
     */
    private List<String> mTitle; // 标题
    /**
     * One list page per meeting type; MyAdapter reads it, so it must be filled before the adapter
     * is attached.
     */
    private List<MeetInviteFragment> mFragment; // 各分类页面
    private MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载对应布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meet_module, null);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.discover_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tab text is cr_black and the selected tab's text cr_red, the same colour as
        // the indicator below.
        mTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.cr_black),
                ContextCompat.getColor(getActivity(), R.color.cr_red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.cr_red));
        mViewPager = (ViewPager) rootView.findViewById(R.id.discover_pager);
        // Tabs and pages appear only after this request succeeds; until then the pager has no
        // adapter.
        _requestTypeTabs();
        return rootView;
    }

    private void _requestTypeTabs() {
        ApiImpl.getMeetTypeList(getActivity(), false, new ApiCallBack<RespMeetTypeList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandle(RespMeetTypeList respMeetTypeList, int msgCode) {

            }

            @Override
            public void onSuccess(RespMeetTypeList respMeetTypeList) {
                if (respMeetTypeList == null)
                    return;
                List<VoMeetType> data = respMeetTypeList.getData();
                // A null or empty type list leaves the pager without an adapter and adds no tabs.
                if (data == null || data.size() <= 0)
                    return;
                mTitle = new ArrayList<String>();
                for (VoMeetType voMeetType: data) {
                    mTitle.add(voMeetType.getName());
                }

                mFragment = new ArrayList<MeetInviteFragment>();
                MeetInviteFragment fragment = null;
                // Example: types with ids 3 and 5 produce two pages whose bundles carry type 3 and
                // type 5, in reply order.
                for (int i = 0; i < data.size(); i++) {
                    fragment = new MeetInviteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", data.get(i).getId());
                    fragment.setArguments(bundle);
                    mFragment.add(fragment);
                }
                // The pages are managed by the child manager of this fragment.
                adapter = new MyAdapter(getChildFragmentManager());
                mViewPager.setAdapter(adapter);
                // A limit equal to the page count keeps every type page around while swiping, so
                // no page is destroyed and rebuilt when a far tab is chosen.
                mViewPager.setOffscreenPageLimit(mFragment.size());
                // setupWithViewPager creates one tab per page, titled from getPageTitle.
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onFail(int msgCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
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
     * 分类页面的适配器
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in onSuccess for this position instead of creating one,
            // so its "type" argument stays with it.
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
