/*
 * Shows short messages in a custom centered toast built from view_toast, keeping one shared Toast
 * in mToastWain. toast() either rewrites the text of the existing toast or inflates a new one and
 * schedules mRunnableWain to cancel it after 2000 ms. The showToast variants cancel and clear the
 * current toast first, so each of them builds a fresh one. showDefaultToast skips all of this and
 * shows a plain system toast.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.DensityUtil;

/**
 * 
 * 
 * 描述 信息提示框
 * 
 *
 */
public class BaseToast {
	private static Toast mToastWain;
	/** 等待框消失的消息队列 */
	private static Handler mHandlerWain = new Handler();
	/** 等待框消失的任务 */
	private static Runnable mRunnableWain = new Runnable() {
		@Override
		public void run() {
			if (mToastWain == null) {
				return;
			}
			mToastWain.cancel();
			mToastWain = null;
		}
	};

	public static void toast(Activity aContext, String msg) {

		// Null or empty text returns before anything is shown or cancelled.
		if (msg == null || msg.equals("")) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call drops the pending cancel task; it is posted again only when a new toast is
		// created below.
		mHandlerWain.removeCallbacks(mRunnableWain);
		if (mToastWain != null) {
			View layout = mToastWain.getView();
			TextView tvMsg = (TextView) layout.findViewById(R.id.tv_msg_wain);
			tvMsg.setText(msg);
		} else {
			View layout = inflater
					.inflate(R.layout.view_toast, null);
			TextView tvMsg = (TextView) layout.findViewById(R.id.tv_msg_wain);
			tvMsg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					DensityUtil.dip2px(aContext, 46)));
			tvMsg.setText(msg);
			mToastWain = new Toast(aContext.getApplicationContext());
			mHandlerWain.postDelayed(mRunnableWain, 2000);

			mToastWain.setGravity(Gravity.CENTER, 0, 0);
			mToastWain.setView(layout);
		}
		mToastWain.show();
	}

	/** 消息提示 */
	public static void showToast(Activity aContext, String msgStr) {
		// 提示框存在时，消除
		if (mToastWain != null) {
			mToastWain.cancel();
			mToastWain = null;
		}
		toast(aContext, msgStr);
	}

	/**
	 * 显示网络错误信息
	 * 
	 * @param mContext
	 */
	public static void showToastNetError(Activity mContext) {
		// 提示框存在时，消除
		if (mToastWain != null) {
			mToastWain.cancel();
			mToastWain = null;
		}
		toast(mContext, mContext.getString(R.string.str_net_error));
	}

	/** 消息提示 */
	public static void showToast(Activity aContext, CharSequence cs) {
		// 提示框存在时，消除
		if (mToastWain != null) {
			mToastWain.cancel();
			mToastWain = null;
		}

		// Empty text still cancels any current toast, and then toast() returns without showing
		// one.
		if (!TextUtils.isEmpty(cs)) {
			toast(aContext, cs.toString());
		} else {
			toast(aContext, "");
		}
	}

	/** 消息提示,String资源 */
	public static void showToast(Activity aContext, int resId) {

		// A null, destroyed or finishing activity gets no toast, and the current one is left
		// alone.
		if (aContext == null || aContext.isDestroyed() || aContext.isFinishing()) {
			return;
		}
		String s = aContext.getResources().getString(resId);
		// 提示框存在时，消除
		if (mToastWain != null) {
			mToastWain.cancel();
			mToastWain = null;
		}
		showToast(aContext, s);
	}

	/**
	 * 默认显示消息
	 * 
	 * @param aContext
	 * @param cs
	 */
	public static void showDefaultToast(Activity aContext, CharSequence cs) {
		// Uses the standard short duration and the platform's own toast layout, separate from
		// mToastWain.
		Toast.makeText(aContext, cs, Toast.LENGTH_SHORT).show();
	}
}
