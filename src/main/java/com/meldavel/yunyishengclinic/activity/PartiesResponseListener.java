/*
 * Success callback of the parties request: it closes the progress dialog, then lets the activity
 * append the JSON items to its list.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class PartiesResponseListener implements com.android.volley.Response.Listener {

	final Activity_Parties activity;

	PartiesResponseListener(Activity_Parties activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);		
	}
	
	public void handleResponse(JSONObject response) {
		activity.dismissProgressDialog();
		activity.appendItems(response);
	}
}
