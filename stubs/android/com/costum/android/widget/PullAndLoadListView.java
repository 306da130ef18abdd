/*
 * Stand-in for PullAndLoadListView of the pull-to-refresh-and-load-more list library, which no
 * registry serves. The pull-to-refresh list (header row at position 0), which also tells its
 * load-more listener once when the user scrolls to its last row while the rows do not all fit,
 * and again only after onLoadMoreComplete() (both from LoadMoreListView).
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PullAndLoadListView extends PullToRefreshListView {
	public PullAndLoadListView(Context context) {
		super(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnLoadMoreListener extends LoadMoreListView.OnLoadMoreListener {
	}
}
