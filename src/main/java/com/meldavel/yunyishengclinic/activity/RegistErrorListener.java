package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * 注册提交错误
 */
class RegistErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * Registration screen whose dialog this listener closes.
     */
    final RegistActivity activity;

    RegistErrorListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Toast only when error.networkResponse is null; other errors just close the dialog.
        if (error.networkResponse == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Reached on every error so the progress dialog is always dismissed.
        activity.dismissProgressDialog();
    }

}
