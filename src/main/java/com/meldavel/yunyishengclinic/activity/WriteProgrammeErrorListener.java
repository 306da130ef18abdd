/*
 * Volley error callback for the programme-writing screen. It closes the progress dialog before
 * branching, so the dialog never outlives a failed request.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WriteProgrammeErrorListener implements Response.ErrorListener {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeErrorListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	/**
	 * An AuthFailureError returns to login and closes this screen; other errors toast only when
	 * error.networkResponse is null.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		writeActivity.dismissProgressDialog();
		if (error instanceof AuthFailureError) {
			// This auth branch routes to NewLoginActivity, brought to the front if already
			// present, with isJustFinish set. Errors carrying a server response get no toast.
			Intent intent = new Intent(writeActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			writeActivity.startActivity(intent);
			writeActivity.finish();
		} else if (error.networkResponse == null) {
			Toast.makeText(writeActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
