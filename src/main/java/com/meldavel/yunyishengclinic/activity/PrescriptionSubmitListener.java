/*
 * Handles a successful prescription submission by closing the progress dialog, then casting the
 * response to a JSONObject and giving it to the activity's handleSaveResult.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class PrescriptionSubmitListener implements com.android.volley.Response.Listener {
    final WritePrescriptionActivity activity;
    
    PrescriptionSubmitListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Object response) {
        handleSubmitResponse((JSONObject) response);
    }
    
    /**
     * 处理提交处方访问的响应
     * @param response 提交处方访问响应
     */
    public void handleSubmitResponse(JSONObject response) {
        // Dismissing first leaves the dialog closed even if handleSaveResult throws.
        activity.dismissProgressDialog();
        activity.handleSaveResult(response);
    }
}
