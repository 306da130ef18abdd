/*
 * Volley success callback for the plan-data request of the programme-writing screen: it closes the
 * progress dialog, then passes the JSON to handlePlanData.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class WriteProgrammeLoadListener implements Response.Listener {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeLoadListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		writeActivity.dismissProgressDialog();
		writeActivity.handlePlanData(response);
	}
}
