/*
 * Decides whether a Context can still be used to start an image request. A context backed by an
 * Activity that is finishing or destroyed is rejected, and any other context is accepted.
 */
package qn.qianniangy.net.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    /**
     * 校验加载图片的 Context 是否可用
     *
     * @param context Activity
     * @return true 可用/false 不可用
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isDestroy((Activity) wrapper.getBaseContext());
            }
        }
        return true;
    }



    /**
     * Activity 是否 Destroy
     *
     * @return true:已销毁 false:未销毁
     */
    @SuppressLint("NewApi")
    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }
}
