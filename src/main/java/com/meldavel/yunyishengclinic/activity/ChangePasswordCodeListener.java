/*
 * Click handler of the get-code button: with a non-empty user name it requests a captcha for the
 * app id and that name, and starts a countdown bound to the button. An empty name only sets an
 * error on the input.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.widget.CodeCountdownTimer;

class ChangePasswordCodeListener implements View.OnClickListener {

	final ChangePasswordActivity activity;
	
	ChangePasswordCodeListener(ChangePasswordActivity activity, Button btn){
		this.activity = activity;
		this.button = btn;
	}
	
	private final Button button;

	@Override
	public void onClick(View v) {
		String userId = activity.userNameInput.getText().toString();

		// isEmpty treats null and the empty string alike; a name of spaces passes.
		if (!TextUtils.isEmpty(userId)) {
			activity.requestCaptcha(AppConfig.getAppId(), userId);
			// A fresh timer is made on each accepted click, and init must run before start.
			CodeCountdownTimer ctt = new CodeCountdownTimer();
			ctt.init(activity.getApplicationContext(), button);
			ctt.start();
		} else {
			activity.userNameInput.setError("");
		}
	}
	
}
