/*
 * Stand-in for LoadMoreListView of the pull-to-refresh-and-load-more list library, which no
 * registry serves. A ListView that tells its listener once when the user scrolls to its last row
 * while the rows do not all fit, and again only after onLoadMoreComplete().
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadingMore;
	private int scrollState = SCROLL_STATE_IDLE;

	public LoadMoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/** Called by the screen when the asked rows have come (or failed): the next load may start. */
	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLoadMoreListener != null && !loadingMore && scrollState != SCROLL_STATE_IDLE
				&& visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
