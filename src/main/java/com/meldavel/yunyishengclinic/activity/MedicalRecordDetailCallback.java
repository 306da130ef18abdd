/*
 * Volley success listener for the record detail request. It casts the response to a JSONObject and
 * passes it to the activity's renderRecord for display.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class MedicalRecordDetailCallback implements com.android.volley.Response.Listener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordDetailCallback(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRecordDetailResponse((JSONObject) response);
    }

    public void handleRecordDetailResponse(JSONObject response) {
        activity.renderRecord(response);
    }
}
