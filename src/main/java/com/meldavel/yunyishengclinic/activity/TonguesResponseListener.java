/*
 * Success callback for the records request: it closes the progress dialog, then hands the JSON
 * reply to the activity's parseRecords.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class TonguesResponseListener implements com.android.volley.Response.Listener {
	
	final Activity_Tongues activity;

	public TonguesResponseListener(Activity_Tongues activity) {
		super();
		this.activity = activity;
	}	


	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(JSONObject response) {
		activity.dismissProgressDialog();
		activity.parseRecords(response);
	}

}
