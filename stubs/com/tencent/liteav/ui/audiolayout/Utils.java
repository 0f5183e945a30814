// Stand-in for the call kit's ui.audiolayout.Utils (library not served), written from the app's calls.
package com.tencent.liteav.ui.audiolayout;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
