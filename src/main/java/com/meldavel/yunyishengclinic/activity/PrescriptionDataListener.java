/*
 * Passes a successful prescription data response to the prescription activity, closing the
 * progress dialog before giving the JSON to applyPreviousRecord.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class PrescriptionDataListener implements com.android.volley.Response.Listener {
    final WritePrescriptionActivity activity;
    
    PrescriptionDataListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Object response) {
        handleDataResponse((JSONObject) response);
    }
    
    /**
     * 处理处方数据的响应
     * @param response 处方响应
     */
    public void handleDataResponse(JSONObject response) {
        // Dismissing first leaves the dialog closed even if applying the record throws.
        activity.dismissProgressDialog();
        activity.applyPreviousRecord(response);
    }
}
