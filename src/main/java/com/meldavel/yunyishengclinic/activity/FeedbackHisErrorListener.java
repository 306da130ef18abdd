package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meldavel.yunyishengclinic.service.AppConfig;

/**
 * On an AuthFailureError it clears the token and restarts at LoginActivity in a cleared task.
 */
class FeedbackHisErrorListener implements Response.ErrorListener {
    final Activity_FeedbackHis owner;

    FeedbackHisErrorListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof AuthFailureError) {
            AppConfig.setToken("");
            Intent intent = new Intent(owner, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.startActivity(intent);
            owner.finish();
        }
        // Runs for every error, even after a redirect, so onLoadMoreComplete() is always called.
        owner.listView.onLoadMoreComplete();
    }
}
