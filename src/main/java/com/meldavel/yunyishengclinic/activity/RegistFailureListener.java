package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

class RegistFailureListener implements com.android.volley.Response.ErrorListener {

    final RegistActivity activity;

    RegistFailureListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Toast only when error.networkResponse is null; other errors only close the dialog.
        if (error.networkResponse == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Dismissed on every error path.
        activity.dismissProgressDialog();
    }

}
