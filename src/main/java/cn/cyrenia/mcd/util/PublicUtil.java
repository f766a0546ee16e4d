package cn.cyrenia.mcd.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers: JSON of request maps, sizes, input rules for prices, pay-type labels, receipt lines.
 */
public class PublicUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] CHECK_KEY = "yygyassis.check!".getBytes();

    /** The fragment a FragmentPagerAdapter restored at this page after the screen was recreated, or null. */
    public static Fragment restoredPage(FragmentManager manager, ViewPager pager, int position) {
        return manager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    /** The request parameters as a JSON object (null values are left out). */
    public static String map2Json(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    public static String List2Json(List<?> list) {
        return GSON.toJson(list);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void closeKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getFormatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** "00:00", "00:30" ... "23:30". */
    public static String[] getHalfHourList() {
        String[] list = new String[48];
        for (int i = 0; i < 48; i++) {
            list[i] = String.format(Locale.US, "%02d:%02d", i / 2, i % 2 * 30);
        }
        return list;
    }

    public static String getMD5Str(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The check code sent with an upload: the current time, AES-encrypted, Base64. */
    public static String getAESCode() {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHECK_KEY, "AES"));
            byte[] code = cipher.doFinal(String.valueOf(System.currentTimeMillis()).getBytes("UTF-8"));
            return Base64.encodeToString(code, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Input filter for a number with at most `accuracy` decimals. */
    public static InputFilter getNewInputFilter(final int accuracy) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.isEmpty() || checkPointNumber(accuracy, result) || result.matches("\\d+\\.") && accuracy > 0
                        ? null : "";
            }
        };
    }

    /** True for a plain number with at most `accuracy` decimals. */
    public static boolean checkPointNumber(int accuracy, String number) {
        return number != null && number.matches(accuracy > 0 ? "\\d+(\\.\\d{1," + accuracy + "})?" : "\\d+");
    }

    /** Label of an online pay channel; null when unknown. */
    public static String getPayTypeStr(int type) {
        switch (type) {
            case 1: return "支付宝";
            case 2: return "微信";
            case 3: return "到店付款";
            case 4: return "货到付款";
            case 5: return "paypal";
            case 7: return "钱包馀额";
            default: return null;
        }
    }

    public static String getPayTypeStr4LiveService(int type) {
        return getPayTypeStr(type);
    }

    /** The order's own pay-type text when given, else the channel label ("" when unknown). */
    public static String getPayTypeStr4TakeAway(String payTypeStr, int type) {
        if (StringUtil.isNotNull(payTypeStr)) return payTypeStr;
        String s = getPayTypeStr(type);
        return s == null ? "" : s;
    }

    /** 13812345678 -> 138****5678. */
    public static String getStarPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The text cut into pieces of `len` characters. */
    public static List<String> getStrList(String text, int len) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < text.length(); i += len) {
            list.add(text.substring(i, Math.min(text.length(), i + len)));
        }
        return list;
    }

    /** One 32-column receipt line: left text, right text aligned right (GBK width: CJK = 2). */
    public static String printTwoData(String left, String right) {
        StringBuilder sb = new StringBuilder(left);
        int space = 32 - gbkWidth(left) - gbkWidth(right);
        for (int i = 0; i < Math.max(1, space); i++) sb.append(' ');
        return sb.append(right).append('\n').toString();
    }

    private static int gbkWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += s.charAt(i) < 0x80 ? 1 : 2;
        return w;
    }

    public static String getStringFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Width in px of the text at the size (sp). */
    public static float getTextWidth(Context context, String text, int sizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text);
    }

    /** The player address of a video: a URL as given, a video id as its embedded player; null otherwise. */
    public static String getVideoUrlByVideoIdType(String video) {
        if (StringUtil.isNull(video)) return null;
        String v = video.trim();
        if (v.startsWith("http://") || v.startsWith("https://")) return v;
        return v.matches("[A-Za-z0-9_-]+") ? "https://v.qq.com/txp/iframe/player.html?vid=" + v : null;
    }
}
