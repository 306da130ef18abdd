package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class PrescriptionDataListener implements com.a.a.v {
    final WritePrescriptionActivity activity;
    
    PrescriptionDataListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(Object response) {
        handleDataResponse((JSONObject) response);
    }
    
    /**
     * 处理处方数据的响应
     * @param response 处方响应
     */
    public void handleDataResponse(JSONObject response) {
        // Unlike the load and submit listeners, this one does not close a progress dialog.
        WritePrescriptionActivity.applyItems(activity, response);
    }
}
