/*
 * Volley success handler for the record-detail request that closes the progress dialog first and
 * then hands the JSON body to the detail screen for rendering.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class MedicalRecordDetailJsonCallback implements Response.Listener<JSONObject>
{
	final Activity_MedicallRecordDetail_History	history;

	MedicalRecordDetailJsonCallback(Activity_MedicallRecordDetail_History history)
	{
		this.history = history;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		history.dismissProgressDialog();
		history.renderDetail(jsonObject);
	}
}
