/*
 * Hands each successful Volley JSON response for one feedback item to the owner's showFeedbackItem
 * and does nothing else.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedbackItemResponseListener implements Response.Listener<JSONObject> {
    final Activity_Feedback_Item owner;

    FeedbackItemResponseListener(Activity_Feedback_Item owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.showFeedbackItem(response);
    }
}
