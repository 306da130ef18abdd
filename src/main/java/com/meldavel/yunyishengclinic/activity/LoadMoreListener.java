/*
 * Load-more handler for the main list that requests the page stored in the activity's page field.
 * This listener never changes page itself.
 */
package com.meldavel.yunyishengclinic.activity;

class LoadMoreListener implements com.costum.android.widget.PullAndLoadListView.OnLoadMoreListener {
    final MainActivity activity;

    LoadMoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadConsultPage(this.activity.page);
    }
}
