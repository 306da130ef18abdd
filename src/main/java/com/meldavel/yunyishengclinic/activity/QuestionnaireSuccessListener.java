/*
 * Volley success callback for the questionnaire screen: it casts the response to JSONObject and
 * passes it to the activity's handleResponse, closing no dialog itself.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class QuestionnaireSuccessListener implements Response.Listener {
	final Activity_HC_Questionnaire questionnaireActivity;
	
	QuestionnaireSuccessListener(Activity_HC_Questionnaire activity) {
		questionnaireActivity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		questionnaireActivity.handleResponse(response);
	}
}
