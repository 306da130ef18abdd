/*
 * Handles a click on one row's usage button. It reads the anchor row's screen position, fills the
 * activity's single picker with decoctionMethods and binds a PrescriptionUsageSelectListener for
 * the row position. The picker state (isEditingItem, anchorHeight, pickerView) lives in activity
 * fields that the unit picker also uses, so the two listeners take turns on the same picker.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

/**
 * Opens the shared option picker filled with the usages for one row's button. It reuses the
 * activity's single picker, so any popup already open is dismissed first.
 */
class PrescriptionUsagePickerClickListener implements View.OnClickListener {
    final PrescriptionItemAdapter owner;
    private final int position;
    private final View anchorView;
    private final Button button;

    PrescriptionUsagePickerClickListener(PrescriptionItemAdapter owner, View anchorView, Button button, int position) {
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
        // anchorHeight is stored on the activity rather than in a local, and is then added to the
        // row's top to get its bottom edge.
        owner.activity.anchorHeight = anchorView.getHeight();
        int anchorY = location[1];
        // Clearing edit mode before reopening keeps a single picker session active, even when the
        // previous one belonged to another row or to the unit picker.
        if (owner.activity.isEditingItem) {
            owner.activity.closePicker();
            owner.activity.isEditingItem = false;
        }
        owner.activity.submitButton.setVisibility(View.GONE);
        owner.activity.pickerView.setData(owner.activity.decoctionMethods);
        owner.activity.pickerView.setVisibility(View.VISIBLE);
        owner.activity.isEditingItem = true;
        int bottomY = anchorY + owner.activity.anchorHeight;
        // For example, with screenHeight 1280, minHeight 500 and an anchor bottom at 900, the
        // limit is 780, so message 1 carries arg1 = 120.
        if (bottomY > owner.activity.screenHeight -owner. activity.minHeight) {
            int itemMove = bottomY - (owner.activity.screenHeight - owner.activity.minHeight);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = itemMove;
            owner.activity.pickerHandler.sendMessage(msg);
        }
        // The first usage equal to the button text is preselected. With no match, the picker's
        // earlier selection stays.
        String entryValue = button.getText().toString();
        for (int i = 0; i < owner.activity.decoctionMethods.size(); i++) {
            if (entryValue.equals(owner.activity.decoctionMethods.get(i))) {
                owner.activity.pickerView.setSelected(i);
                break;
            }
        }
        owner.activity.pickerView.setOnItemClickListener(new PrescriptionUsageSelectListener(this, position));
    }
}
