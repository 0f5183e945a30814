/*
 * Builds bottom-anchored menu dialogs from a string array. One lists the entries in a grid and
 * reports taps to a listener; the other offers a wheel whose confirmed choice is written into a
 * TextView. Both inflate their layout, wire the cancel button to dismissDialog, then size the
 * window to the full screen width and the layout's own measured height. The dialog in use is kept
 * in the static menuDialog, so each new show replaces it and dismissDialog closes only the latest
 * one.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.picker.wheel.WheelView;
import cn.melvalix.library.baseui.stub.picker.wheel.adapters.ArrayWheelAdapter;

public class BaseMenuDialog {

    static public Dialog menuDialog;

    static public void showMenuOperationDialog(final Context mContext,
			String[] menuArray, OnMenuSignleListener mListener) {
        menuDialog = new Dialog(mContext, R.style.Bottom_Dialog);
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_menu_operation, null);
        FullGridView gv_menu = (FullGridView) menuView.findViewById(R.id.gv_menu);
        BaseMenuAdapter baseMenuAdapter = new BaseMenuAdapter(mContext, menuArray);
        // Tapping a menu item only calls the listener; the dialog stays open unless the listener
        // closes it.
        baseMenuAdapter.setListener(mListener);
        gv_menu.setAdapter(baseMenuAdapter);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissDialog();
            }
        });

        menuDialog.setContentView(menuView);
        Window window = menuDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // Both measure specs of 0 mean unspecified mode, so the layout reports the height it
        // wants, and that becomes the window height.
        menuView.measure(0, 0);
        lp.height = menuView.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);
        menuDialog.show();
    }
    
	static public void showMenuSelectDialog(final Context mContext,
			final String[] menuArray, final TextView tv_select) {
		// The TextView's tag holds the index chosen last time. It must parse as an int, and with
		// no tag the wheel starts at item 0.
		int selectItem = 0;
		if (tv_select.getTag() != null) {
			selectItem = Integer.parseInt(tv_select.getTag().toString());
		}

		menuDialog = new Dialog(mContext, R.style.Bottom_Dialog);
		LinearLayout menuView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.view_dialog_menu_select, null);
		final WheelView wv1 = (WheelView) menuView
				.findViewById(R.id.wheelview1);
		wv1.setCyclic(false);
		wv1.setViewAdapter(new ArrayWheelAdapter<String>(mContext, menuArray));
		wv1.setVisibleItems(5);
		wv1.setCurrentItem(selectItem);
		menuView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismissDialog();
					}
				});
		menuView.findViewById(R.id.tv_confrirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Stores the index as the tag so that reopening for the same TextView
						// starts the wheel on it; picking item 2 sets the text to menuArray[2] and
						// the tag to 2.
						tv_select.setText(menuArray[wv1.getCurrentItem()]);
						tv_select.setTag(wv1.getCurrentItem());
						dismissDialog();
					}
				});
		menuDialog.setContentView(menuView);
		Window window = menuDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		lp.width = dm.widthPixels;
		menuView.measure(0, 0);
		lp.height = menuView.getMeasuredHeight();
		lp.alpha = 9.0f;
		window.setAttributes(lp);
		menuDialog.show();
	}

    static public void dismissDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            // An exception thrown by dismiss is caught and ignored, so it does not reach the
            // caller.
            try {

                menuDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }
}
