/*
 * Builds, shows and closes the library's dialogs through static methods, keeping all state in
 * static fields. The mDialogConfirm slot and its isShow flag are shared by the bottom, center,
 * version, operate and share dialogs. mDialogLoad holds the loading spinner, and mDialogPermission
 * with isShowPermission is shared by the permission, root and sign dialogs. Each show method
 * inflates a layout, wires buttons, sizes the window, and calls show() only for a non-finishing
 * Activity context. Dismiss listeners, dismissDialog and dismissDialogPermission clear the slots.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;

public class BaseDialog {

    /**
     * Each of showDialogBottom, showDialogCenter, showDialogVersion, showDialog and
     * showDialogShare overwrites this reference with its new dialog; the earlier dialog is not
     * dismissed by that overwrite.
     */
    public static Dialog mDialogConfirm;
    /**
     * Only one loading dialog is built at a time: showDialogLoading returns early while this one
     * is showing, and dismissDialog or a what == 0 message on mHandler closes it.
     */
    public static Dialog mDialogLoad;
    /**
     * Shared by showDialogPermission, showRootDialog and showSignDialog, so the latest of these
     * calls owns this reference.
     */
    public static Dialog mDialogPermission;
    public static Button mBtnConfirm;
    public static Context mContext;
    /**
     * Set to true at the end of every confirm-slot show method and set back to false by those
     * dialogs' dismiss listeners.
     */
    public static boolean isShow;
    public static boolean isShowPermission = false;

    /**
     * Same arguments in the same order as showDialog, which does all the work.
     */
    public static void showDialogOperate(Context context, View contentView, String msg, String cancel, String confirm, View.OnClickListener mClickListenerCancel, View.OnClickListener mClickListenerConfirm, boolean isConfirm) {
        showDialog(context, contentView, msg, cancel, confirm, mClickListenerCancel, mClickListenerConfirm, isConfirm);
    }

    /**
     * 底部显示Dialog
     */
    public static void showDialogBottom( Context context, View contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        mDialogConfirm.setCancelable(false);
        // The platform Dialog turns cancelable back on when outside-touch cancelling is enabled,
        // so the back key also closes this sheet despite the line above.
        mDialogConfirm.setCanceledOnTouchOutside(true);
        // Clears the slot whatever dialog it holds at that moment, unlike the identity check used
        // in showDialog.
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                mDialogConfirm = null;
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_bottom, null);
        // 设置模块自定义
        LinearLayout llContent = mView.findViewById(R.id.ll_dialog_content);
        llContent.setVisibility(View.VISIBLE);
        TextView tvMsg = mView.findViewById(R.id.tv_dialog_msg);
        tvMsg.setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);

        // contentView must not already have a parent, because ViewGroup.addView throws
        // IllegalStateException for a child that is attached elsewhere; a view reused across calls
        // has to be removed from its old parent first.
        llContent.addView(contentView);
        mDialogConfirm.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Zero decor padding lets the sheet reach both screen edges instead of keeping the theme's
        // inset.
        mDialogConfirm.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mDialogConfirm.getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = mDialogConfirm.getWindow();
        // The content layout params do not size the window itself, so the window attributes are
        // set to full width and content height here.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        // A non-Activity context, or an Activity that is finishing, gets a fully built dialog that
        // is never shown.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 居中显示Dialog
     */
    public static void showDialogCenter( Context context, View contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses the same style as the bottom sheet; only the layout, gravity and side padding
        // differ.
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                mDialogConfirm = null;
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_center, null);
        // 设置模块自定义
        LinearLayout llContent = mView.findViewById(R.id.ll_dialog_content);
        llContent.setVisibility(View.VISIBLE);
        TextView tvMsg = mView.findViewById(R.id.tv_dialog_msg);
        tvMsg.setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);

        llContent.addView(contentView);
        mDialogConfirm.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Leaves a 20 dp gap, converted to pixels by DensityUtil, on the left and right of the
        // full-width window.
        mDialogConfirm.getWindow().getDecorView().setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
        mDialogConfirm.getWindow().setGravity(Gravity.CENTER);
        Window mWindow = mDialogConfirm.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 软件升级显示Dialog
     */
    public static void showDialogVersion( Context context, View contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        mDialogConfirm.setCancelable(false);
        // With both cancel options off, neither back nor an outside tap closes this dialog; it
        // closes only through the content view's own controls or dismissDialog.
        mDialogConfirm.setCanceledOnTouchOutside(false);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                mDialogConfirm = null;
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_center, null);
        // 设置模块自定义
        LinearLayout llContent = mView.findViewById(R.id.ll_dialog_content);
        llContent.setVisibility(View.VISIBLE);
        TextView tvMsg = mView.findViewById(R.id.tv_dialog_msg);
        tvMsg.setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);

        llContent.addView(contentView);
        // The inner content is given half the window height reported by DensityUtil, and the cast
        // means context must be an Activity here or a ClassCastException is thrown.
        mDialogConfirm.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getWindowHeight((Activity) context) / 2));

        mDialogConfirm.getWindow().getDecorView().setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
        mDialogConfirm.getWindow().setGravity(Gravity.CENTER);
        Window mWindow = mDialogConfirm.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    public static void showDialog(Context context, View contentView, String msg, String cancel, String confirm, View.OnClickListener mClickListenerCancel, View.OnClickListener mClickListenerConfirm, boolean isConfirm) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogConfirm = new Dialog(context, R.style.Theme_Dialog_Operation);
        // Captures this call's dialog so the listeners below act on it even after a later call has
        // replaced mDialogConfirm.
        final Dialog dialogConfirm = mDialogConfirm;
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the shared state only when the slot is empty or still holds this dialog,
                // so closing an older dialog leaves a newer one's reference and flag in place.
                if (mDialogConfirm == null || mDialogConfirm == dialogConfirm) {
                    isShow = false;
                    mDialogConfirm = null;
                }
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_operation, null);
        // 设置模块自定义
        LinearLayout llContent = mView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mView.findViewById(R.id.tv_dialog_msg);
        // A non-null contentView takes precedence and msg is ignored; with no view and an empty
        // msg, the message keeps its layout visibility and the dialog may show only its buttons.
        if (contentView != null) {
            llContent.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
            llContent.addView(contentView);
        } else {
            llContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
        }
        // An empty or null label keeps the text set in the layout.
        if (!TextUtils.isEmpty(cancel)) {
            Button btnCancel = mView.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setText(cancel);
        }
        mView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss and clear the slot before calling the caller's listener, so a listener
                // that opens a new dialog through showDialog stores its reference afterwards and
                // the check in onDismiss keeps it.
                dialogConfirm.dismiss();
                if (mDialogConfirm == dialogConfirm) {
                    mDialogConfirm = null;
                }
                if (mClickListenerCancel != null) {
                    mClickListenerCancel.onClick(v);
                }
            }
        });
        mView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                if (mDialogConfirm == dialogConfirm) {
                    mDialogConfirm = null;
                }
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });

        // Single-button mode hides cancel and its divider and puts a fixed label on confirm.
        if (isConfirm) {
            mView.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
            mView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
            TextView tvConfirm = mView.findViewById(R.id.btn_dialog_confirm);
            tvConfirm.setText("确认");
        }

        // Runs after the single-button label, so a non-empty confirm text replaces it; for example
        // isConfirm true with confirm "OK" shows "OK".
        if (!TextUtils.isEmpty(confirm)) {
            Button btnConfirm = mView.findViewById(R.id.btn_dialog_confirm);
            btnConfirm.setText(confirm);
        }
        mDialogConfirm.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // No decor padding or window width change here, so the Theme_Dialog_Operation style
        // decides the dialog's width.
        mDialogConfirm.getWindow().setGravity(Gravity.CENTER);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * initializes this class and needs that thread to have one.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; it dismisses the current loading dialog, which must exist
            // when such a message arrives.
            if (msg.what == 0) {
                mDialogLoad.dismiss();
            }
        }
    };

    /**
     * 显示加载Dialog
     */
    public static Dialog showDialogLoading(Context context, String msg) {
        // Returns null in two cases: no context, or a loading dialog is already showing; callers
        // cannot tell from the result which one happened.
        if (context == null) {
            return null;
        }
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogLoad = new Dialog(context, R.style.Theme_Dialog_Loading);
        // No back-key cancel, so the spinner stays until dismissDialog or a what == 0 message on
        // mHandler closes it.
        mDialogLoad.setCancelable(false);

        View mView = inflater.inflate(R.layout.view_dialog_loading, null);
        ImageView img = mView.findViewById(R.id.iv_dialog_loading);
        // The animation is started on the image before the dialog is shown so it is already
        // running when the window appears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_pull_loading);
        img.startAnimation(animation);
        // An empty msg leaves the text view at its layout visibility.
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = mView.findViewById(R.id.tv_dialog_msg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
        mDialogLoad.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogLoad.show();
            }
        }
        // The dialog is returned even when it was not shown because the context is not an active
        // Activity.
        return mDialogLoad;
    }

    /**
     * Does nothing unless the loading dialog is showing; the text view is found through the
     * window's decor view because it sits inside the dialog content.
     */
    public static void updateDialogText(String msg) {
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            TextView tvMsg = mDialogLoad.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
    }

    /**
     * Closes the loading dialog first, then the confirm-slot dialog, and clears each reference
     * only if that dialog was showing, so a built but unshown dialog stays referenced.
     */
    public static void dismissDialog() {
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            // Exceptions from dismiss are swallowed so the reference is still cleared below;
            // isShow is left to the dialog's own dismiss listener.
            try {
                mDialogLoad.dismiss();
            } catch (Exception e) {
            }
            mDialogLoad = null;
        }
        if (mDialogConfirm != null && mDialogConfirm.isShowing()) {
            try {
                mDialogConfirm.dismiss();
            } catch (Exception e) {
            }
            mDialogConfirm = null;
        }
    }

    /**
     * Follows the same button and label rules as showDialog but stores its dialog in the
     * permission slot; the buttons only dismiss, and the dismiss listener clears the slot.
     */
    public static void showDialogPermission(Context context, View contentView, String cancel, String confirm, View.OnClickListener mClickListenerCancel, View.OnClickListener mClickListenerConfirm, boolean isConfirm) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        // Captured for the same reason as in showDialog: listeners must act on this dialog even if
        // another permission-slot call replaces the field.
        final Dialog dialogPermission = mDialogPermission;
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only this dialog's own dismissal resets the flag and slot, so a newer root, sign
                // or permission dialog keeps its state.
                if (mDialogPermission == dialogPermission) {
                    isShowPermission = false;
                    mDialogPermission = null;
                }
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_permiss_guide, null);

        if (!TextUtils.isEmpty(cancel)) {
            Button btnCancel = mView.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setText(cancel);
        }
        mView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerCancel != null) {
                    mClickListenerCancel.onClick(v);
                }
            }
        });
        mView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });

        // As in showDialog, a non-empty confirm text below overrides the fixed single-button
        // label.
        if (isConfirm) {
            mView.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
            mView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
            TextView tvConfirm = mView.findViewById(R.id.btn_dialog_confirm);
            tvConfirm.setText("确认");
        }

        if (!TextUtils.isEmpty(confirm)) {
            Button btnConfirm = mView.findViewById(R.id.btn_dialog_confirm);
            btnConfirm.setText(confirm);
        }
        mDialogPermission.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogPermission.getWindow().setGravity(Gravity.CENTER);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogPermission.show();
            }
        }
        isShowPermission = true;
    }

    /**
     * Only dismisses; the dismiss listener of whichever dialog was closed is what clears the slot
     * and isShowPermission.
     */
    public static void dismissDialogPermission() {
        if (mDialogPermission != null && mDialogPermission.isShowing()) {
            try {
                mDialogPermission.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Has one confirm button; its click handler reads mDialogPermission when tapped rather than a
     * captured reference, so it closes whatever the slot holds at that moment.
     */
    public static void showRootDialog( Context context,View.OnClickListener mClickListenerConfirm) {
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the slot and flag unconditionally, without the identity check used in
                // showDialogPermission.
                isShowPermission = false;
                mDialogPermission = null;
            }
        });

        View mView = LayoutInflater.from(context).inflate(R.layout.view_dialog_root, null);
        mView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        mDialogPermission.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogPermission.getWindow().setGravity(Gravity.CENTER);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogPermission.show();
            }
        }
        isShowPermission = true;
    }

    /**
     * Same structure as showRootDialog, using the view_dialog_sign layout and the same permission
     * slot and flag.
     */
    public static void showSignDialog( Context context,View.OnClickListener mClickListenerConfirm) {
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowPermission = false;
                mDialogPermission = null;
            }
        });

        View mView = LayoutInflater.from(context).inflate(R.layout.view_dialog_sign, null);
        mView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at tap time, as in showRootDialog, then runs the caller's
                // listener after the dismiss.
                mDialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        mDialogPermission.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogPermission.getWindow().setGravity(Gravity.CENTER);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogPermission.show();
            }
        }
        isShowPermission = true;
    }

    /**
     * showWx, showWxCircle and showSave reveal and wire the wx, wx_circle and save entries respectively. Entries
     * whose flag is false keep their layout visibility and get no click handler. onShareListener
     * must be non-null whenever any flag is true, and a tap on an entry does not close the sheet.
     */
    public static void showDialogShare(Context context, boolean showWx, boolean showWxCircle, boolean showSave, final OnShareListener onShareListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        mDialogConfirm.setCancelable(false);
        // An outside tap closes the sheet, and under the platform Dialog this also re-enables
        // back-key cancelling.
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                mDialogConfirm = null;
            }
        });

        View mView = inflater.inflate(R.layout.view_dialog_share, null);
        if (showWx) {
            mView.findViewById(R.id.tv_share_wx).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet stays open after the callback; closing it is left to the listener,
                    // dismissDialog or an outside tap.
                    onShareListener.onShareWx();
                }
            });
        }

        if (showWxCircle) {
            mView.findViewById(R.id.tv_share_wx_circle).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_share_wx_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareListener.onShareWxCircle();
                }
            });
        }

        if (showSave) {
            mView.findViewById(R.id.tv_share_save).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_share_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareListener.onSavePic();
                }
            });
        }

        // Sized and placed like showDialogBottom: full width, content height, no decor padding,
        // anchored to the bottom edge.
        mDialogConfirm.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialogConfirm.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mDialogConfirm.getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = mDialogConfirm.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

}
