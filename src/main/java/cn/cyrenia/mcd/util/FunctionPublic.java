package cn.cyrenia.mcd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Colours given as hex strings ("FFFFFF" or "#FFFFFF"), text styling and small conversions.
 */
public class FunctionPublic {

    public static int convertColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public static void setTextColor(TextView tv, String color) {
        tv.setTextColor(convertColor(color));
    }

    /** Recolours a shape background in place, otherwise sets a plain colour background. */
    public static void setBackgroundColor(String color, View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg.mutate()).setColor(convertColor(color));
        } else {
            view.setBackgroundColor(convertColor(color));
        }
    }

    /** Sets text, size (sp), colour and weight ("1" = bold). */
    public static void setTextStyle(TextView tv, String text, String sizeSp, String color, String bold) {
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, str2int(sizeSp));
        tv.setTextColor(convertColor(color));
        tv.setTypeface(null, "1".equals(bold) ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** text with the characters start..end in the given size (px). */
    public static CharSequence getSizeSpanBuild(String text, int sizePx, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** An image span of the drawable, widthDp x heightDp. */
    public static ImageSpan getFaceImgSpan(Context context, int resId, int widthDp, int heightDp) {
        Drawable d = context.getResources().getDrawable(resId);
        d.setBounds(0, 0, PublicUtil.dip2px(widthDp), PublicUtil.dip2px(heightDp));
        return new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A design size (dp) in pixels of this screen. */
    public static int getConvertValue(int value) {
        return PublicUtil.dip2px(value);
    }

    /** The integer value, 0 when missing or not a number. */
    public static int str2int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
