/*
 * Shows a bottom dialog with one DatePickerView wheel. show fills the wheel with a list and
 * preselects an entry, and the confirm button dismisses the dialog and passes the current entry
 * on. Cancel only dismisses, and turning the wheel alone reports nothing.
 */
package cn.melvalix.library.baseui.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.melvalix.library.baseui.R;

import java.util.List;

/**
 * 描述 单列选择弹框：确定后回调选中项；设置了自定义监听时改由它接收选中项
 */
public class CustomSelectPicker {
    private final ResultHandler handler;
    private final Dialog selectDialog;
    private final DatePickerView selectView;
    /**
     * Null unless addCustomeListener is called; when set, confirm goes only to it and the
     * ResultHandler is skipped.
     */
    private DatePickerView.onSelectListener customListener;

    public interface ResultHandler {
        void handle(String item);
    }

    public CustomSelectPicker(Context context, ResultHandler resultHandler) {
        handler = resultHandler;
        selectDialog = new Dialog(context, R.style.Bottom_Dialog);
        selectDialog.setCancelable(true);
        selectDialog.setContentView(R.layout.view_dialog_select_picker);
        Window window = selectDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectView = selectDialog.findViewById(R.id.select_pv);
        selectDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        selectDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                if (customListener != null) {
                    customListener.onSelect(selectView.getSelected());
                } else {
                    handler.handle(selectView.getSelected());
                }
            }
        });
    }

    public void setIsLoop(boolean isLoop) {
        selectView.setCyclic(isLoop);
    }

    /**
     * Replaces any earlier listener; passing null restores delivery to the ResultHandler.
     */
    public void addCustomeListener(DatePickerView.onSelectListener listener) {
        customListener = listener;
    }

    /** 弹出并选中 selected */
    public void show(List<String> list, String selected) {
        // The list must be set first, because setSelected looks the entry up in it.
        selectView.setData(list);
        selectView.setSelected(selected);
        selectDialog.show();
    }
}
