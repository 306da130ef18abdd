/*
 * Runs when the shared picker confirms a unit for the row that registered it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Message;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnPickerConfirmListener;

/**
 * Writes the picked text into the unit field of the DrugEntry at this row, creating the entry if
 * missing.
 */
class PrescriptionUnitSelectListener implements OnPickerConfirmListener {
    final PrescriptionUnitPickerClickListener owner;
    private final int position;

    PrescriptionUnitSelectListener(PrescriptionUnitPickerClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onInputConfirmed(String savedText) {
        DrugEntry drugEntry = (DrugEntry) owner.owner.activity.drugItems.get(position);
        if (drugEntry == null) {
            drugEntry = new DrugEntry();
        }

        drugEntry.setUnit(savedText);
        // The put is needed when the entry was just created. For an existing entry it stores the
        // same object again.
        owner.owner.activity.drugItems.put(position, drugEntry);
        // Message 2 is sent only after drugItems is updated, so the handler sees the new unit.
        Message msg = new Message();
        msg.what = 2;
        owner.owner.activity.pickerHandler.sendMessage(msg);
    }
}
