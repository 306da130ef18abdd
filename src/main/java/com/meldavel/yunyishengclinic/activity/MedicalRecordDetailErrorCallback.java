/*
 * Volley error handler for the record-detail request. It hides the progress dialog first, and on
 * an authentication failure it sends the user to the login screen and closes the detail screen.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MedicalRecordDetailErrorCallback implements Response.ErrorListener
{
	final Activity_MedicallRecordDetail_History	history;

	MedicalRecordDetailErrorCallback(Activity_MedicallRecordDetail_History history)
	{
		this.history = history;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		history.dismissProgressDialog();
		if (error instanceof AuthFailureError)
		{
			// REORDER_TO_FRONT moves a login activity already in the task to the front instead of
			// starting a second copy.
			Intent intent = new Intent(history, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			history.startActivity(intent);
			history.finish();
		}
	}
}
