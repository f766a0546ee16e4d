package cn.cyrenia.mcd.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings: "yyyy-MM-dd HH:mm:ss" unless a pattern is given.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurDateStr() {
        return getCurDateStr(FULL);
    }

    public static String getCurDateStr(String pattern) {
        return getCurDateStr(pattern, 0);
    }

    /** The date daysBefore days before today, in the pattern. */
    public static String getCurDateStr(String pattern, int daysBefore) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Whole minutes from the given time ("yyyy-MM-dd HH:mm:ss") to now; 0 if it doesn't parse. */
    public static int getTimeDiffent2Min(String time) {
        try {
            Date d = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
            return (int) ((System.currentTimeMillis() - d.getTime()) / 60000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "星期一" ... "星期日"; "" for no date. */
    public static String getWeekOfDate(Date date) {
        if (date == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** True when day a ("yyyy-MM-dd") is later than day b. */
    public static boolean timeaBigThanTimeb(String a, String b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return f.parse(a).after(f.parse(b));
        } catch (Exception e) {
            return false;
        }
    }
}
