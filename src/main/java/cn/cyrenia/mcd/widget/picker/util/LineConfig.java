/*
 * Holds a settable divider colour, and an alpha that starts at 255.
 */
package cn.cyrenia.mcd.widget.picker.util;

/**
 * 选择器中间分隔线的颜色与透明度
 */
public class LineConfig {
    private int color = 0xFF83CDE6;
    private int alpha = 255;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
