package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 
 * 
 * 描述 通用弹窗
 * 
 */

public class BasePopup {
    /**
     * One shared popup: opening a new one always closes the previous one first.
     */
    public static PopupWindow commPopup;

    /**
     * 显示popupWindow
     *
     * @param contentView popupWindow的contentView
     * @param width       弹窗宽度
     * @param height      弹窗高度
     * @param parent      弹窗的父控件
     * @param gravity     弹窗位置
     * @param x           横轴偏移量
     * @param y           纵轴偏移量
     */
    static public void showPopupWindow(Activity aContext, final View contentView, int width, int height,
                                       View parent, int gravity, int x, int y) {
        // Closes any popup still showing so only one is on screen at a time.
        dismissPopupWindow();
        commPopup = new PopupWindow(contentView, width, height);
        commPopup.setOutsideTouchable(true);
        commPopup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 显示不自动消失popupWindow
     *
     * @param contentView popupWindow的contentView
     * @param width       弹窗宽度
     * @param height      弹窗高度
     * @param parent      弹窗的父控件
     * @param gravity     弹窗位置
     * @param x           横轴偏移量
     * @param y           纵轴偏移量
     */
    static public void showPopupWindowWain(Activity aContext, final View contentView, int width, int height,
                                           View parent, int gravity, int x, int y) {
        dismissPopupWindow();
        commPopup = new PopupWindow(contentView, width, height);
        // Touches outside do not close this popup; it stays until dismissPopupWindow is called.
        commPopup.setOutsideTouchable(false);
        commPopup.showAtLocation(parent, gravity, x, y);
    }

    static public void dismissPopupWindow() {
        if (commPopup != null) {
            commPopup.dismiss();
            commPopup = null;
        }
    }
}
