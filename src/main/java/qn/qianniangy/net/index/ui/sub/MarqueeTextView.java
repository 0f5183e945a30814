/*
 * A single-line text view whose text scrolls as a marquee even when the view does not hold focus.
 */
package qn.qianniangy.net.index.ui.sub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * Repeat limit for the marquee. The default of -1 makes it scroll without end, and
     * setMarqueeNum can change it at any time.
     */
    private int marqueeNum = -1;

    public MarqueeTextView(Context context) {
        super(context);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttr();
    }

    public void setMarqueeNum(int marqueeNum) {
        this.marqueeNum = marqueeNum;
        setMarqueeRepeatLimit(marqueeNum);
    }

    /**
     * All three constructors call this, so the marquee settings apply however the view is created.
     */
    private void setAttr(){
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(marqueeNum);
        setSingleLine(true);
    }

    // always report focus so the marquee keeps running
    @Override
    public boolean isFocused() {
        return true;
    }
}
