package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.a_2;

/**
 * On the list's a_2 callback, loads the feedback page for the current recordId.
 */
class FeedbackHisRefreshListener implements a_2 {
    final Activity_FeedbackHis owner;

    FeedbackHisRefreshListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.loadFeedbackPage(owner.recordId);
    }
}
