package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.a.a.v;

/**
 * Passes the JSON response for the record list on to the activity's handleResponse.
 */
class RecordSuccessListener implements v {
	final Activity_HC_Record recordActivity;
	
	RecordSuccessListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void a(Object response) {
		a((JSONObject) response);
	}
	
	public void a(JSONObject response) {
		recordActivity.handleResponse(response);
	}
}
