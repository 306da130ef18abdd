/*
 * Dialog button handler for the prescription screen. Only the negative button closes the activity;
 * the positive and neutral buttons leave it open.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class MakePrescriptionCancelListener implements DialogInterface.OnClickListener {
    final MakePrescriptionActivity activity;

    MakePrescriptionCancelListener(MakePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
    }
}
