package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Hands a successful single-feedback response to showFeedbackItem.
 */
class FeedbackItemResponseListener implements v<JSONObject> {
    final Activity_Feedback_Item owner;

    FeedbackItemResponseListener(Activity_Feedback_Item owner) {
        this.owner = owner;
    }

    @Override
    public void a(JSONObject response) {
        owner.showFeedbackItem(response);
    }
}
