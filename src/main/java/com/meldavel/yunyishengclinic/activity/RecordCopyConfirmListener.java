/*
 * Confirm handler for copying a record. It sets result code 1 on the detail screen, then starts
 * the prescription writer with the new record id, the source record id and a copy flag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RecordCopyConfirmListener implements DialogInterface.OnClickListener
{
	final Activity_MedicallRecordDetail_History	history;

	RecordCopyConfirmListener(Activity_MedicallRecordDetail_History history)
	{
		this.history = history;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(history, WritePrescriptionActivity.class);
		intent.putExtra("recordId", history.newRecordId);
		intent.putExtra("oldRecordId", history.recordId);
		intent.putExtra("isCopy", true);
		// setResult only takes effect when this screen later finishes.
		history.setResult(1);
		history.startActivityForResult(intent, 0);
	}
}
