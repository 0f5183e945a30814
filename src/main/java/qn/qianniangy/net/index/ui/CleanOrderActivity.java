/*
 * Shows cleaning orders in three swipeable tabs: all, pending and done. Each tab is a
 * CleanOrderListFragment built with -1, 1 or 2, and the title and fragment lists are matched by
 * index. The adapter serves both lists to the ViewPager, and the TabLayout takes its tab labels
 * from it.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.adapter.ViewPageAdapter;
import qn.qianniangy.net.index.ui.fragment.CleanOrderListFragment;

/**
 * 清洗订单
 */
public class CleanOrderActivity extends BaseActivity {
    private TabLayout tl_clean;
    private ViewPager vp_clean;
    private ViewPageAdapter adapter;
    private List<Fragment> list;
    private List<String> title;
    private TextView tv_back;
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clean_order;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
                finish();
            }
        });

        tl_clean = (TabLayout)findViewById(R.id.tl_clean);
        vp_clean = (ViewPager)findViewById(R.id.vp_clean);
        title = new ArrayList<>();
        title.add("全部");
        title.add("待处理");
        title.add("已完成");
        list = new ArrayList<>();
        list.add(new CleanOrderListFragment(-1));
        list.add(new CleanOrderListFragment(1));
        list.add(new CleanOrderListFragment(2));
        adapter = new ViewPageAdapter(getSupportFragmentManager(), list, title);
        vp_clean.setAdapter(adapter);
        // The offscreen limit equals the page count, 3, so every tab's fragment stays alive and is
        // not rebuilt when the user switches tabs.
        vp_clean.setOffscreenPageLimit(list.size());
        // Links the tab strip to the pager, so tab labels come from the adapter's titles and taps
        // and swipes stay in sync.
        tl_clean.setupWithViewPager(vp_clean);

    }

}
