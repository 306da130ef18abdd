/*
 * Handles a failed registration request: a short connection toast appears only when no HTTP
 * response arrived, and the progress dialog closes in every case, including server errors that
 * show no message.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * 网络错误
 */
class RegistNetworkErrorListener implements com.android.volley.Response.ErrorListener {

    final RegistActivity activity;

    RegistNetworkErrorListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A toast is shown only when error.networkResponse is null.
        if (error.networkResponse == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        activity.dismissProgressDialog();
    }

}
