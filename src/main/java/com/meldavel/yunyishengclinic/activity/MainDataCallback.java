/*
 * Volley success listener that casts the main list response to a JSONObject. It passes the object
 * to the activity's parseConsultList, which does all the parsing.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class MainDataCallback implements com.android.volley.Response.Listener {
    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleMainDataResponse((JSONObject) response);
    }

    public void handleMainDataResponse(JSONObject response) {
        this.activity.parseConsultList(response);
    }
}
