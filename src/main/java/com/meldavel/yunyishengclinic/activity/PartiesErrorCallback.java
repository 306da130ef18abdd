/*
 * Error handler for the prescription screen's load request. It hides the progress dialog, and on
 * an authentication failure it clears the stored login data and redirects to login. Otherwise it
 * may show a connection toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PartiesErrorCallback implements Response.ErrorListener
{
	final Activity_MyParties	parties;

	PartiesErrorCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		parties.dismissProgressDialog();
		// Volley reports HTTP 401 and 403 responses as AuthFailureError.
		if (error instanceof AuthFailureError)
		{
			// The login data is cleared while the activity is still alive, before the login screen
			// starts and this screen finishes.
			parties.clearLoginInfo();
			Intent intent = new Intent(parties, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			parties.startActivity(intent);
			parties.finish();
		}
		else
		{
			// The connection toast shows only when the error carries no networkResponse.
			if (error.networkResponse == null)
				Toast.makeText(parties.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
