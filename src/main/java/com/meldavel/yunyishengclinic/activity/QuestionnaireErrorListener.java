/*
 * Volley error callback for the questionnaire screen. The progress dialog is closed before
 * branching, so a failed request never leaves it showing.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuestionnaireErrorListener implements Response.ErrorListener {
	final Activity_HC_Questionnaire questionnaireActivity;
	
	QuestionnaireErrorListener(Activity_HC_Questionnaire activity) {
		questionnaireActivity = activity;
	}
	
	/**
	 * An AuthFailureError returns to login and closes this screen; other errors toast only when
	 * error.networkResponse is null.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		questionnaireActivity.dismissProgressDialog();
		if (error instanceof AuthFailureError) {
			Intent intent = new Intent(questionnaireActivity, LoginActivity.class);
			// Login opens with REORDER_TO_FRONT, which reuses an existing login activity in the
			// stack, and carries the isJustFinish extra. Errors that carry a server response show
			// nothing.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			questionnaireActivity.startActivity(intent);
			questionnaireActivity.finish();
		} else if (error.networkResponse == null) {
			Toast.makeText(questionnaireActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		} 
	}
}
