/*
 * Runs UI actions for the prescription screen on this handler's looper, chosen by the message's
 * what code: 0 hides the picker view, 1 scrolls the list and 2 closes the picker.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PrescriptionHandler extends Handler {

    final WritePrescriptionActivity activity;
    
    PrescriptionHandler(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 0, 1 and 2 are ignored.
        switch (msg.what) {
        case 0:
            activity.pickerView.setVisibility(View.GONE);
            break;
        case 1:
            // arg1 carries the distance in pixels to scroll the list by.
            activity.scrollListBy(msg.arg1);
            break;
        case 2:
            activity.closePicker();
            break;
        }
    }

}
