/*
 * Opens a non-looping CustomSelectPicker over a list of strings and sends the chosen item either
 * into a TextView or to a DatePickerView.onSelectListener. Each call builds a new picker and
 * stores it in customSelectPicker. The starting item comes from the given text, falling back to
 * the list's first entry when that text is empty.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvalix.library.baseui.datepicker.CustomSelectPicker;
import cn.melvalix.library.baseui.datepicker.DatePickerView;

import java.util.List;

/**
 * 
 * 
 * 描述 选择弹框
 * 
 */

public class BasePickerDialog {
	public CustomSelectPicker customSelectPicker;

	public BasePickerDialog() {
	}

	public void showSelectPicker(final Context mContext,
			final List<String> mList, TextView mText) {
		customSelectPicker = new CustomSelectPicker(mContext,
				new CustomSelectPicker.ResultHandler() {
					@Override
					public void handle(String item) {
						mText.setText(item);
					}
				});
		customSelectPicker.setIsLoop(false);
		// Blank or whitespace-only text starts at mList.get(0), so the list needs at least one
		// entry; otherwise the current text is shown as the start item.
		if (TextUtils.isEmpty(mText.getText().toString().trim())) {
			customSelectPicker.show(mList, mList.get(0));
		} else {
			customSelectPicker.show(mList, mText.getText().toString());
		}
	}

	public void showSelectPicker(final Context mContext,
			final List<String> mList,
			final DatePickerView.onSelectListener onSelectListener) {
		customSelectPicker = new CustomSelectPicker(mContext,
				new CustomSelectPicker.ResultHandler() {
					@Override
					public void handle(String item) {
						onSelectListener.onSelect(item);
					}
				});
		customSelectPicker.setIsLoop(false);
		// The listener is reached both through the result handler and through addCustomeListener.
		customSelectPicker.addCustomeListener(onSelectListener);
		customSelectPicker.show(mList, mList.get(0));
	}

	/**
	 * 弹出Chooser时设置对应的选中项
	 * 
	 * @param mContext
	 * @param mList
	 * @param mText
	 * @param onSelectListener
	 */
	public void showSelectPicker(final Context mContext,
			final List<String> mList, final String mText,
			final DatePickerView.onSelectListener onSelectListener) {
		customSelectPicker = new CustomSelectPicker(mContext,
				new CustomSelectPicker.ResultHandler() {
					@Override
					public void handle(String item) {
						onSelectListener.onSelect(item);
					}
				});
		customSelectPicker.setIsLoop(false);
		customSelectPicker.addCustomeListener(onSelectListener);
		// An empty or null mText falls back to the first list entry, which again needs a non-empty
		// list.
		customSelectPicker.show(mList, TextUtils.isEmpty(mText) ? mList.get(0)
				: mText);
	}
	
	/**
     * 注销选择弹框
     */
    public void dismissPickerDialog() {
        if(null!=customSelectPicker){
        	customSelectPicker=null;
        }
    }
}
