/*
 * Wraps an array for WheelView, supplying its length and String.valueOf of each element. The
 * context argument is not stored.
 */
package cn.melvalix.library.baseui.stub.picker.wheel.adapters;

import android.content.Context;

/**
 * 描述 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
