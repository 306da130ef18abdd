package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.b;

class ExpertOrderLoadMoreListener implements b {
		final ExpertOrderActivity activity;

		/**
		 * Loads the current pageIndex with the current filters. Page advancing is left to the
		 * response handling.
		 */
		public void a() {
			activity.isRefreshing = true;
			activity.loadOrders(activity.pageIndex, activity.queryParams);
		}

		ExpertOrderLoadMoreListener(ExpertOrderActivity expertorderactivity) {
			activity = expertorderactivity;
		}

	}
