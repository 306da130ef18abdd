/*
 * Edit handler on the record detail screen that sets the activity's pending flag and opens a
 * prescription screen for a result. When initialized is set, the writing screen gets the record's
 * diagnoses, dosing fields, tongue and status. Otherwise the make screen gets the current items,
 * type code, propose text, take-time text and the recordId.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class PrescriptionEditClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    PrescriptionEditClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pending is set before either branch, so it is true whichever screen opens, and this
        // listener never clears it.
        activity.pending = true;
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
            // status is the one extra this branch adds to the field set sent by the plain
            // prescription click.
            intent.putExtra("status", activity.status);
            activity.startActivityForResult(intent, 0);

        } else {
            Intent intent = new Intent(activity, MakePrescriptionActivity.class);
            intent.putExtra("sendPrescription", activity.items);
            intent.putExtra("sendType", activity.typeCode);
            intent.putExtra("sendPropose", activity.proposeText);
            intent.putExtra("sendTaketime", activity.takeTimeText);

            intent.putExtra("recordId", activity.recordId);
            // Request code 0 is the same as in the other prescription click, so the result handler
            // sees one code for both screens.
            activity.startActivityForResult(intent, 0);
        }
    }
}
