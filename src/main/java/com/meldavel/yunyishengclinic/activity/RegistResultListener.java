package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

/**
 * 用户注册
 */
class RegistResultListener implements com.android.volley.Response.Listener {

    final RegistActivity activity;

    /**
     * Phone and app id are kept from the request so the next step can reuse them.
     */
    private final String phone;

    private final String appId;

    RegistResultListener(RegistActivity activity, String phone, String appId) {
        this.activity = activity;
        this.phone = phone;
        this.appId = appId;
    }

    @Override
    public void onResponse(Object response) {
        handleRegisterResponse((JSONObject) response);
    }

    /**
     * 处理用户注册结果
     * 
     * @param response
     *            用户注册响应
     */
    public void handleRegisterResponse(JSONObject response) {
        try {
            // On success the "data" time stamp signs the SMS code request for the saved phone.
            if (ResponseChecker.isSuccess(response)) {
                activity.requestCaptcha(phone, appId, response.getString("data"));
            } else {
                Toast.makeText(activity.getBaseContext(),
                        response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A JSON error is only logged and the user sees no toast.
            e.printStackTrace();
        }

        // Runs on every outcome, including a JSON error, so the dialog is closed.
        activity.dismissProgressDialog();
    }
}
