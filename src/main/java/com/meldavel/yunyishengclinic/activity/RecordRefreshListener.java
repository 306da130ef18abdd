package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.LoadMoreListView;

/**
 * Load-more loads the page at the current pageIndex with the saved token.
 */
class RecordRefreshListener implements LoadMoreListView.OnLoadMoreListener {
	final Activity_HC_Record recordActivity;
	
	RecordRefreshListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void onLoadMore() {
		recordActivity.loadPage(recordActivity.pageIndex, recordActivity.getSavedToken());
	}
}
