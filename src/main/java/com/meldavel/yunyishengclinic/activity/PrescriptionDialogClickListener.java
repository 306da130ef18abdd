/*
 * Dialog button handler driven by a fixed action code: codes 0 and 1 save the prescription,
 * passing the code as the string "0" or "1", code 2 only refreshes the item list, and other codes
 * do nothing. Which button was pressed is ignored.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PrescriptionDialogClickListener implements DialogInterface.OnClickListener {

    final WritePrescriptionActivity activity;

    private final int action;

    PrescriptionDialogClickListener(WritePrescriptionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 0:
            activity.savePrescription("0");
            break;
        case 1:
            activity.savePrescription("1");
            break;
        case 2:
            activity.itemAdapter.notifyDataSetChanged();
            break;
        }
    }

}
