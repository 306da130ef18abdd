/*
 * Stand-in for PullToRefreshListView of the pull-to-refresh-and-load-more list library, which no
 * registry serves. A list with a header row at position 0: pulling the list down from its top
 * and letting go tells the listener to refresh, and the header says so until onRefreshComplete().
 * It is built on LoadMoreListView, so that PullAndLoadListView can also load more.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class PullToRefreshListView extends LoadMoreListView {
	private static final String PULL_TEXT = "下拉刷新";
	private static final String REFRESHING_TEXT = "正在刷新...";
	/** How far, in dp, the list must be pulled down for a refresh. */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener onRefreshListener;
	private TextView header;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		addHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addHeader(context);
	}

	private void addHeader(Context context) {
		header = new TextView(context);
		header.setText(PULL_TEXT);
		header.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		header.setPadding(0, padding, 0, padding);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Called by the screen when the refreshed rows have come (or failed). */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(PULL_TEXT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (downY >= 0 && event.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density
					&& onRefreshListener != null && !refreshing) {
				refreshing = true;
				header.setText(REFRESHING_TEXT);
				onRefreshListener.onRefresh();
			}
			downY = -1;
		}
		return super.onTouchEvent(event);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
