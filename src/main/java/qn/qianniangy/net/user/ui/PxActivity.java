/*
 * Hosts a two-page training-course screen where a radio group and a ViewPager mirror each other:
 * checking a button moves the pager, and selecting a page checks the matching button. Both pages
 * are fragments built once in initView. Each gets a "type" argument, 1 for the picture page and 2
 * for the video page, and the inner adapter serves them from the shared fragments list. The
 * starting page comes from the "defaultTab" intent extra, which handIntent must store before
 * initViews runs for it to take effect.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.fragment.PxPicFragment;
import qn.qianniangy.net.user.fragment.PxVideoFragment;

/*
 * 培训课程
 */
public class PxActivity extends BaseActivity {

    /**
     * These constants double as pager positions and as indexes into fragments, so the list in
     * initView must stay in picture-then-video order.
     */
    private static final int TAB_PIC = 0;
    private static final int TAB_VIDEO = 1;
    private int defaultTab = TAB_PIC;
    private Fragment picFragment;
    private Fragment videoFragment;
    private RadioGroup rg_state;
    private RadioButton rb_pic;
    private RadioButton rb_video;
    private ViewPager vp_content;
    private List<Fragment> fragments;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra falls back to the picture tab.
        defaultTab = intent.getIntExtra("defaultTab", TAB_PIC);
    }

    @Override
    protected void initViews() {
        setTitle(true, "培训课程");
        initView();
        initEvent();
    }

    /**
     * The listeners are attached after initView has already checked rb_pic, so that first check
     * does not move the pager. With defaultTab 1, setCurrentItem fires onPageSelected, which
     * checks rb_video. With 0 the pager is already on page 0, so nothing fires and rb_pic stays
     * checked.
     */
    private void initEvent(){
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);

        // 默认 ->图文资讯
        vp_content.setCurrentItem(defaultTab);
    }

    private void initView(){
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rb_pic = (RadioButton) findViewById(R.id.rb_pic);
        rb_video = (RadioButton) findViewById(R.id.rb_video);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        // A limit of 2 covers both pages, so neither fragment is torn down when switching tabs.
        vp_content.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();

        picFragment = new PxPicFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        picFragment.setArguments(args);

        videoFragment = new PxVideoFragment();
        Bundle args2 = new Bundle();
        args2.putInt("type", 2);
        videoFragment.setArguments(args2);

        fragments.add(picFragment);
        fragments.add(videoFragment);

        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);

        rg_state.check(R.id.rb_pic);

    }

    /**
     * viewpager切换事件
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // There is no default case because the adapter only ever yields positions 0 and 1.
            switch (position){
                case TAB_PIC: rg_state.check(R.id.rb_pic);
                    break;
                case TAB_VIDEO: rg_state.check(R.id.rb_video);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 单选按钮切换事件
     */
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The two listeners call each other, but the cycle stops: checking an already checked
            // button, or setting the pager to its current page, raises no further callback.
            rg_state.check(checkedId);
            if (checkedId == R.id.rb_pic) {
                vp_content.setCurrentItem(TAB_PIC);
            } else if (checkedId == R.id.rb_video) {
                vp_content.setCurrentItem(TAB_VIDEO);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * viewpager适配器
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt instances instead of creating new ones, so the pages see the "type"
         * arguments set in initView.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
