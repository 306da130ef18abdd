/*
 * Handles the SMS code response during registration: ResponseChecker decides success, which shows
 * a long confirmation toast, and a failure shows the server's message field in a short toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

/**
 * 获取短信验证码
 */
class RegistCodeSentListener implements com.android.volley.Response.Listener {

    final RegistActivity activity;

    RegistCodeSentListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSendCodeResponse((JSONObject) response);
    }

    /**
     * 处理获取短信验证码结果
     * 
     * @param response
     *            获取短信验证码响应
     */
    public void handleSendCodeResponse(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                Toast.makeText(activity.getBaseContext(), "验证码已发送到手机",
                        Toast.LENGTH_LONG).show();
            } else {
                // A failed response without a message field throws JSONException here; the
                // exception is only printed, so no toast appears.
                Toast.makeText(activity.getBaseContext(), response.getString("message"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because this sits outside the try, the progress dialog closes on success, failure and
        // malformed JSON alike.
        activity.dismissProgressDialog();
    }
}
