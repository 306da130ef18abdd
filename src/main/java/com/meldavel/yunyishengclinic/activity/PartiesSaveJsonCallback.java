package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Success callback for the submit request.
 */
class PartiesSaveJsonCallback implements v<JSONObject>
{
	final Activity_MyParties	parties;

	PartiesSaveJsonCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void a(JSONObject jsonObject)
	{
		parties.dismissProgressDialog();
		parties.handleSubmitResult(jsonObject);
	}
}
