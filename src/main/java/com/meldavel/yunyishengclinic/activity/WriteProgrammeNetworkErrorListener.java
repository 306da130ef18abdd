/*
 * Second Volley error callback for the programme-writing screen. Auth failures go to
 * NewLoginActivity and finish the screen, and errors with no network response show a short toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WriteProgrammeNetworkErrorListener implements Response.ErrorListener {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeNetworkErrorListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof AuthFailureError) {
			Intent intent = new Intent(writeActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			writeActivity.startActivity(intent);
			writeActivity.finish();
		} else if (error.networkResponse == null) {
			Toast.makeText(writeActivity.getBaseContext(), "网络故障或服务器无响应，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		
		// The dialog is closed last here, after any finish() or toast, on every path.
		writeActivity.dismissProgressDialog();
	}
}
