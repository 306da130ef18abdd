package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Passes the detail response to the activity.
 */
class MedicalRecordCallback implements com.android.volley.Response.Listener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordCallback(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRecordResponse((JSONObject) response);
    }

    public void handleRecordResponse(JSONObject response) {
        activity.parsePrescriptionData(response);
    }
}
