/*
 * Lays out two children side by side as a sliding menu: child 0, the menu, starts at x 0 and is
 * menuWidth dp wide, and child 1, the content, sits just to its right. A scroll x equal to the
 * menu width in pixels shows the content, and a scroll x of 0 shows the menu.
 * onInterceptTouchEvent decides from raw coordinates whether a horizontal drag belongs to this
 * group. onTouchEvent then scrolls with the finger within that range. On release,
 * snapToDestination picks an end state and animates there through the Scroller, which
 * computeScroll applies frame by frame. isMenuShow records the state, and the listener hears each
 * open and close.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.YYGYContants;

public class MenuLeft extends ViewGroup {
    private Scroller scroller;

    // All View的宽度 和 mScroller 的一些辅助变量
    private int menuWidth = 220;
    /**
     * childWidths[MENU_PAGE] is the menu width in pixels and the far scroll limit; index 1 holds
     * YYGYContants.screenWidth and is only stored.
     */
    private int[] childWidths = new int[2];
    private final int MENU_PAGE = 0;
    private final int CONTENT_PAGE = 1;

    // 这些变量用于记录触摸坐标，判断是否需要拦截子View的事件
    private float mLastMotionX;
    private float mLastMotionY;
    private float lastInterceptX;
    private float lastInterceptY;

    // 仅在onInterceptTouchEvent中使用,用于判断是否拦截事件
    private boolean deliver = false;

    // mTouchSlop 是系统所能识别的最小滑动距离
    private float mTouchSlop;

    public boolean isMenuShow = false;

    private onMenuStateChangeListener changeListener;

    public interface onMenuStateChangeListener {
        void onOpen();

        void onClose();
    }

    private boolean isFignerOpen = true; // 手指是否可操作进入菜单，设为false则只能管理按钮操作侧滑菜单

    public MenuLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MenuLeft(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private Context context;

    private void initView() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(context);

        childWidths[0] = PublicUtil.dip2px(menuWidth);
        childWidths[1] = YYGYContants.screenWidth;

        // Starts on the content page; without animation the Scroller's default duration is used
        // instead of 800 ms.
        snapToScreen(CONTENT_PAGE, false);
    }

    /**
     * 用于判断是否分发事件，true:拦截事件在自身touchEvent事件处理，并不分发
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        super.onInterceptTouchEvent(ev);
        if (!isFignerOpen) {
            return false;
        }

        int action = ev.getAction();
        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptX = ev.getRawX();
                lastInterceptY = ev.getRawY();

                mLastMotionX = ev.getRawX();
                mLastMotionY = ev.getRawY();

                deliver = false;

                break;
            case MotionEvent.ACTION_UP:
                lastInterceptX = 0;
                lastInterceptY = 0;

                deliver = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float mx = x - lastInterceptX;
                float my = y - lastInterceptY;

                // A move counts as a menu drag only when horizontal travel since the press exceeds
                // both vertical travel and the touch slop. It is taken when the menu is open, in
                // either direction, or when the finger moves right (mx > 0), which opens it, so a
                // closed menu leaves leftward drags to the children.
                if (Math.abs(mx) > Math.abs(my)
                        && Math.abs(mx) > mTouchSlop) {

                    if (isMenuShow || mx > 0) {
                        deliver = true;
                    }

                } else {
                    // A mostly vertical or too-small move clears deliver, so the children keep the
                    // event.
                    deliver = false;
                }
            // ACTION_MOVE falls through to here, which only breaks.
            default:
                break;
        }

        return deliver;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isFignerOpen) {
            return false;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;    // 避免scrollTo的坐标变换不一致问题
                mLastMotionY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // deltaX is the previous x minus the current x, so dragging right by 20 px gives
                // -20 and lowers scroll x, moving the menu into view.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                mLastMotionY = y;

                // 滚动对应的坐标
                scrollBy(deltaX, 0);
                // 限制滚动范围在菜单宽度之内
                if (getScrollX() < 0)
                    scrollTo(0, 0);
                if (getScrollX() > childWidths[MENU_PAGE])
                    scrollTo(childWidths[MENU_PAGE], 0);

                // 这里也要更新一下，如果存在两次独立的move事件，（比如显示菜单然后再关闭）不加这句的话，会把两次move中间的move距离也算进来。
                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_UP:
                snapToDestination();
                break;
        }

        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    private void snapToScreen(int whichScreen, boolean withAnimation) {
        // Does nothing when already at the target; otherwise dx is target minus current, e.g.
        // scroll x 300 toward MENU_PAGE gives -300.
        if ((whichScreen == MENU_PAGE && getScrollX() != 0) || (whichScreen == CONTENT_PAGE && getScrollX() != childWidths[0])) {

            int dx = whichScreen == MENU_PAGE ? 0 - getScrollX() : childWidths[0] - getScrollX();
            // 平稳地滚向目的地
            if (withAnimation) {
                scroller.startScroll(getScrollX(), 0, dx, 0, 800);
            } else {
                scroller.startScroll(getScrollX(), 0, dx, 0);
            }
            // 让变化动态化
            invalidate();
        }
    }

    //让松手后与手指移动无关，自动判断应该显示还是关闭
    private void snapToDestination() {
        // The outcome ignores drag direction: an open menu always closes, while a closed one opens
        // whenever scroll x is below the menu width. For example, 430 of 440 opens it, and only
        // exactly 440 stays closed. The listener fires before the animation starts.
        if (isMenuShow) {
            isMenuShow = false;
            if (changeListener != null) {
                changeListener.onClose();
            }
            snapToScreen(CONTENT_PAGE, true);
        } else {
            if (getScrollX() < childWidths[0]) {
                //显示菜单
                isMenuShow = true;
                if (changeListener != null) {
                    changeListener.onOpen();
                }
                snapToScreen(MENU_PAGE, true);
            } else {
                isMenuShow = false;
                if (changeListener != null) {
                    changeListener.onClose();
                }
                snapToScreen(CONTENT_PAGE, true);
            }
        }
    }

    /**
     * 根据之前管理的状态，来展示或关闭菜单页面
     */
    public void showHiddenMenu() {
        // Any running scroll is frozen, and the new 800 ms animation starts at a fixed end, 0 when
        // closing and the menu width when opening, rather than at the current scroll x.
        scroller.abortAnimation();
        if (isMenuShow) {
            isMenuShow = false;

            if (changeListener != null) {
                changeListener.onClose();
            }
            scroller.startScroll(0, 0, PublicUtil.dip2px(menuWidth), 0, 800);
        } else {
            isMenuShow = true;

            if (changeListener != null) {
                changeListener.onOpen();
            }
            scroller.startScroll(PublicUtil.dip2px(menuWidth), 0, -PublicUtil.dip2px(menuWidth), 0, 800);
        }
        invalidate();
    }

    public void closeMenu() {
        if (isMenuShow) {
            isMenuShow = false;
            if (changeListener != null) {
                changeListener.onClose();
            }

            scroller.startScroll(0, 0, PublicUtil.dip2px(menuWidth), 0, 800);
        }
        // Redraws even when the menu was already closed and nothing was started.
        invalidate();
    }

    public void computeScroll() {
        // Called during drawing; while the Scroller still has a position, this moves there and
        // posts another invalidate to continue on the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // Each child is measured with this group's own specs, unchanged.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            // Child 0 spans the menu width; every later child is placed at the menu width with
            // this group's full width, so any extra children overlap the content.
            if (i == 0) {
                childView.layout(childLeft, 0, childLeft + PublicUtil.dip2px(menuWidth), getHeight());
            } else {
                childView.layout(PublicUtil.dip2px(menuWidth), 0, PublicUtil.dip2px(menuWidth) + getWidth(), getHeight());
                childLeft += getWidth();
            }
        }

        // Refreshed after each layout so the scroll limits follow the current density conversion.
        childWidths[0] = PublicUtil.dip2px(menuWidth);
        childWidths[1] = YYGYContants.screenWidth;
    }


    public boolean isMenuShow() {
        return isMenuShow;
    }

    /**
     * When false, both touch methods return false at once, and only showHiddenMenu and closeMenu
     * move the menu.
     */
    public void setFignerOpen(boolean isFignerOpen) {
        this.isFignerOpen = isFignerOpen;
    }

    public void setChangeListener(onMenuStateChangeListener changeListener) {
        this.changeListener = changeListener;
    }


}
