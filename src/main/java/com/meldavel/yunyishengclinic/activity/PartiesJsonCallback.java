/*
 * Success handler for the prescription screen's load request that closes the progress dialog and
 * then fills the form from the returned JSON.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class PartiesJsonCallback implements Response.Listener<JSONObject>
{
	final Activity_MyParties	parties;

	PartiesJsonCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		parties.dismissProgressDialog();
		parties.fillForm(jsonObject);
	}
}
