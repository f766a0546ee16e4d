/*
 * Adds pull-to-refresh and load-more to a ListView through a text header and a text footer added
 * in the constructor. onTouchEvent tracks a drag from the top, halves it and moves headState
 * between IDLE, PULL and RELEASE. Lifting the finger in RELEASE sets REFRESHING and calls
 * OnRefreshListener; the state stays there until onHeadRefreshComplete. The footer asks
 * OnFootRefreshListener for more rows when scrolling stops at the last row or when it is tapped.
 * footLoading and noMoreData guard that request, and only onFootNodata can set noMoreData to
 * false.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

/**
 * ListView with pull-down refresh (a header that follows the finger; released far enough it
 * calls OnRefreshListener) and a "load more" footer (reaching the end or tapping it calls
 * OnFootRefreshListener until onFootNodata says every row is there).
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnFootRefreshListener {
		void onFootRefresh();
	}

	private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/**
	 * This is the pull, after halving, needed to reach RELEASE: 60dp, so the finger travels 120dp.
	 */
	private static final int RELEASE_DISTANCE = PublicUtil.dip2px(60);

	private final TextView header, footer;
	private OnRefreshListener refreshListener;
	private OnFootRefreshListener footRefreshListener;
	private boolean refreshable;
	private int headState = IDLE;
	/**
	 * Y where the current drag started at the top of the list; -1 means no drag is being tracked.
	 */
	private float downY = -1;
	/**
	 * noMoreData starts true, so load-more stays off until onFootNodata reports fewer rows than
	 * the total.
	 */
	private boolean footLoading, noMoreData = true;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = newBar(context);
		header.setVisibility(View.GONE);
		footer = newBar(context);
		footer.setId(R.id.pulldown_footer);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				footRefresh();
			}
		});
		// The header and footer are non-selectable rows, and they shift positions: data row 0 is
		// list position 1.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private static TextView newBar(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		int p = PublicUtil.dip2px(12);
		tv.setPadding(0, p, 0, p);
		return tv;
	}

	public void setonRefreshListener(OnRefreshListener listener, boolean refreshable) {
		this.refreshListener = listener;
		this.refreshable = refreshable;
	}

	public void setonFootRefreshListener(OnFootRefreshListener listener) {
		this.footRefreshListener = listener;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	/** shows the header refreshing, as when the caller reloads by itself */
	public void autoHeadRefresh() {
		// Scrolls to the top first so the refreshing header is in view.
		setSelection(0);
		setHead(REFRESHING, 0);
	}

	public void onHeadRefreshComplete() {
		setHead(IDLE, 0);
	}

	public void onFootRefreshComplete() {
		footLoading = false;
		// Keeps the "no more" text if an earlier onFootNodata reported the end.
		if (!noMoreData) {
			footer.setText("加载更多");
		}
	}

	/**
	 * @param total   rows the server has
	 * @param current rows in the list
	 */
	public void onFootNodata(int total, int current) {
		footLoading = false;
		// With total 45, current 45 stops load-more and current 20 keeps it on; current 0 hides
		// the footer.
		noMoreData = current >= total;
		footer.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
		footer.setText(noMoreData ? "没有更多数据了" : "加载更多");
	}

	private void footRefresh() {
		// Skipped while a load is pending or a head refresh runs, so the two loads never overlap.
		if (!footLoading && !noMoreData && headState != REFRESHING && footRefreshListener != null) {
			footLoading = true;
			footer.setText("正在加载...");
			footRefreshListener.onFootRefresh();
		}
	}

	private void setHead(int state, int pull) {
		headState = state;
		header.setVisibility(state == IDLE ? View.GONE : View.VISIBLE);
		int p = PublicUtil.dip2px(12);
		// During a drag the top padding grows with the pull, minus half the release distance. With
		// a 40dp pull the padding is 12 + 40 - 30 = 22dp in px.
		header.setPadding(0, p + (state == PULL || state == RELEASE ? pull - RELEASE_DISTANCE / 2 : 0), 0, p);
		header.setText(state == PULL ? "下拉刷新" : state == RELEASE ? "松开刷新" : "正在刷新...");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshable && headState != REFRESHING) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only a press while the first row is visible starts a drag.
					downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					// A drag that began mid-list starts counting once the list is back at the top.
					if (downY < 0 && getFirstVisiblePosition() == 0) {
						downY = ev.getY();
					}
					// The finger distance is halved, so a 200px move gives a pull of 100.
					int pull = downY < 0 ? 0 : (int) ((ev.getY() - downY) / 2);
					if (pull > 0) {
						setHead(pull >= RELEASE_DISTANCE ? RELEASE : PULL, pull);
						// Returning true skips the ListView's own handling, so the list does not
						// scroll while the header is pulled.
						setSelection(0);
						return true;
					} else if (headState != IDLE) {
						setHead(IDLE, 0);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					downY = -1;
					// With no refresh listener, a release in RELEASE falls to the next branch and
					// goes back to IDLE.
					if (headState == RELEASE && refreshListener != null) {
						setHead(REFRESHING, 0);
						refreshListener.onRefresh();
					} else if (headState == PULL || headState == RELEASE) {
						setHead(IDLE, 0);
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position includes the footer, so this fires once the footer row is in view and
		// scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			footRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
