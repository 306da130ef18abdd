/*
 * Handles a failed prescription submission: it prints the error, closes the progress dialog, and
 * only on an authentication failure replaces the task with the login screen. Other errors show no
 * message.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

class PrescriptionSubmitErrorListener implements com.android.volley.Response.ErrorListener {
    final WritePrescriptionActivity activity;
    
    PrescriptionSubmitErrorListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // On Android, standard output is routed to logcat.
        System.out.println("处方提交error:" + error);
        activity.dismissProgressDialog();

        // An AuthFailureError restarts at login in a fresh task.
        if (error instanceof com.android.volley.AuthFailureError) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isJustFinish", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
