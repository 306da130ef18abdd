/*
 * Volley success listener for the doctors dialog screen. It casts the response to a JSONObject and
 * hands it unchanged to the activity's showMessages, which does all the handling.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class DoctorsDialogMessagesListener implements com.android.volley.Response.Listener {
    final Activity_DoctorsDialog activity;

    DoctorsDialogMessagesListener(Activity_DoctorsDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleDoctorsResponse((JSONObject) response);
    }

    public void handleDoctorsResponse(JSONObject response) {
        activity.showMessages(response);
    }
}
