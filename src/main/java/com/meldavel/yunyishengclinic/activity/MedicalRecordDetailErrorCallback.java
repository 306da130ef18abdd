package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

/**
 * Error callback for the record detail request; only this error type acts beyond closing the
 * dialog.
 */
class MedicalRecordDetailErrorCallback implements u
{
	final Activity_MedicallRecordDetail_History	history;

	MedicalRecordDetailErrorCallback(Activity_MedicallRecordDetail_History history)
	{
		this.history = history;
	}

	@Override
	public void a(aa error)
	{
		history.dismissProgressDialog();
		if (error instanceof a_2)
		{
			Intent intent = new Intent(history, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Asks the login screen to just finish after logging in rather than navigate onward.
			intent.putExtra("isJustFinish", true);
			history.startActivity(intent);
			history.finish();
		}
	}
}
