package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

/**
 * Success callback whose response is parsed as a new record.
 */
class AdditionalRequireDataListener implements com.a.a.v {

	final AdditionalRequireActivity activity;
	
	AdditionalRequireDataListener(AdditionalRequireActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(final JSONObject response) {
		activity.parseNewRecord(response);
	}
}
