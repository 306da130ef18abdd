/*
 * Opens the detail history screen for a tapped record and waits for a result with request code 0.
 * It forwards the record's id and patient summary together with the list screen's patient id, new
 * record id and copy flag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.ExpertOrder;

class MedicalRecordItemClickListener implements AdapterView.OnItemClickListener
{
	final Activity_Medical_Record	record;

	MedicalRecordItemClickListener(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// ListView.getItemAtPosition counts header views the same way the click position does, so
		// no header offset is needed to reach the ExpertOrder.
		ExpertOrder order = (ExpertOrder) record.listView.getItemAtPosition(position);

		Intent intent = new Intent(record, Activity_MedicallRecordDetail_History.class);
		intent.putExtra("recordId", order.getRecordId());
		intent.putExtra("user_avatar", order.getAvatar());
		intent.putExtra("user_name", order.getName());
		intent.putExtra("user_gender", order.getGender());
		intent.putExtra("user_age", order.getAge());
		intent.putExtra("from_medical_record", true);
		intent.putExtra("patientId", record.patientId);
		intent.putExtra("newRecordId", record.newRecordId);
		intent.putExtra("needCopy", record.needCopy);
		record.startActivityForResult(intent, 0);
	}
}
