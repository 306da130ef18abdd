package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.LoadMoreListView;

/**
 * On the list's onLoadMore callback, loads the feedback page for the current recordId.
 */
class FeedbackHisRefreshListener implements LoadMoreListView.OnLoadMoreListener {
    final Activity_FeedbackHis owner;

    FeedbackHisRefreshListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadFeedbackPage(owner.recordId);
    }
}
