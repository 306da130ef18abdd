/*
 * Click handler on the record detail screen that opens the doctors dialog screen for the record
 * being shown. The activity's recordId is passed as the recordId extra.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class DoctorsDialogClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    DoctorsDialogClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Activity_DoctorsDialog.class);
        intent.putExtra("recordId", activity.recordId);
        activity.startActivity(intent);
    }
}
