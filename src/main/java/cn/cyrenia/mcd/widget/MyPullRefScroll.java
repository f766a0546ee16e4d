/*
 * A pull-to-refresh ScrollView whose header stretches as the user drags down from the top. init
 * must run before any touch or layout call, since it builds the view tree and sets the fields
 * those calls use. onInterceptTouchEvent claims downward drags once the view is scrolled to the
 * top; onTouchEvent then feeds each MOVE to pullEvent, which rotates and fades the refresh icon
 * and grows the header. On UP or CANCEL a long enough pull sets isRefreshing and calls
 * OnPullRefListener, and ScalingRunnable shrinks the header back; while isRefreshing is set new
 * pulls are refused until onRefEnd clears it.
 */
package cn.cyrenia.mcd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

public class MyPullRefScroll extends ScrollView implements ViewTreeObserver.OnScrollChangedListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final float FRICTION = 2.0f;

	/**
	 * Ease-out curve 1 + (input - 1)^5: 0 maps to 0 and 1 maps to 1, and 0.5 maps to 0.96875, so
	 * the header shrink is fast at first and slows near the end.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float input) {
			float t = input - 1.0F;
			return 1.0F + t * (t * (t * (t * t)));
		}
	};


    // ===========================================================
    // Fields
    // ===========================================================

    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;

    private int mTouchSlop;
    private boolean mIsBeingDragged = false;


    protected View mZoomView;
    protected View mHeaderView;
    private boolean isParallax = false;// 下拉时视图与headview是否同时移动

    // 头部视图高
    private int mHeaderHeight;
    private boolean isCustomHeaderHeight = false;// 是否用户自定义

    private ImageView mRotateView;// 刷新旋转视图

    private ScalingRunnable mScalingRunnable;

    /** 下拉多少dp时 触发刷新 */
    private int MIM_PULL_DIS = 40;
    /** 是否是在刷新中 */
    private boolean isRefreshing = false;
    /** 是否正在拖动 */
    private boolean isZooming = false;
    private Animation operatingAnim;// 旋转动画
    /**
     * Pull distance set by pullEvent: zero or negative, half the finger's downward travel in
     * pixels, cleared on each UP or CANCEL.
     */
    private int lastPullDis;
    private Bitmap mRotateBitmap;// 旋转后bitmap
    private Bitmap mSourceBitmap;// 原始bitmap

    private Context mContext;

    private LinearLayout mRootView;// 内容视图根视图，为一个垂直线性布局
    private FrameLayout mHeaderContainer; // 头视图容器

    private OnPullRefListener onPullRefListener;// 刷新动作回调
    private OnInterceptListener onInterceptListener;// 拦截回调

    public MyPullRefScroll(Context context) {
        super(context);
    }
    public MyPullRefScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The zoom view is added before the header view, so the header is drawn above it inside the
     * FrameLayout container; the returned order of children also gives the content view its place
     * below the header.
     */
    public void init(Context context,View zoomView,View headerView,View contentView,ImageView rotateView){
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        this.mContext = context;
        this.mZoomView = zoomView;
        this.mHeaderView = headerView;
        this.mRotateView = rotateView;

        this.mRotateView.setAlpha(0x00);//全透明

        this.mSourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_refresh);

        mScalingRunnable = new ScalingRunnable();

        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);

        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.addView(zoomView);
        mHeaderContainer.addView(headerView);
        mRootView.addView(mHeaderContainer);
        mRootView.addView(contentView);

		// Turning off clipping lets the stretched header and its children draw outside their
		// parent's bounds.
		this.mRootView.setClipChildren(false);
		this.mHeaderContainer.setClipChildren(false);


        addView(mRootView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Marks the height as custom, so later pulls and the shrink animation resize the zoom view
     * together with the container; returns silently if init has not run.
     */
    public void setHeaderViewSize(int width, int height)
    {
        if (mHeaderContainer == null)
        {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();

        if (layoutParams == null)
        {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }

        layoutParams.width = width;
        layoutParams.height = height;

        mHeaderContainer.setLayoutParams(layoutParams);

        // A non-zero height here stops onLayout from replacing it with the measured height.
        this.mHeaderHeight = height;

        this.isCustomHeaderHeight = true;
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params)
    {
        if (mHeaderContainer != null)
        {
            mHeaderContainer.setLayoutParams(params);

            this.mHeaderHeight = params.height;

            this.isCustomHeaderHeight = true;
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //获取头部的高
        if (mHeaderHeight == 0 && mZoomView != null) {
            // Only the first layout fills in the resting header height; pullHeaderToZoom and
            // ScalingRunnable use it as the base height.
            mHeaderHeight = mHeaderContainer.getHeight();
        }

    }

    @SuppressLint("NewApi")
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
		// Called for every event before any decision; its return value is not used.
		if(onInterceptListener!=null){
			onInterceptListener.onInterceptListener();//拦截事件
		}

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A DOWN only arms dragging when the view is at scroll position 0, and still
                // returns false so children receive the press.
                if (!isReadyForPullStart()) {
                    return false;
                }
                float y = event.getY();
                float x = event.getX();

                mLastMotionY = mInitialMotionY = y;
                mLastMotionX = mInitialMotionX = x;

                mIsBeingDragged = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isReadyForPullStart()) {
                    float y = event.getY();
                    float x = event.getX();
                    //y轴的移动距离
                    float diff = y - mLastMotionY;
                    //x轴的移动距离
                    float oppositeDiff = x - mLastMotionX;
                    //x轴y轴移动的绝对距离
                    float absDiff = Math.abs(diff);

                    // Example: with a touch slop of 8, a move from (50,100) to (53,112) gives diff
                    // 12 > 8 and 12 > 3, and it points downward, so the gesture is taken; the last
                    // position only changes here, so until then diff is measured from the DOWN
                    // point.
                    if ((absDiff > mTouchSlop) && (absDiff > Math.abs(oppositeDiff))) {//y轴移动距离大于x轴
                        if ((diff >= 1.0f) && isReadyForPullStart()) {//y轴移动距离大于1，是向下移动
                            this.mLastMotionY = y;//重新设置最后y轴位置
                            this.mLastMotionX = x;//重新设置最后x轴位置
                            this.mIsBeingDragged = true;//开始拖动动作
                            return true;//拦截事件（只有拦截后才会触发onTouchEvent方法）
                        }
                    }
                }
                break;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first keeps normal ScrollView scrolling working alongside the pull logic.
        super.onTouchEvent(event);

        if ((event.getAction() == MotionEvent.ACTION_DOWN) &&
                (event.getEdgeFlags() != 0)) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;

                    // Example: a finger travel of 160px gives lastPullDis -80, which starts a
                    // refresh only when 80 is greater than MIM_PULL_DIS converted to pixels by
                    // PublicUtil.dip2px.
                    if (Math.abs(lastPullDis) > PublicUtil.dip2px(MIM_PULL_DIS))// 下拉距离大于一定长度才触发刷新
                    {
                        isRefreshing = true;
                    }
                    lastPullDis = 0;

                    // isZooming is set only after a MOVE reached pullEvent, so a tap with no pull
                    // skips the shrink and the icon changes.
                    if (isZooming) {
                        smoothScrollToTop();

                        if (isRefreshing) {
                            startRotate();// 旋转图片
                            // The rotation starts either way, but the icon is made visible and the
                            // refresh fired only when a listener is set.
                            if (onPullRefListener != null) {
                                mRotateView.setAlpha(0xff);
                                onPullRefListener.onRefStart();// 触发刷新
                            }
                        } else {// 重置
                            mRotateView.clearAnimation();
                            mRotateView.setImageBitmap(mSourceBitmap);
                            mRotateView.setAlpha(0x00);
                        }

                        isZooming = false;
                    }

                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // A new pull is refused while a refresh runs; returning true asks for the rest of
                // the gesture.
                if (isReadyForPullStart() && !isRefreshing) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();

                    mIsBeingDragged = true;

                    isRefreshing = false;

                    mRotateView.clearAnimation();

                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged && !isRefreshing) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();

                    // pullEvent measures from mInitialMotionY, so the pull distance counts from
                    // the original press, not from the previous MOVE.
                    pullEvent();

                    this.isZooming = true;

                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * The rotate animation is loaded once and reused; clearing first restarts it, and the linear
     * interpolator keeps the spin speed constant.
     */
    private void startRotate() {
        mRotateView.clearAnimation();
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
        mRotateView.setAnimation(operatingAnim);
        operatingAnim.start();
    }

    protected boolean isReadyForPullStart() {
        return getScrollY() == 0;
    }

    /**
     * Upward finger movement is clamped to 0 by the min, so only pulls past the press point
     * stretch the header.
     */
    @SuppressLint("NewApi")
	private void pullEvent() {
        // 计算下拉距离
        float initialMotionY = this.mInitialMotionY;
        float lastMotionY = this.mLastMotionY;

        lastPullDis =  Math.round(Math.min(initialMotionY - lastMotionY, 0.0F) / 2.0F);

        // Angle and alpha scale with pull length relative to screen height; for example, if
        // screenHeight were 1920 and scaleUnite 1, an 80px pull gives 15 degrees and alpha 21.
        int rotate = (int) (360.0/YYGYContants.screenHeight*Math.abs(lastPullDis)*YYGYContants.scaleUnite);
        int alpha = (int) ((255.0/YYGYContants.screenHeight*Math.abs(lastPullDis)*YYGYContants.scaleUnite)*2);

        mRotateBitmap = rotateBitmap(mSourceBitmap, rotate);
        mRotateView.setImageBitmap(mRotateBitmap);

        // Values of 0 or 255 and above are skipped, so once a long pull reaches 255 the icon keeps
        // its last applied alpha.
        if(alpha>0&&alpha<255){
            mRotateView.setAlpha(alpha);//0全透明，255不透明
        }

        pullHeaderToZoom(lastPullDis);
    }

    /**
     * A running shrink animation is stopped first so it does not fight the finger; for example, a
     * resting height of 400 and a pull of -80 make the container 480 high.
     */
    protected void pullHeaderToZoom(int newScrollValue) {
        if ((mScalingRunnable != null) && (!mScalingRunnable.isFinished())) {
            mScalingRunnable.abortAnimation();
        }

        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();

        layoutParams.height = (Math.abs(newScrollValue) + mHeaderHeight);

        mHeaderContainer.setLayoutParams(layoutParams);

        if (this.isCustomHeaderHeight) {
            ViewGroup.LayoutParams zoomLayoutParams = mZoomView.getLayoutParams();

            zoomLayoutParams.height = (Math.abs(newScrollValue) + mHeaderHeight);

            mZoomView.setLayoutParams(zoomLayoutParams);
        }
    }

    /**
     * The shrink runs for 200 ms from the header's current bottom back toward mHeaderHeight.
     */
    protected void smoothScrollToTop() {
        this.mScalingRunnable.startAnimation(200L);
    }

    /**
     * Only acts when isParallax is set: while topTemp lies strictly between 0 and the header
     * height, the header content is offset by 65% of topTemp (topTemp 100 gives scrollTo(0, -65));
     * otherwise any offset is reset to 0.
     */
    @Override
    public void onScrollChanged() {
        if (this.isParallax) {
            float topTemp = this.mHeaderHeight
                    - this.mHeaderContainer.getBottom() + this.mRootView.getScrollY();

            if ((topTemp > 0.0f) && (topTemp < this.mHeaderHeight)) {
                this.mHeaderContainer.scrollTo(0, -(int) (topTemp * 0.65D));
            } else if (this.mHeaderContainer.getScrollY() != 0) {// 回归原位
                this.mHeaderContainer.scrollTo(0, 0);
            }
        }
    }

	/**
	 * The host calls this when its refresh finishes; clearing isRefreshing lets the next DOWN
	 * start a new pull.
	 */
	public void onRefEnd() {
		if (this.mRotateView != null) {
			this.mRotateView.clearAnimation();// 去除旋转动画
			this.mRotateView.setAlpha(0x00);// 重置
		}
		
		isRefreshing = false;
	}

    /**
     * Shows the spinning icon and blocks pulls as if a pull had been released, but does not call
     * onRefStart, and does nothing without a listener.
     */
    public void autoRefStart(){
        if (onPullRefListener != null) {
            isRefreshing = true;
            startRotate();// 旋转图片
            mRotateView.setAlpha(0xff);
        }
    }

    /**
     * Returns src itself for angle 0 or null; otherwise a new bitmap rotated about its center,
     * whose bounds grow for angles that are not multiples of 90.
     */
    public static Bitmap rotateBitmap(Bitmap src, int angle) {
        if (angle == 0 || src == null) {
            return src;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, src.getWidth() / 2, src.getHeight() / 2);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Re-posts itself on the view's message queue once per step, shrinking the header from its
     * stretched height to the resting height; mIsFinished doubles as the stop flag used by
     * pullHeaderToZoom.
     */
    class ScalingRunnable implements Runnable {
        protected long mDuration;
        protected boolean mIsFinished = true;
        protected float mScale;
        protected long mStartTime;

        ScalingRunnable() {
        }

        public void abortAnimation() {
            this.mIsFinished = true;
        }

        public boolean isFinished() {
            return this.mIsFinished;
        }

        public void run() {
            // A ratio of 1 or less means the header was never stretched, so no step is taken.
            if ((MyPullRefScroll.this.mZoomView != null) && (!this.mIsFinished) && (this.mScale > 1.0D)) {
                float fraction = ((float) SystemClock.uptimeMillis() - this.mStartTime)
                        / this.mDuration;
                // Example: mScale 1.2 (bottom 480, resting 400) at half the duration gives 1.2 -
                // 0.2 * 0.96875 = 1.00625, a height of 402; once the fraction passes 1 the curve
                // exceeds 1, the scale falls below 1 and the loop ends.
                float scale = this.mScale - (this.mScale - 1.0F)
                        * MyPullRefScroll.sInterpolator.getInterpolation(fraction);
                ViewGroup.LayoutParams layoutParams = MyPullRefScroll.this.mHeaderContainer
                        .getLayoutParams();
                if (scale > 1.0F) {
                    layoutParams.height = ((int) (scale * MyPullRefScroll.this.mHeaderHeight));
                    MyPullRefScroll.this.mHeaderContainer.setLayoutParams(layoutParams);

                    if (MyPullRefScroll.this.isCustomHeaderHeight) {
                        ViewGroup.LayoutParams zoomLayoutParams = MyPullRefScroll.this.mZoomView.getLayoutParams();
                        zoomLayoutParams.height = ((int) (scale * MyPullRefScroll.this.mHeaderHeight));
                        MyPullRefScroll.this.mZoomView.setLayoutParams(zoomLayoutParams);
                    }
                    MyPullRefScroll.this.post(this);
                    return;
                }
                this.mIsFinished = true;
            }
        }

        public void startAnimation(long duration) {
            if (MyPullRefScroll.this.mZoomView != null) {
                this.mStartTime = SystemClock.uptimeMillis();
                this.mDuration = duration;
                // The starting ratio is read from the container's current bottom, which
                // pullHeaderToZoom grew during the drag.
                this.mScale = ((float) MyPullRefScroll.this.mHeaderContainer.getBottom() / MyPullRefScroll.this.mHeaderHeight);
                this.mIsFinished = false;
                MyPullRefScroll.this.post(this);
            }
        }
    }



	public void setOnPullRefListener(OnPullRefListener onPullRefListener) {
        this.onPullRefListener = onPullRefListener;
    }
    public OnInterceptListener getOnInterceptListener() {
        return onInterceptListener;
    }
    public void setOnInterceptListener(OnInterceptListener onInterceptListener) {
        this.onInterceptListener = onInterceptListener;
    }
    /**
     * onRefStart fires when a released pull passes the threshold; the host is expected to call
     * onRefEnd when its work ends.
     */
    public static abstract interface OnPullRefListener {
        public abstract void onRefStart();
    }
    public interface OnInterceptListener{
        boolean onInterceptListener();
    }

}
