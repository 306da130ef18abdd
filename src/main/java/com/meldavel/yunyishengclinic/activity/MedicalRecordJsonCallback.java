package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Success callback for the record list request.
 */
class MedicalRecordJsonCallback implements v<JSONObject>
{
	final Activity_Medical_Record	record;

	MedicalRecordJsonCallback(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void a(JSONObject jsonObject)
	{
		// Dialog is dismissed first so it closes even if handling the response throws.
		record.dismissProgressDialog();
		record.handleRecords(jsonObject);
	}
}
