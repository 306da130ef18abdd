package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.a_2;

/**
 * Pull-to-refresh reloads the page at the current pageIndex with the current query parameters.
 */
class RecordRefreshListener implements a_2 {
	final Activity_HC_Record recordActivity;
	
	RecordRefreshListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void a() {
		recordActivity.loadPage(recordActivity.pageIndex, recordActivity.getQueryParam());
	}
}
