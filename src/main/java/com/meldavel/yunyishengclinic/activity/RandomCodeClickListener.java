/*
 * Click handler that fills the login captcha field with a random number from 0 to 9999. It has no
 * leading zeros, so 42 shows as "42".
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import java.util.Random;

class RandomCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RandomCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.captchaInput.setText(String.valueOf(new Random().nextInt(10000)));
    }
}
