/*
 * An empty-list placeholder built in code: an image above grey 14sp text, centred in a vertical
 * layout that fills its parent. The text defaults to "暂无数据", and the setters swap the picture,
 * text or background.
 */
package qn.qianniangy.net.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import qn.qianniangy.net.R;

/**
 * 列表空数据视图：图片加文字，默认“暂无数据”
 */
public class EmptyView extends LinearLayout {
    private final ImageView ivEmpty;
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 40dp of vertical padding converted to pixels, which is 120px at density 3. The text sits
        // padding/4, or 10dp, below the image.
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ivEmpty = new ImageView(context);
        ivEmpty.setImageResource(R.drawable.empty_ic_data);
        addView(ivEmpty);
        tvEmpty = new TextView(context);
        tvEmpty.setText("暂无数据");
        tvEmpty.setTextColor(Color.parseColor("#999999"));
        tvEmpty.setTextSize(14);
        tvEmpty.setPadding(0, padding / 4, 0, 0);
        addView(tvEmpty);
    }

    /**
     * Replaces the default empty_ic_data image. It can be called at any time after construction.
     */
    public void setEmptyPic(int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }
}
