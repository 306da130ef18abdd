package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Passes the JSON response on to the questionnaire screen; it does not dismiss the progress
 * dialog.
 */
class QuestionnaireSuccessListener implements Response.Listener {
	final Activity_HC_Questionnaire questionnaireActivity;
	
	QuestionnaireSuccessListener(Activity_HC_Questionnaire activity) {
		questionnaireActivity = activity;
	}

	@Override
	public void onResponse(Object response) {
		a((JSONObject) response);
	}

	public void a(JSONObject response) {
		questionnaireActivity.handleResponse(response);
	}
}
