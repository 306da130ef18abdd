/*
 * Pull-to-refresh handler for the main list. It resets page to 1 and clears the list before asking
 * for that first page again.
 */
package com.meldavel.yunyishengclinic.activity;

class RefreshListener implements com.costum.android.widget.PullToRefreshListView.OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        this.activity.list.clear();
        // page is reset before this call reads it, so the request always asks for page 1.
        this.activity.loadConsultPage(this.activity.page);
    }
}
