package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.e;

class ExpertOrderRefreshListener implements e {
	final ExpertOrderActivity activity;

	ExpertOrderRefreshListener(ExpertOrderActivity expertorderactivity) {
		activity = expertorderactivity;
	}

	/**
	 * A refresh restarts at page 1 and clears the list before loading.
	 */
	public void a() {
		activity.pageIndex = 1;
		activity.orderList.clear();
		activity.isLoadingMore = true;
		activity.loadOrders(activity.pageIndex, activity.queryParams);
	}
}
