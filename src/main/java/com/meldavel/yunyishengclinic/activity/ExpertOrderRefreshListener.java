/*
 * A pull-to-refresh resets pageIndex to 1, empties orderList and sets the refreshing flag, then
 * requests the first page with the current query parameters.
 */
package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.PullToRefreshListView;

class ExpertOrderRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final ExpertOrderActivity activity;

	ExpertOrderRefreshListener(ExpertOrderActivity expertorderactivity) {
		activity = expertorderactivity;
	}

	public void onRefresh() {
		activity.pageIndex = 1;
		activity.orderList.clear();
		activity.isRefreshing = true;
		activity.loadOrders(activity.pageIndex, activity.queryParams);
	}
}
