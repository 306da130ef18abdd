package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

/**
 * The current recordId is passed as "newRecordId" for the editor to use.
 */
class EditRecordClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    EditRecordClickListener(MedicalRecordDetailActivity activity) {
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
