/*
 * Handles a failed prescription request by closing the progress dialog and, only for an
 * authentication failure, sending the user to the login screen.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

class PrescriptionAuthErrorListener implements com.android.volley.Response.ErrorListener {
    final WritePrescriptionActivity activity;
    
    PrescriptionAuthErrorListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgressDialog();
        // The clear-task and new-task flags start login in an emptied task, so back does not
        // return to the prescription screen; isJustFinish is passed to login as an extra.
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
