/*
 * Handler for the record detail screen that acts on messages whose data bundle carries an int type
 * and a JSON string under pre.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MedicalRecordHandler extends Handler {
    final MedicalRecordDetailActivity activity;

    MedicalRecordHandler(MedicalRecordDetailActivity activity) {
        // With no looper argument, the handler binds to the looper of the thread that builds it,
        // so it must be created on a thread that has one, such as the main thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        // pre is read for every message but used only for type 10001.
        String prescriptionJson = msg.getData().getString("pre");

        switch (type) {
            case 10001:
                Toast.makeText(activity, "修改增加处方", Toast.LENGTH_SHORT).show();
                // Buttons change to status 3 before parsing, so they change even when the JSON
                // fails to parse.
                activity.updateButtonsForStatus(3);
                try {
                    JSONObject jsonObject = new JSONObject(prescriptionJson);
                    activity.parsePrescriptionData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
                Toast.makeText(activity, "补充资料", Toast.LENGTH_SHORT).show();
                break;
            // A message with no type reads as 0 and lands here, doing nothing.
            default:
                break;
        }
    }
}
