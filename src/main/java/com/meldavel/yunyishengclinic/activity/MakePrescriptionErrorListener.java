package com.meldavel.yunyishengclinic.activity;

/**
 * The dialog is dismissed only when error.networkResponse is null; otherwise it stays up.
 */
class MakePrescriptionErrorListener implements com.android.volley.Response.ErrorListener {
    final MakePrescriptionActivity activity;

    MakePrescriptionErrorListener(MakePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse == null) {
            activity.dismissProgressDialog();
        }
    }
}
