/*
 * Copies every edit of one row's weight field into the activity's drugItems under that row's
 * position, creating a DrugEntry when the row has none yet. The text is stored as typed, with no
 * parsing or range check.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldavel.yunyishengclinic.model.DrugEntry;

class PrescriptionWeightWatcher implements TextWatcher {

    final PrescriptionItemAdapter adapter;

    private final int position;

    PrescriptionWeightWatcher(PrescriptionItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        DrugEntry entry = (DrugEntry) adapter.activity.drugItems.get(position);
        if (entry == null) {
            entry = new DrugEntry();
        }
        // A cleared field stores an empty string, not null.
        entry.setWeight(s.toString());
        adapter.activity.drugItems.put(position, entry);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
