/*
 * When the order list asks for more rows, sets the loading-more flag and requests the page at the
 * current pageIndex with the same query parameters. The index is not advanced here.
 */
package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.PullAndLoadListView;

class ExpertOrderLoadMoreListener implements PullAndLoadListView.OnLoadMoreListener {
		final ExpertOrderActivity activity;

		public void onLoadMore() {
			activity.isLoadingMore = true;
			activity.loadOrders(activity.pageIndex, activity.queryParams);
		}

		ExpertOrderLoadMoreListener(ExpertOrderActivity expertorderactivity) {
			activity = expertorderactivity;
		}

	}
