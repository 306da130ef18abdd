package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

/**
 * 网络错误
 */
class RegistNetworkErrorListener implements com.a.a.u {

    final RegistActivity activity;

    RegistNetworkErrorListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        // A toast is shown only when error.a is null.
        if (error.a == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Closes the dialog on every error path.
        activity.dismissProgressDialog();
    }

}
