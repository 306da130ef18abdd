/*
 * Handles a failed prescription request: it closes the progress dialog, then either logs the user
 * out and returns to login on an authentication failure, or shows a long toast when no HTTP
 * response arrived.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

class PrescriptionErrorListener implements com.android.volley.Response.ErrorListener {
    final WritePrescriptionActivity activity;
    
    PrescriptionErrorListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgressDialog();
        // An AuthFailureError clears the stored login and sends the user back to log in.
        if (error instanceof com.android.volley.AuthFailureError) {
            activity.clearLoginInfo(); // 清除当前用户登录信息
            Intent intent = new Intent(activity, NewLoginActivity.class);
            // REORDER_TO_FRONT brings a running login activity forward rather than emptying the
            // task, unlike the clear-task flags in the auth and submit error listeners.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("isJustFinish", true);
            activity.startActivity(intent);
            activity.finish();
        } else if (error.networkResponse == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络无连接或服务器异常，请稍后重试",
                    Toast.LENGTH_LONG).show();
        }
    }

}
