/*
 * A FrameLayout that calls an optional listener each time a touch event passes through its
 * intercept step but never intercepts, so its child views still receive every event; the
 * listener's boolean result is ignored.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 对手势进行监听回调
 */
public class MyFrameLayout extends FrameLayout{
	
	private MyFrameLayoutListener listener;


	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFrameLayout(Context context) {
		super(context);
	}
	
	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		// Without a listener the layout behaves like a plain FrameLayout.
		if(listener!=null){
			listener.onInterceptListener();
		}
		return false;//返回false表示不拦截当前事件 
	}

 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public interface MyFrameLayoutListener{
		public boolean onInterceptListener();

	}

	
	public MyFrameLayoutListener getListener() {
		return listener;
	}

	public void setListener(MyFrameLayoutListener listener) {
		this.listener = listener;
	}

	
}
