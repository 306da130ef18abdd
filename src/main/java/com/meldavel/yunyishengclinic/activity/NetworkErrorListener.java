package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * Shows a network message only when error.a is null; the dialog is dismissed in every case.
 */
class NetworkErrorListener implements com.a.a.u {
    final LoginActivity activity;

    NetworkErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        if (error.a == null) {
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        activity.dismissProgressDialog();
    }
}
