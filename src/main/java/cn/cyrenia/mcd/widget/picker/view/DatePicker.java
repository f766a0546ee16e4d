/*
 * Offers a date-only variant of DateTimePicker built with timeMode NONE, so only the year, month
 * and day wheels appear. It keeps its own three-method wheel listener and date listener instead of
 * the parent's. onWheeled is overridden to route wheel events to that listener, and onSubmit
 * reports the date as three strings.
 */
package cn.cyrenia.mcd.widget.picker.view;

import android.app.Activity;

/**
 * 年月日选择器
 */
public class DatePicker extends DateTimePicker {
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onDateWheelListener;

    public DatePicker(Activity activity) {
        super(activity, YEAR_MONTH_DAY, NONE);
    }

    public void setRangeStart(int year, int month, int day) {
        setDateRangeStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        setDateRangeEnd(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onDateWheelListener = listener;
    }

    @Override
    protected void onWheeled(int which, int index, String text) {
        if (onDateWheelListener == null) return;
        // which follows wheel order, 0 year, 1 month, 2 day; with NONE no other wheel exists, so
        // the final branch only gets the day.
        if (which == 0) onDateWheelListener.onYearWheeled(index, text);
        else if (which == 1) onDateWheelListener.onMonthWheeled(index, text);
        else onDateWheelListener.onDayWheeled(index, text);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            // Month and day arrive zero-padded, so month 3 is reported as "03".
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
