/*
 * Volley error listener for the main activity that ignores every error. A failed request leaves
 * the screen unchanged.
 */
package com.meldavel.yunyishengclinic.activity;

class EmptyErrorListener implements com.android.volley.Response.ErrorListener {
    final MainActivity activity;

    EmptyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
