package cn.cyrenia.mcd.util;

/**
 * String checks: null, empty and blank strings count as null.
 */
public class StringUtil {

    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    /** True for a non-blank value that isn't zero ("0", "0.00" ...). */
    public static boolean isNotZero(String s) {
        if (isNull(s)) return false;
        try {
            return Double.parseDouble(s.trim()) != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
