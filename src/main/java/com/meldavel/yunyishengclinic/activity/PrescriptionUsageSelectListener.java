/*
 * Runs when the shared picker confirms a usage for the row that opened it. It saves the text as
 * that entry's decoction and then notifies pickerHandler.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Message;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnPickerConfirmListener;

/**
 * Writes the picked text into the usage field of the DrugEntry at this row, creating the entry if
 * none exists.
 */
class PrescriptionUsageSelectListener implements OnPickerConfirmListener {
    final PrescriptionUsagePickerClickListener owner;
    private final int position;

    PrescriptionUsageSelectListener(PrescriptionUsagePickerClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onInputConfirmed(String savedText) {
        // drugItems is keyed by row position, and a null here means the row has no entry yet.
        DrugEntry drugEntry = (DrugEntry) owner.owner.activity.drugItems.get(position);
        if (drugEntry == null) {
            drugEntry = new DrugEntry();
        }
        drugEntry.setDecoction(savedText);
        owner.owner.activity.drugItems.put(position, drugEntry);
        // Message 2 is sent only after put, so the handler runs with the updated entry already
        // stored.
        Message msg = new Message();
        msg.what = 2;
        owner.owner.activity.pickerHandler.sendMessage(msg);
    }
}
