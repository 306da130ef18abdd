/*
 * Dialog button listener that does nothing when tapped; on a standard AlertDialog, the dialog
 * still closes after its button listener returns.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class RecordDialogNoOpListener implements DialogInterface.OnClickListener
{
	final Activity_MedicallRecordDetail_History	history;

	RecordDialogNoOpListener(Activity_MedicallRecordDetail_History history)
	{
		this.history = history;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
