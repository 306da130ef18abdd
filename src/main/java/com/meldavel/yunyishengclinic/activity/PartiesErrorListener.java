/*
 * Volley error callback of the parties list: it closes the progress dialog first. An
 * authentication failure clears login info and moves to NewLoginActivity with isJustFinish set,
 * and a missing network response shows a long toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

class PartiesErrorListener implements com.android.volley.Response.ErrorListener {

	final Activity_Parties activity;

	PartiesErrorListener(Activity_Parties activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgressDialog();
		if (error instanceof com.android.volley.AuthFailureError) {
			activity.clearLoginInfo();
    		Intent logoutIntent = new Intent(activity, NewLoginActivity.class);
    		logoutIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		logoutIntent.putExtra("isJustFinish", true);
    		activity.startActivity(logoutIntent);
    		activity.finish();
		}
		else if(error.networkResponse == null)
			Toast.makeText(activity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		
		// Runs on every error path, so the list always leaves its loading-more state.
		activity.listView.onLoadMoreComplete();
	}
	
}
