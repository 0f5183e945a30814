/*
 * Wheel of strings: setData stores the list and gives the wheel an array adapter built from it.
 * Wheel indexes are translated back to text through that stored list.
 */
package cn.melvalix.library.baseui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import cn.melvalix.library.baseui.stub.picker.wheel.WheelView;
import cn.melvalix.library.baseui.stub.picker.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 描述 文字滚轮：显示一组文字，停在某项时回调 onSelectListener
 */
public class DatePickerView extends WheelView {
    /**
     * Null until setData is called, so setSelected, getSelected and selection callbacks require
     * setData first.
     */
    private List<String> mDataList;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        setViewAdapter(new ArrayWheelAdapter<>(getContext(), datas.toArray(new String[0])));
    }

    /** 选中与 item 相同的一项；没有则不变 */
    public void setSelected(String item) {
        setCurrentItem(mDataList.indexOf(item));
    }

    public String getSelected() {
        return mDataList.get(getCurrentItem());
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onItemSelected(int index) {
        if (mSelectListener != null) {
            // The wheel's index is looked up in the same list that was passed to setData.
            mSelectListener.onSelect(mDataList.get(index));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
