/*
 * Parses the login response for the new login screen. On code "1" it saves the session through
 * saveLoginSession and then closes the login screen; it opens the new main screen first only when
 * the activity's justFinish flag is off. Other codes show the server's message as a toast. The
 * progress dialog is dismissed after the try block, so it closes on success, on failure and after
 * JSON errors alike.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class NewLoginCallback implements com.android.volley.Response.Listener {
    final NewLoginActivity activity;

    NewLoginCallback(NewLoginActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onResponse(Object response) {
        handleNewLoginResponse((JSONObject) response);
    }

    /**
     * userName comes from the caller rather than the response, and is saved with the session.
     */
    private final String userName;

    public void handleNewLoginResponse(JSONObject response) {
        try {
            String resCode = response.getString("code");
            if (resCode.equalsIgnoreCase("1")) {
                JSONObject result = response.getJSONObject("data");
                JSONObject doctor = result.getJSONObject("doctor");
                // Among the doctor fields, only token and its accessToken are required. The others
                // become null when absent or JSON null.
                String portrait = doctor.isNull("photoURL") ? null : doctor.getString("photoURL");
                // A null token field throws JSONException here, so no session is saved.
                JSONObject token = doctor.getJSONObject("token");
                String authToken = token.getString("accessToken");
                String realName = doctor.isNull("name") ? null : doctor.getString("name");
                String pos = doctor.isNull("POS") ? null : doctor.getString("POS");
                String doctorType = doctor.isNull("doctorType") ? null : doctor.optString("doctorType");

                activity.saveLoginSession(authToken, portrait, realName, doctorType, pos, this.userName);

                // With justFinish set, finishing only returns to whatever screen started this
                // login.
                if (!activity.justFinish) {
                    Intent intent = new Intent(activity, NewMainActivity.class);
                    this.activity.startActivity(intent);
                }
                activity.finish();
            } else {
                // A failure response without a message field throws and jumps to the catch,
                // showing nothing.
                String resMessage = response.getString("message");
                Toast.makeText(activity.getBaseContext(), resMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.dismissProgressDialog();
    }
}
