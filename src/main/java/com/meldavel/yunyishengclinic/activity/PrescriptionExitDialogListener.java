/*
 * Exit confirmation handler: only the negative button finishes the prescription activity; any
 * other button leaves the activity open.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PrescriptionExitDialogListener implements DialogInterface.OnClickListener {

    final WritePrescriptionActivity activity;

    PrescriptionExitDialogListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
    }

}
