/*
 * Dialog button handler whose action code picks what to redraw: code 1 refreshes the list, scrolls
 * to the stored row and focuses that row's field 1, code 2 only refreshes the list, and other
 * codes do nothing.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PrescriptionDialogCancelListener implements DialogInterface.OnClickListener {

    final WritePrescriptionActivity activity;

    private final int action;

    /**
     * Row index, read only by action 1.
     */
    private final int position;

    PrescriptionDialogCancelListener(WritePrescriptionActivity activity, int action, int position) {
        this.activity = activity;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 1:
            activity.itemAdapter.notifyDataSetChanged();
            activity.prescriptionList.setSelection(position);
            activity.focusItemField(position, 1);
            break;
        case 2:
            activity.itemAdapter.notifyDataSetChanged();
            break;
        }
    }

}
