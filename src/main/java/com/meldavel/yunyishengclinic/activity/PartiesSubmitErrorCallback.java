/*
 * Error handler for the prescription submit request. It logs the error to standard output and
 * hides the progress dialog, and on an authentication failure it redirects to login and closes the
 * screen.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PartiesSubmitErrorCallback implements Response.ErrorListener
{
	final Activity_MyParties	parties;

	PartiesSubmitErrorCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		System.out.println("方案提交error:" + error);
		parties.dismissProgressDialog();

		// Other errors end here, with nothing shown to the user beyond the log line.
		if (error instanceof AuthFailureError)
		{
			Intent intent = new Intent(parties, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			parties.startActivity(intent);
			parties.finish();
		}
	}
}
