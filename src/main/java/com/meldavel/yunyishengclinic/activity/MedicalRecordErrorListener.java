package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

/**
 * On an AuthFailureError, returns to the login screen and closes this one. REORDER_TO_FRONT reuses an
 * existing login screen, and isJustFinish makes it just close after login.
 */
class MedicalRecordErrorListener implements com.android.volley.Response.ErrorListener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordErrorListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.AuthFailureError) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("isJustFinish", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
