package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.a.a.v;

/**
 * Dismisses the progress dialog before handing the programme response to the activity.
 */
class WriteProgrammeSaveCallback implements v {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeSaveCallback(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}

	@Override
	public void a(Object response) {
		a((JSONObject) response);
	}

	public void a(JSONObject response) {
		writeActivity.dismissProgressDialog();
		writeActivity.handleProgrammeResponse(response);
	}
}
