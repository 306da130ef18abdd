/*
 * Volley success listener for the prescription request; it casts the untyped response to
 * JSONObject and passes it to parsePrescriptionData.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Passes the prescription response to the activity.
 */
class MedicalRecordPrescriptionCallback implements com.android.volley.Response.Listener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordPrescriptionCallback(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // A response of any other type fails this cast with ClassCastException.
        handlePrescriptionResponse((JSONObject) response);
    }

    public void handlePrescriptionResponse(JSONObject response) {
        activity.parsePrescriptionData(response);
    }
}
