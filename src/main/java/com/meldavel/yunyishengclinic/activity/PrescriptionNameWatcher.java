/*
 * Watches one row's drug name field. Each change restores the normal text colour and clears the
 * type hints, then the new name is stored in the activity's drugItems under the row position, with
 * an entry created if none exists.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meldavel.yunyishengclinic.model.DrugEntry;

class PrescriptionNameWatcher implements TextWatcher {

    final PrescriptionItemAdapter adapter;

    private final EditText editText;

    private final int color;

    private final int position;

    PrescriptionNameWatcher(PrescriptionItemAdapter adapter, EditText editText, int color,
            int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.color = color;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 恢复文字颜色并清除类型提示
        editText.setTextColor(color);
        // clear() drops the type codes of every row, not only this one, so all warning colours are
        // gone at the next redraw.
        adapter.activity.msgTypes.clear();
    }

    @Override
    public void afterTextChanged(Editable s) {
        DrugEntry entry = (DrugEntry) adapter.activity.drugItems.get(position);
        // A new entry gets only its name here; unit and decoction are not set by this watcher.
        if (entry == null) {
            entry = new DrugEntry();
        }
        entry.setName(s.toString());
        adapter.activity.drugItems.put(position, entry);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
