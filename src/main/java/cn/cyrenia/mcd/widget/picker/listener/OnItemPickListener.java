/*
 * SinglePicker calls this on confirm with the chosen index and item.
 */
package cn.cyrenia.mcd.widget.picker.listener;

/**
 * 单项选择器确定后的回调
 */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
