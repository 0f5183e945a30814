/*
 * Builds a dialog with a title, content text and two buttons from the view_alert_dialog layout.
 * builder() must be called first, because it inflates the view and creates the Dialog that every
 * setter and show() use. The setters return this so calls can be chained. Each button dismisses
 * the dialog and then runs its listener.
 */
package qn.qianniangy.net.sub;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import qn.qianniangy.net.R;

/**
 * 提示框：标题、内容，取消与确定按钮，点击按钮先关闭再回调
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = View.inflate(context, R.layout.view_alert_dialog, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvContent = view.findViewById(R.id.tv_alert_content);
        tvCancel = view.findViewById(R.id.tv_alert_cancel);
        tvConfirm = view.findViewById(R.id.tv_alert_confirm);
        // The Dialog is created with the Bottom_Dialog style and the inflated view as its content.
        dialog = new Dialog(context, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public AlertDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public AlertDialog setCancelButton(String text, View.OnClickListener listener) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            // The listener must be non-null. When it runs, the dialog is already dismissed, so it
            // can safely open another one.
            listener.onClick(v);
        });
        return this;
    }

    public AlertDialog setConfirmButton(String text, View.OnClickListener listener) {
        tvConfirm.setText(text);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    /**
     * @param cancelable 返回键/点击外部是否关闭
     */
    public void show(boolean cancelable) {
        // With false, the back key and taps outside do not close the dialog, so only the buttons
        // can.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
