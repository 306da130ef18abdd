/*
 * Volley error listener for the record detail screen that ignores every error, auth failures
 * included. A failed request changes nothing on screen.
 */
package com.meldavel.yunyishengclinic.activity;

class MedicalRecordNoopErrorListener implements com.android.volley.Response.ErrorListener {
    final MedicalRecordDetailActivity activity;

    MedicalRecordNoopErrorListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
