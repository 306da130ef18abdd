/*
 * Completes login after registration: a response whose code is "1" supplies data.token, which is
 * saved before MainActivity starts and this screen finishes; any other code shows the server's
 * message in a toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录成功响应
 */
class RegistLoginResponseListener implements com.android.volley.Response.Listener {

    final RegistActivity activity;

    RegistLoginResponseListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((JSONObject) response);
    }

    /**
     * 处理用户登录结果
     * 
     * @param response
     *            登录响应
     */
    public void handleLoginResponse(JSONObject response) {
        try {
            // A missing code, data object or token throws JSONException, which is only printed, so
            // neither navigation nor a toast happens.
            if (response.getString("code").equalsIgnoreCase("1")) {
                JSONObject object = response.getJSONObject("data");
                String token = object.getString("token");
                activity.saveToken(token);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.getBaseContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This still runs after finish(), because finish only schedules the activity to close.
        activity.dismissProgressDialog();
    }
}
