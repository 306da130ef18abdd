/*
 * Volley success listener for saving a prescription. It casts the response to a JSONObject and
 * passes it to the activity's handleSaveResponse without looking at it.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class MakePrescriptionCallback implements com.android.volley.Response.Listener {
    final MakePrescriptionActivity activity;

    MakePrescriptionCallback(MakePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleMakePrescriptionResponse((JSONObject) response);
    }

    public void handleMakePrescriptionResponse(JSONObject response) {
        activity.handleSaveResponse(response);
    }
}
