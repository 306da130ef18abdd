package com.meldavel.yunyishengclinic.activity;

import android.os.Message;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnOptionSelectedListener;

/**
 * Writes the picked text into the data field of the DrugEntry at this row, creating the entry if
 * none exists.
 */
class DataSelectListener implements OnOptionSelectedListener {
    final DataPopupClickListener owner;
    private final int position;

    DataSelectListener(DataPopupClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onTextSaved(String savedText) {
        DrugEntry drugEntry = owner.owner.activity.drugEntries.get(position);
        if (drugEntry == null) {
            drugEntry = new DrugEntry();
        }
        drugEntry.setDataValue(savedText);
        owner.owner.activity.drugEntries.put(position, drugEntry);
        // Message 2 is sent after the map is updated, so the handler sees the new value.
        Message msg = new Message();
        msg.what = 2;
        owner.owner.activity.handler.sendMessage(msg);
    }
}
