/*
 * List adapter that reports a fixed number of rows, each inflated from the same layout with no
 * data bound. The item and id for a row are its position.
 */
package cn.melvalix.library.baseui.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 描述 占位适配器：显示 count 行同一布局
 */
public class TestAdapter extends BaseAdapter {
    private final Context mContext;
    private final int layoutId;
    private final int count;

    public TestAdapter(Context mContext, int layoutId, int count) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list offers no recycled view. Passing parent with false
            // applies the parent's layout params without attaching the view.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        return convertView;
    }
}
