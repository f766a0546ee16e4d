/*
 * Shows one wheel whose values are item indexes from 0 to length minus 1, with each item's
 * String.valueOf text displayed in its place. selectedIndex gives the starting position and is
 * updated from the wheel on confirm, when the listener receives that index and the item at it.
 */
package cn.cyrenia.mcd.widget.picker.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.widget.picker.listener.OnItemPickListener;

/**
 * 单项选择器
 */
public class SinglePicker<T> extends ConfirmPicker {
    /**
     * Kept by reference; the texts are rebuilt from it on each makeCenterView.
     */
    private T[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        super(activity);
        this.items = items;
    }

    /** 超出范围的下标不生效 */
    public void setSelectedIndex(int index) {
        // Rejects out-of-range values such as -1 or items.length and keeps the previous index.
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected View makeCenterView() {
        wheel = newWheel();
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf shows a null item as "null".
            names[i] = String.valueOf(items[i]);
        }
        wheel.setMinValue(0);
        // Keeps the maximum at 0 for an empty array, where length minus 1 would be -1.
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(names);
        wheel.setValue(selectedIndex);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(android.view.Gravity.CENTER);
        // A positive itemWidth gives the wheel a fixed width; otherwise it wraps its content.
        layout.addView(wheel, new LinearLayout.LayoutParams(itemWidth > 0 ? PublicUtil.dip2px(itemWidth)
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected void onSubmit() {
        // Saving the wheel value means a later show() starts at the confirmed item.
        selectedIndex = wheel.getValue();
        // An empty array gives no callback, since there is no item at index 0.
        if (onItemPickListener != null && items.length > 0) {
            onItemPickListener.onItemPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
