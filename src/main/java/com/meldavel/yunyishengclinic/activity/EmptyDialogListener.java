/*
 * Dialog button handler that does nothing. A button it is attached to only closes the dialog, the
 * default for alert dialog buttons.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final MedicalRecordDetailActivity activity;

    EmptyDialogListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
