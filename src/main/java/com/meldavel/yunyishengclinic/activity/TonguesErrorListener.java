/*
 * Volley error callback for the records request: it always closes the progress dialog. On an
 * authentication failure it blanks the cached token and restarts at LoginActivity in a new,
 * cleared task; other errors show nothing.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.meldavel.yunyishengclinic.service.AppConfig;

class TonguesErrorListener implements com.android.volley.Response.ErrorListener {

	final Activity_Tongues activity;
	
	TonguesErrorListener(Activity_Tongues activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgressDialog();
		if (error instanceof com.android.volley.AuthFailureError) {
			AppConfig.setToken("");
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
