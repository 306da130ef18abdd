/*
 * Passes a Volley success response on to the doctors dialog activity: onResponse casts the raw
 * object to a JSONObject and hands it unchanged to showMessages, with no check of its content.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class DoctorsDialogResponseListener implements com.android.volley.Response.Listener {
    final Activity_DoctorsDialog activity;
    
    DoctorsDialogResponseListener(Activity_DoctorsDialog activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Object response) {
        handleDoctorsResponse((JSONObject) response);
    }
    
    /**
     * 处理医生列表访问的响应
     * @param response 医生列表访问响应
     */
    public void handleDoctorsResponse(JSONObject response) {
        activity.showMessages(response);
    }
}
