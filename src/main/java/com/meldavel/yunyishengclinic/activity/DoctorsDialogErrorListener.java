package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

/**
 * On an AuthFailureError, clears the task and starts a fresh login. The list's
 * onLoadMoreComplete() is still called afterward.
 */
class DoctorsDialogErrorListener implements com.android.volley.Response.ErrorListener {
    final Activity_DoctorsDialog activity;

    DoctorsDialogErrorListener(Activity_DoctorsDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.AuthFailureError) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        activity.listView.onLoadMoreComplete();
    }
}
