package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Success callback for loading the form; hides the dialog, then fills the fields.
 */
class PartiesJsonCallback implements v<JSONObject>
{
	final Activity_MyParties	parties;

	PartiesJsonCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void a(JSONObject jsonObject)
	{
		parties.dismissProgressDialog();
		parties.fillForm(jsonObject);
	}
}
