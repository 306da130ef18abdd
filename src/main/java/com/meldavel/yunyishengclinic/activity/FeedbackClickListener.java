/*
 * Click handler on the record detail screen that opens the feedback history screen for the record
 * being shown. The activity's recordId is passed as the recordId extra.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    FeedbackClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Activity_FeedbackHis.class);
        intent.putExtra("recordId", activity.recordId);
        activity.startActivity(intent);
    }
}
