package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the patient's record list. The current recordId is passed as "newRecordId", the record
 * that a prescription copied from that list is written to.
 */
class MedicalRecordsClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordsClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Activity_Medical_Record.class);

        intent.putExtra("newRecordId", activity.recordId);
        intent.putExtra("patientId", activity.userId);
        intent.putExtra("needCopy", activity.needCopy);
        activity.startActivity(intent);
    }
}
