/*
 * Click handler on the record detail screen that opens the tongues screen for the patient. It
 * passes the activity's userId under the extra key userID, spelled with a capital D.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class TonguesClickListener implements View.OnClickListener {
    final MedicalRecordDetailActivity activity;

    TonguesClickListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Activity_Tongues.class);
        intent.putExtra("userID", activity.userId);
        activity.startActivity(intent);
    }
}
