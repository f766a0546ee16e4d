/*
 * Draws a chat bubble behind the text: setBgColor builds a GradientDrawable in the given colour
 * with 8dp corners, and squares the top-left corner for ARRORPOS_LEFT or the top-right corner for
 * ARRORPOS_RIGHT.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;

/**
 * A chat bubble: a rounded box in the given colour; the corner on the speaker's side is square.
 */
public class MyChatTextView extends TextView {
	public static final int ARRORPOS_NONE = 0;
	public static final int ARRORPOS_LEFT = 1;
	public static final int ARRORPOS_RIGHT = 2;

	public MyChatTextView(Context context) {
		super(context);
	}

	public MyChatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBgColor(int color, int arrowPos) {
		float r = PublicUtil.dip2px(8);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		// Radii come in x,y pairs per corner in the order top-left, top-right, bottom-right,
		// bottom-left. ARRORPOS_NONE, or any other value, keeps all four corners round.
		bg.setCornerRadii(new float[] { arrowPos == ARRORPOS_LEFT ? 0 : r, arrowPos == ARRORPOS_LEFT ? 0 : r,
				arrowPos == ARRORPOS_RIGHT ? 0 : r, arrowPos == ARRORPOS_RIGHT ? 0 : r, r, r, r, r });
		setBackground(bg);
	}
}
