/*
 * On a tap, reads the mobile number; if it is not empty, registration starts with the app id and
 * that number while a countdown timer takes over the send button, and an empty number only marks
 * the input with an error.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.widget.CodeCountdownTimer;

/**
 * 获取验证码
 */
class RegistSendCodeClickListener implements View.OnClickListener {

    final RegistActivity activity;

    private final Button button;

    RegistSendCodeClickListener(RegistActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.mobileInput.getText().toString();
        // Only emptiness is checked, so any non-empty text, spaces included, is sent as the
        // number.
        if (!TextUtils.isEmpty(mobile)) {
            activity.startRegistration(AppConfig.getAppId(), mobile);
            // Each accepted tap creates a new timer.
            CodeCountdownTimer timer = new CodeCountdownTimer();
            timer.init(activity.getApplicationContext(), button);
            timer.start();
        } else {
            activity.mobileInput.setError("");
        }
    }

}
