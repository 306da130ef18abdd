/*
 * Dialog button handler that opens the prescription writing screen in copy mode. The activity's
 * newRecordId becomes the recordId extra and its recordId is sent as oldRecordId. It runs for
 * whichever button it is attached to, because which is never checked.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CopyPrescriptionListener implements DialogInterface.OnClickListener {
    final MedicalRecordDetailActivity activity;

    CopyPrescriptionListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, WritePrescriptionActivity.class);
        intent.putExtra("recordId", activity.newRecordId);
        intent.putExtra("oldRecordId", activity.recordId);
        intent.putExtra("isCopy", true);
        activity.startActivity(intent);
    }
}
