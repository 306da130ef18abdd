/*
 * Hands each successful Volley JSON response for the feedback history to the owner's
 * showFeedbackPage; this listener does no work of its own.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedbackHisResponseListener implements Response.Listener<JSONObject> {
    final Activity_FeedbackHis owner;

    FeedbackHisResponseListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.showFeedbackPage(response);
    }
}
