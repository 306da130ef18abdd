package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.meldavel.yunyishengclinic.service.AppConfig;

/**
 * Failure callback for the submit request. An auth error clears the token and resets the task to
 * login.
 */
class AdditionalRequireErrorListener implements com.a.a.u {

	final AdditionalRequireActivity activity;

	AdditionalRequireErrorListener(AdditionalRequireActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.aa error) {
		if (error instanceof com.a.a.a_2) {
			AppConfig.setToken("");
			Intent adintent = new Intent(activity, LoginActivity.class);
			adintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(adintent);
			activity.finish();
		}
	}
	
}
