/*
 * Lets a ScrollView nested in another ScrollView keep a drag while it can still scroll, and hand
 * the gesture back to the outer one at its top or bottom edge. onInterceptTouchEvent stops the
 * outer view from intercepting on each press and allows it again on release. onTouchEvent compares
 * each move with the last y to tell the direction. With the XML constructor parentScrollView stays
 * null and the view acts as a plain ScrollView.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

    private ScrollView parentScrollView;
    private int currentY;

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, ScrollView parentScrollView) {
        super(context);
        this.parentScrollView = parentScrollView;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView!=null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The press y is the first reference point that onTouchEvent compares moves
                // against.
                currentY = (int)ev.getY();
                setParentScrollAble(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                setParentScrollAble(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        View childView = getChildAt(0); //获得子view
        if (parentScrollView!=null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // This is the largest reachable scrollY; for example, a 1200 px child in a 400 px
                // view gives 800.
                int height = childView.getMeasuredHeight() - getMeasuredHeight(); //子高度和scrollview高度的差值
                int scrollY = getScrollY(); //获得滑动的高度
                int y = (int)ev.getY(); //获得点击的y坐标
                // A finger moving down reveals content above; at scrollY 0 there is none left, so
                // the parent may take over and false is returned.
                if (currentY < y) {
                    if (scrollY <= 0) {
                        setParentScrollAble(true);
                        return false;
                    }
                    setParentScrollAble(false);
                } else if (currentY > y) {
                    // A finger moving up at the bottom limit likewise releases the gesture to the
                    // parent.
                    if (scrollY >= height) {
                        setParentScrollAble(true);
                        return false;
                    }
                    setParentScrollAble(false);
                }
                currentY = y;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // A true flag clears the disallow request so the parent may intercept again.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
