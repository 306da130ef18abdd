/*
 * Handles a successful request to view a saved prescription: it closes the progress dialog, then
 * casts the response to a JSONObject and passes it to the activity's applyRecord.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class PrescriptionLoadListener implements com.android.volley.Response.Listener {
    final WritePrescriptionActivity activity;
    
    PrescriptionLoadListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Object response) {
        handleLoadResponse((JSONObject) response);
    }
    
    /**
     * 处理查看处方的响应
     * @param response 处方响应
     */
    public void handleLoadResponse(JSONObject response) {
        activity.dismissProgressDialog();
        activity.applyRecord(response);
    }
}
