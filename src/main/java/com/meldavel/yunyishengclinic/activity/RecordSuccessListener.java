/*
 * Volley success callback for the record list: it casts the response to JSONObject and forwards it
 * unchanged to the activity's handleResponse.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class RecordSuccessListener implements Response.Listener {
	final Activity_HC_Record recordActivity;
	
	RecordSuccessListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		recordActivity.handleResponse(response);
	}
}
