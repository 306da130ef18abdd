/*
 * Volley success callback for the programme screen: it casts the response to JSONObject, closes
 * the progress dialog, and then hands the JSON to the activity's handleResponse.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class ProgrammeSuccessListener implements Response.Listener {
	final Activity_HC_Programme programmeActivity;
	
	ProgrammeSuccessListener(Activity_HC_Programme activity) {
		programmeActivity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		programmeActivity.dismissProgressDialog();
		
		programmeActivity.handleResponse(response);
	}
}
