/*
 * Click handler on the record detail screen that opens a prescription screen for a result. When
 * initialized is set it opens the writing screen with the record's diagnoses, dosing fields and
 * tongue. Otherwise it opens the make screen with only the recordId.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class PrescriptionClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    PrescriptionClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.initialized) {
            Intent intent = new Intent(activity, WritePrescriptionActivity.class);
            intent.putExtra("recordId", activity.recordId);
            intent.putExtra("diagCN", activity.diagnosisTcm);
            intent.putExtra("diagWE", activity.diagnosisWestern);
            intent.putExtra("type", activity.type);
            intent.putExtra("taketime", activity.takeTime);
            intent.putExtra("propose", activity.propose);
            intent.putExtra("takemethod", activity.takeMethod);
            intent.putExtra("takedate", activity.takeDate);
            intent.putExtra("takedose", activity.takeDose);
            intent.putExtra("takenum", activity.takeNum);
            intent.putExtra("taketotal", activity.takeTotal);
            intent.putExtra("tongue", activity.tongue);
            // Both branches use request code 0, so the code alone does not tell the result handler
            // which screen returned.
            activity.startActivityForResult(intent, 0);

        } else {
            Intent intent = new Intent(activity, MakePrescriptionActivity.class);
            intent.putExtra("recordId", activity.recordId);
            activity.startActivityForResult(intent, 0);
        }
    }
}
