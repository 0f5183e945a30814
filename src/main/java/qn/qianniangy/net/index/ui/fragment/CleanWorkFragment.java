/*
 * Hosts four tabs of cleaning work orders in a ViewPager linked to a TabLayout, with one
 * CleanWorkListFragment per title.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.adapter.ViewPageAdapter;

public class CleanWorkFragment extends BaseFragment {
    private TabLayout tl_clean;
    private ViewPager vp_clean;
    private List<String> title;
    private List<Fragment> list;
    private ViewPageAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_work;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tl_clean=view.findViewById(R.id.tl_clean);
        vp_clean=view.findViewById(R.id.vp_clean);
        title = new ArrayList<>();
        title.add("全部");
        title.add("待受理");
        title.add("服务中");
        title.add("已完成");
        list = new ArrayList<>();

        for (int i = 0; i < title.size(); i++) {
            // Each tab's index minus one becomes its list type, so tab 0 (全部) gets -1 and tab 3
            // (已完成) gets 2. Adding or reordering titles shifts these values.
            list.add(new CleanWorkListFragment(i-1));
        }
        adapter = new ViewPageAdapter(getChildFragmentManager(), list, title);
        vp_clean.setAdapter(adapter);
        // A limit equal to the page count keeps all four lists alive, so switching tabs does not
        // rebuild them.
        vp_clean.setOffscreenPageLimit(list.size());
        tl_clean.setupWithViewPager(vp_clean);
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }
}
