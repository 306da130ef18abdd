package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * 用户登录错误响应
 */
class NewLoginErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * Held so the callback can show a toast on this activity and close its progress dialog.
     */
    final NewLoginActivity activity;

    NewLoginErrorListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A toast appears only when error.networkResponse is null; any other error closes the dialog
        // without a message.
        if (error.networkResponse == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Runs on every error path so the progress dialog never stays open after a failed login.
        activity.dismissProgressDialog();
    }

}
