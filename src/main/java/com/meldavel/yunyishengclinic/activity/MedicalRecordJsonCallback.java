/*
 * Success handler for the record-list request that hides the progress dialog and then passes the
 * JSON page to the list screen for processing.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class MedicalRecordJsonCallback implements Response.Listener<JSONObject>
{
	final Activity_Medical_Record	record;

	MedicalRecordJsonCallback(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		record.dismissProgressDialog();
		record.handleRecords(jsonObject);
	}
}
