package com.meldavel.yunyishengclinic.activity;

import android.os.Message;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnOptionSelectedListener;

/**
 * Writes the picked text into the list field of the DrugEntry at this row, creating the entry if
 * missing.
 */
class ListSelectListener implements OnOptionSelectedListener {
    final ListPopupClickListener owner;
    private final int position;

    ListSelectListener(ListPopupClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onTextSaved(String savedText) {
        DrugEntry drugEntry = owner.owner.activity.drugEntries.get(position);
        if (drugEntry == null) {
            drugEntry = new DrugEntry();
        }

        drugEntry.setListValue(savedText);
        owner.owner.activity.drugEntries.put(position, drugEntry);
        // Message 2 is sent only after the put, so the handler reads the stored value.
        Message msg = new Message();
        msg.what = 2;
        owner.owner.activity.handler.sendMessage(msg);
    }
}
