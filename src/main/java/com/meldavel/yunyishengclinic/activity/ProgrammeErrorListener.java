/*
 * Volley error callback for the programme screen. It closes the progress dialog before any branch,
 * so the dialog never stays up after a failed request.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgrammeErrorListener implements Response.ErrorListener {
	final Activity_HC_Programme programmeActivity;
	
	ProgrammeErrorListener(Activity_HC_Programme activity) {
		programmeActivity = activity;
	}
	
	/**
	 * An AuthFailureError sends the user back to login and closes this screen; other errors toast
	 * only when error.networkResponse is null.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		programmeActivity.dismissProgressDialog();
		if (error instanceof AuthFailureError) {
			Intent intent = new Intent(programmeActivity, LoginActivity.class);
			// REORDER_TO_FRONT brings an existing login activity forward instead of stacking a new
			// one. The isJustFinish extra is passed for the login screen to read.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			programmeActivity.startActivity(intent);
			programmeActivity.finish();
		} else if (error.networkResponse == null) {
			// Errors that did get a server response fall through without any message.
			Toast.makeText(programmeActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
