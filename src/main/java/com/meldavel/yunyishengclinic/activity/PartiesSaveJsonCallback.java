/*
 * Success handler for the prescription submit request that hides the progress dialog and then
 * passes the JSON response to the screen's submit-result handling.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class PartiesSaveJsonCallback implements Response.Listener<JSONObject>
{
	final Activity_MyParties	parties;

	PartiesSaveJsonCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		parties.dismissProgressDialog();
		parties.handleSubmitResult(jsonObject);
	}
}
