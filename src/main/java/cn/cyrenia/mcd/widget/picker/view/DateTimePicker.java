/*
 * Picks a year, month and day, and also hour and minute unless timeMode is NONE. The current
 * values live in sel, indexed by YEAR to MINUTE, and the same indexes address pickers, start and
 * end. makeCenterView creates the wheels through newWheel. Each wheel change stores its value in
 * sel, calls refreshRanges to re-limit the month and day wheels against start, end and the month's
 * length, and then reports through onWheeled. onSubmit turns sel into strings: the year plain, the
 * other parts two digits each.
 */
package cn.cyrenia.mcd.widget.picker.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年月日时分选择器（dateMode YEAR_MONTH_DAY；timeMode HOUR_24，或 NONE 只选日期）
 */
public class DateTimePicker extends ConfirmPicker {
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    /**
     * The code only compares timeMode with NONE, so any other value shows the hour and minute
     * wheels.
     */
    public static final int HOUR_24 = 3;

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    private int timeMode;
    /**
     * Inclusive bounds as {year, month, day}, with months counted from 1.
     */
    private int[] start = {2000, 1, 1}, end = {2099, 12, 31};
    /** 当前选中：年 月 日 时 分 */
    private int[] sel = new int[5];
    /**
     * Hour and minute entries stay null when timeMode is NONE, and all entries are null before
     * makeCenterView; setRange skips null entries.
     */
    private NumberPicker[] pickers = new NumberPicker[5];
    private OnYearMonthDayTimePickListener onDateTimePickListener;
    private OnWheelListener onWheelListener;

    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.timeMode = timeMode;
        Calendar c = Calendar.getInstance();
        // Defaults the selection to now. Calendar months start at 0, hence the +1.
        sel = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    public void setDateRangeStart(int year, int month, int day) {
        // Read only by refreshRanges, so a new range shows on the next show() or the next wheel
        // change.
        start = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // Not checked here; refreshRanges clamps each part into range when the wheels are built.
        sel = new int[]{year, month, day, hour, minute};
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(sel[YEAR]);
    }

    public String getSelectedMonth() {
        return twoDigits(sel[MONTH]);
    }

    public String getSelectedDay() {
        return twoDigits(sel[DAY]);
    }

    public String getSelectedHour() {
        return twoDigits(sel[HOUR]);
    }

    public String getSelectedMinute() {
        return twoDigits(sel[MINUTE]);
    }

    private static String twoDigits(int value) {
        // Pads single digits, so 7 becomes "07" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        // NONE gives 3 wheels (year, month, day); any other mode gives all 5.
        int count = timeMode == NONE ? 3 : 5;
        for (int i = 0; i < count; i++) {
            final int which = i;
            pickers[i] = newWheel();
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Stores the raw value first so refreshRanges works from it. A day clamped
                    // because of a shorter month changes without a callback of its own.
                    sel[which] = newVal;
                    refreshRanges();
                    // index is the offset from the wheel's minimum: if the day wheel starts at 15
                    // and shows 17, index is 2.
                    onWheeled(which, newVal - picker.getMinValue(),
                            which == YEAR ? String.valueOf(newVal) : twoDigits(newVal));
                }
            });
            // Width 0 with equal weight 1 splits the row evenly among the wheels.
            layout.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Sets each wheel's range and value before the dialog appears; until then the wheels have
        // no limits.
        refreshRanges();
        return layout;
    }

    /** 按开始/结束日期和当月天数限定各滚轮的范围，并把选中值放回范围内 */
    private void refreshRanges() {
        sel[YEAR] = clamp(sel[YEAR], start[YEAR], end[YEAR]);
        boolean atStart = sel[YEAR] == start[YEAR], atEnd = sel[YEAR] == end[YEAR];
        // Months are limited to the start month only in the start year and to the end month only
        // in the end year; otherwise they run 1 to 12.
        sel[MONTH] = clamp(sel[MONTH], atStart ? start[MONTH] : 1, atEnd ? end[MONTH] : 12);
        // atStart and atEnd now mean the same year and month as the bound, which is when the day
        // limits apply.
        atStart = atStart && sel[MONTH] == start[MONTH];
        atEnd = atEnd && sel[MONTH] == end[MONTH];
        Calendar c = Calendar.getInstance();
        // Day 1 is set so the calendar holds exactly the chosen month, whatever day of the month
        // it had before.
        c.set(sel[YEAR], sel[MONTH] - 1, 1);
        // For example February gives 29 in a leap year and 28 otherwise, while canLinkage false
        // always gives 31.
        int days = canLinkage ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 31;
        // Clamps the day: a selected 31 in a month of 30 days becomes 30. The end day is capped by
        // the month length as well.
        sel[DAY] = clamp(sel[DAY], atStart ? start[DAY] : 1, atEnd ? Math.min(end[DAY], days) : days);
        // Ranges are set only after every part of sel is clamped; setRange then applies the
        // clamped value to each wheel.
        setRange(YEAR, start[YEAR], end[YEAR]);
        setRange(MONTH, sel[YEAR] == start[YEAR] ? start[MONTH] : 1, sel[YEAR] == end[YEAR] ? end[MONTH] : 12);
        setRange(DAY, atStart ? start[DAY] : 1, atEnd ? Math.min(end[DAY], days) : days);
        setRange(HOUR, 0, 23);
        setRange(MINUTE, 0, 59);
    }

    private void setRange(int which, int min, int max) {
        NumberPicker picker = pickers[which];
        // Null before makeCenterView, and for hour and minute in NONE mode.
        if (picker == null) return;
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(clamp(sel[which], min, max));
    }

    private static int clamp(int value, int min, int max) {
        // Caps at max and then lifts to min, so clamp(13, 1, 12) is 12 and clamp(0, 1, 12) is 1.
        return Math.max(min, Math.min(max, value));
    }

    /** 滚动某个滚轮后回调 */
    protected void onWheeled(int which, int index, String text) {
        // Protected so subclasses can route events differently; DatePicker overrides it.
        if (onWheelListener == null) return;
        switch (which) {
            case YEAR: onWheelListener.onYearWheeled(index, text); break;
            case MONTH: onWheelListener.onMonthWheeled(index, text); break;
            case DAY: onWheelListener.onDayWheeled(index, text); break;
            case HOUR: onWheelListener.onHourWheeled(index, text); break;
            case MINUTE: onWheelListener.onMinuteWheeled(index, text); break;
        }
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            // Each part is formatted from sel at confirm time, so minute 5 is reported as "05".
            onDateTimePickListener.onDateTimePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay(),
                    getSelectedHour(), getSelectedMinute());
        }
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }
}
