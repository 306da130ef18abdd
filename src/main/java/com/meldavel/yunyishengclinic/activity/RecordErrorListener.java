/*
 * Volley error callback for the consultation record list. Besides routing and toasting, it relies
 * on the activity's clearLoginInfo, listView and finish, and it closes no progress dialog.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecordErrorListener implements Response.ErrorListener {
	final Activity_HC_Record recordActivity;
	
	RecordErrorListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// An AuthFailureError clears the stored login and goes to login; the refresh is completed on
		// every error path.
		if (error instanceof AuthFailureError) {
			recordActivity.clearLoginInfo();
			Intent intent = new Intent(recordActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			recordActivity.startActivity(intent);
			recordActivity.finish();
		} else if (error.networkResponse == null) {
			Toast.makeText(recordActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
		
		// Ends the list's load-more state on every path, including after the activity has been
		// asked to finish.
		recordActivity.listView.onLoadMoreComplete();
	}
}
