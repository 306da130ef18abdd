package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Hands a successful feedback-history response to showFeedbackPage.
 */
class FeedbackHisResponseListener implements v<JSONObject> {
    final Activity_FeedbackHis owner;

    FeedbackHisResponseListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void a(JSONObject response) {
        owner.showFeedbackPage(response);
    }
}
