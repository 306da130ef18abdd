/*
 * Tapping a record opens Activity_HC_Chat for that consultation and passes its hcId and status
 * string as the "hcid" and "status" extras. It uses startActivityForResult with request code 0, so
 * the record activity gets onActivityResult when the chat returns.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.Consultation;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_HC_Record recordActivity;
	
	RecordItemClickListener(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Consultation c = (Consultation) recordActivity.records.get(position);
		Intent intent = new Intent(recordActivity, Activity_HC_Chat.class);
		intent.putExtra("hcid", c.getHcId());
		intent.putExtra("status", c.getStatus());
		recordActivity.startActivityForResult(intent, 0);
	}
}
