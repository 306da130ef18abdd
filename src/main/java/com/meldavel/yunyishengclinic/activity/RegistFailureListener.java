package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

class RegistFailureListener implements com.a.a.u {

    final RegistActivity activity;

    RegistFailureListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        // A toast appears only when error.a is null; any other error only closes the dialog.
        if (error.a == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Dismissed on every error path.
        activity.dismissProgressDialog();
    }

}
