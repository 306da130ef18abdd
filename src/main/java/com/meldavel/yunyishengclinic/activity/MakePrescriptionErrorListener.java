/*
 * Volley error listener for the prescription save request. Besides closing the dialog it shows no
 * message and does not retry the request.
 */
package com.meldavel.yunyishengclinic.activity;

/**
 * Closes the saving dialog on any error.
 */
class MakePrescriptionErrorListener implements com.android.volley.Response.ErrorListener {
    final MakePrescriptionActivity activity;

    MakePrescriptionErrorListener(MakePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgressDialog();
    }
}
