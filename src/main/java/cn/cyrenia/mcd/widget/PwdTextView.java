/*
 * Draws a filled black dot in the middle of a text view to stand for one entered password
 * character; drawPwd shows it and clearPwd hides it, each redrawing through invalidate.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示密码的TextView
 *
 */
public class PwdTextView extends AppCompatTextView {

	private float radius;
	private boolean hasPwd;

	public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PwdTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdTextView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasPwd) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);//画实心圆，圆心在中间
		}
	}

	/**
	 * 清空当前密码显示
	 */
	public void clearPwd() {
		hasPwd = false;
		invalidate();
	}

	/**
	 * 画密码圆
	 * 
	 * @param r 半径，为0时取宽度的1/4
	 */
	public void drawPwd(float r) {
		hasPwd = true;
		// getWidth() is an int, so the zero default divides as integers: width 90 gives radius 22,
		// and before layout the width is 0, giving radius 0.
		if (r == 0) {
			radius = getWidth() / 4;
		} else {
			radius = r;
		}
		invalidate();
	}

}
