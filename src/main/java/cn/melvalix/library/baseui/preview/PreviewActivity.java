/*
 * handIntent reads the address list, the shared address prefix and the start page from the intent.
 * initViews builds a ViewPager whose adapter creates one PreviewFragment per address and passes
 * both strings in its arguments. The title bar shows the 1-based page number over the total.
 */
package cn.melvalix.library.baseui.preview;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.basic.BaseActivity;

import java.util.ArrayList;

/**
 * 描述 图片/视频预览：左右滑动浏览 urls，从 currentPosition 开始，标题显示 第几项/总数；"视频地址,封面地址" 为视频项
 */
public class PreviewActivity extends BaseActivity {
    private ArrayList<String> urls;
    private String ossUrl;
    private int currentPosition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void handIntent(Intent intent) {
        urls = intent.getStringArrayListExtra("urls");
        // A missing extra becomes an empty list, so getCount returns 0 instead of failing.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ossUrl = intent.getStringExtra("ossUrl");
        currentPosition = intent.getIntExtra("currentPosition", 0);
    }

    @Override
    protected void initViews() {
        ViewPager vp_content = findViewById(R.id.vp_content);
        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                PreviewFragment fragment = new PreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", urls.get(position));
                bundle.putString("ossUrl", ossUrl);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page index 2 of 5 items shows "3/5".
                setTitle(true, (position + 1) + "/" + urls.size());
            }
        });
        vp_content.setCurrentItem(currentPosition, false);
        // Set directly because no page-change event fires when the pager stays on page 0; it reads
        // the pager's own item so the title matches the page shown.
        setTitle(true, (vp_content.getCurrentItem() + 1) + "/" + urls.size());
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
