package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Passes the record detail response on to be rendered.
 */
class MedicalRecordDetailCallback implements com.a.a.v {
    final MedicalRecordDetailActivity activity;

    MedicalRecordDetailCallback(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        handleRecordDetailResponse((JSONObject) response);
    }

    public void handleRecordDetailResponse(JSONObject response) {
        activity.renderRecord(response);
    }
}
