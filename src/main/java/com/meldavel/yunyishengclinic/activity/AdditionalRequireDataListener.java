package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Success callback of the submit request: hands the response to handleSubmitResult.
 */
class AdditionalRequireDataListener implements com.android.volley.Response.Listener {

	final AdditionalRequireActivity activity;
	
	AdditionalRequireDataListener(AdditionalRequireActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(final JSONObject response) {
		activity.handleSubmitResult(response);
	}
}
