package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Passes the consult list response to MainActivity for parsing.
 */
class MainDataCallback implements com.a.a.v {
    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        handleMainDataResponse((JSONObject) response);
    }

    public void handleMainDataResponse(JSONObject response) {
        this.activity.parseConsultList(response);
    }
}
