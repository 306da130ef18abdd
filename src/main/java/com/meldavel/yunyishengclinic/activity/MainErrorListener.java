package com.meldavel.yunyishengclinic.activity;

/**
 * An AuthFailureError logs the user out; in every case the list's onLoadMoreComplete() is called.
 */
class MainErrorListener implements com.android.volley.Response.ErrorListener {
    final MainActivity activity;

    MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.AuthFailureError) {
            activity.logoutClick(null);
        }
        activity.listView.onLoadMoreComplete();
    }
}
