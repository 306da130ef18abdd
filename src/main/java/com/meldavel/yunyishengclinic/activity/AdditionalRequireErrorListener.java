/*
 * Volley error callback for the additional-require screen: on an authentication failure it blanks
 * the cached token, opens LoginActivity and finishes this screen. Other errors are ignored here.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.meldavel.yunyishengclinic.service.AppConfig;

class AdditionalRequireErrorListener implements com.android.volley.Response.ErrorListener {

	final AdditionalRequireActivity activity;

	AdditionalRequireErrorListener(AdditionalRequireActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (error instanceof com.android.volley.AuthFailureError) {
			AppConfig.setToken("");
			Intent intent = new Intent(activity, LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
			// return to screens that held the old token.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
