/*
 * Success callback of the item request: it passes the reply to the activity's parseItems.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class AdditionalRequireResponseListener implements com.android.volley.Response.Listener {

	final AdditionalRequireActivity activity;

	AdditionalRequireResponseListener(AdditionalRequireActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a JSONObject; any other type throws
		// ClassCastException.
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(JSONObject response) {
		activity.parseItems(response);
	}
	
}
