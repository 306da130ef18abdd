/*
 * Volley success callback for saving a plan: it closes the progress dialog, then passes the JSON
 * response to the activity's handleSaveResult.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class WriteProgrammeSuccessListener implements Response.Listener {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeSuccessListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		writeActivity.dismissProgressDialog();
		writeActivity.handleSaveResult(response);
	}
}
