package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Passes the detail response to the activity.
 */
class MedicalRecordCallback implements com.a.a.v {
    final MedicalRecordDetailActivity activity;

    MedicalRecordCallback(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        handleRecordResponse((JSONObject) response);
    }

    public void handleRecordResponse(JSONObject response) {
        activity.handleDetailResponse(response);
    }
}
