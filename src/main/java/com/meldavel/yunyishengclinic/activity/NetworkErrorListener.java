package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * Shows a network message only when error.networkResponse is null; the dialog is always dismissed.
 */
class NetworkErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginActivity activity;

    NetworkErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse == null) {
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        activity.dismissProgressDialog();
    }
}
