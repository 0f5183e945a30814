/*
 * Layout-declared player that adds nothing to JzvdStd; inflation uses the two-argument
 * constructor.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面中使用的播放器（布局中声明），封面为 JzvdStd 的 thumbImageView
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
