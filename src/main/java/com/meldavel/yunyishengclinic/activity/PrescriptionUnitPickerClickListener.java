/*
 * Puts the prescription activity's one picker into edit mode for a row's unit button. It hides the
 * keyboard, closes a picker already in edit mode, hides the submit button and measures the anchor
 * row on screen. If the row's bottom would fall under the picker, it sends pickerHandler message 1
 * with the overlap in pixels. It then preselects the button's current text and registers a
 * PrescriptionUnitSelectListener for this row.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

/**
 * Same flow as the usage picker, but it binds the unit list and stores the result through
 * PrescriptionUnitSelectListener.
 */
class PrescriptionUnitPickerClickListener implements View.OnClickListener {
    final PrescriptionItemAdapter owner;
    private final int position;
    private final View anchorView;
    private final Button button;

    PrescriptionUnitPickerClickListener(PrescriptionItemAdapter owner, View anchorView, Button button, int position) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.activity.hideKeyboard();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        owner.activity.anchorHeight = anchorView.getHeight();
        int anchorY = location[1];
        if (owner.activity.isEditingItem) {
            owner.activity.closePicker();
            owner.activity.isEditingItem = false;
        }
        owner.activity.submitButton.setVisibility(View.GONE);
        owner.activity.pickerView.setData(owner.activity.unitList);
        owner.activity.pickerView.setVisibility(View.VISIBLE);
        owner.activity.isEditingItem = true;
        int bottomY = anchorY + owner.activity.anchorHeight;
        // For example, with screenHeight 1920, minHeight 600 and an anchor bottom at 1500, the
        // limit is 1320, so message 1 carries arg1 = 180. A bottom at or above 1320 sends nothing.
        if (bottomY > owner.activity.screenHeight - owner.activity.minHeight) {
            int itemMove = bottomY - (owner.activity.screenHeight - owner.activity.minHeight);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = itemMove;
            owner.activity.pickerHandler.sendMessage(msg);
        }
        // The first unit equal to the button text is selected. With no match, the picker keeps
        // whatever selection it already had.
        String entryValue = button.getText().toString();
        for (int i = 0; i < owner.activity.unitList.size(); i++) {
            if (entryValue.equals(owner.activity.unitList.get(i))) {
                owner.activity.pickerView.setSelected(i);
                break;
            }
        }
        // The picker's listener is replaced on each click, so a confirm applies only to the row
        // opened last.
        owner.activity.pickerView.setOnItemClickListener(new PrescriptionUnitSelectListener(this, position));
    }
}
