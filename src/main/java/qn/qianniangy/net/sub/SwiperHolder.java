/*
 * Holds a RecyclerView row's root view and its swiper_item LinearLayout, looked up once at
 * construction so binding code can reuse them.
 */
package qn.qianniangy.net.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import qn.qianniangy.net.R;

public class SwiperHolder extends  RecyclerView.ViewHolder {
    public View view;
    public LinearLayout swiperItem;

    public SwiperHolder(View view) {
        super(view);
        this.view = view;
        swiperItem = view.findViewById(R.id.swiper_item);

    }
}
