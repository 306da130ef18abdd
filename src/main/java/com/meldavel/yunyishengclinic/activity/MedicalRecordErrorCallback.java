/*
 * Error handler for the paged record-list request. It hides the progress dialog, redirects to
 * login on an authentication failure, and in every case ends the list's load-more state.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MedicalRecordErrorCallback implements Response.ErrorListener
{
	final Activity_Medical_Record	record;

	MedicalRecordErrorCallback(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		record.dismissProgressDialog();
		if (error instanceof AuthFailureError)
		{
			Intent login = new Intent(record, NewLoginActivity.class);
			login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			record.startActivity(login);
			record.finish();
		}
		// This runs for every failure type, including after finish(), so the list always leaves
		// its loading state.
		record.listView.onLoadMoreComplete();
	}
}
