/*
 * Caches the description and time views of one feedback row for reuse by FeedbackHisAdapter.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

final class FeedbackHisViewHolder {
    final FeedbackHisAdapter owner;

    TextView describeView;
    TextView timeView;

    FeedbackHisViewHolder(FeedbackHisAdapter owner) {
        this.owner = owner;
    }
}
