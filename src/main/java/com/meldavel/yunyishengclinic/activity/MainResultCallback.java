/*
 * Volley success listener for the main activity's version check. The data object reaches
 * handleVersionResponse only when ResponseChecker reports success and data is present and not JSON
 * null.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

class MainResultCallback implements com.android.volley.Response.Listener {
    final MainActivity activity;

    MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleMainResultResponse((JSONObject) response);
    }

    public void handleMainResultResponse(JSONObject response) {
        // Any exception, including one thrown inside handleVersionResponse, is caught and only
        // printed, so a bad response changes nothing on screen.
        try {
            if (ResponseChecker.isSuccess(response)) {
                if (!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    activity.handleVersionResponse(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
