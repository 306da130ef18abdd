/*
 * Parses the login response for the older login screen. On success it saves the session through
 * saveLoginInfo, opens the main screen and closes itself; on any other code it shows the server's
 * message as a toast. The progress dialog is dismissed after the try block, so it closes on
 * success, on failure and after a JSON error alike.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success handler for the doctor login request; keeps the user name it was given so it can be saved
 * with the session.
 */
class DoctorLoginCallback implements com.android.volley.Response.Listener {
    final LoginActivity activity;

    DoctorLoginCallback(LoginActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((JSONObject) response);
    }

    private final String userName;

    public void handleLoginResponse(JSONObject response) {
        try {
            String resCode = response.getString("code");
            // Success is code "1". A response with no code field throws here and goes straight to
            // the catch.
            if (resCode.equalsIgnoreCase("1")) {
                JSONObject result = response.getJSONObject("data");
                JSONObject doctor = result.getJSONObject("doctor");
                // photoURL, name, POS and doctorType each become null when the field is absent or
                // JSON null, so saveLoginInfo can receive null for any of them. token and
                // accessToken have no such guard.
                String portrait = doctor.isNull("photoURL") ? null : doctor.getString("photoURL");
                // A null token field throws JSONException here, so no session is saved.
                JSONObject token = doctor.getJSONObject("token");
                String authToken = token.getString("accessToken");
                String realName = doctor.isNull("name") ? null : doctor.getString("name");
                String pos = doctor.isNull("POS") ? null : doctor.getString("POS");
                String doctorType = doctor.isNull("doctorType") ? null : doctor.optString("doctorType");

                activity.saveLoginInfo(authToken, portrait, realName, doctorType, pos, this.userName);

                Intent intent = new Intent(activity, MainActivity.class);
                this.activity.startActivity(intent);
                // Finishing removes the login screen, so back from the main screen does not return
                // to it.
                activity.finish();
            } else {
                // A failure response without a message field throws here, and no toast is shown.
                String resMessage = response.getString("message");
                Toast.makeText(activity.getBaseContext(), resMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.dismissProgressDialog();
    }
}
