/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at that index
 * to the container and returns the view itself as the page key, which is why isViewFromObject can
 * compare by identity. destroyItem removes the same view so it can be added again later.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @Desc 引导页面适配
 */
public class GuidVpAdapter extends PagerAdapter {

    private List<View> views;

    public GuidVpAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in the list, so scrolling back adds the same
        // instance again.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
