package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

/**
 * Error callback for submitting the form; this error type sends the user to login.
 */
class PartiesSubmitErrorCallback implements u
{
	final Activity_MyParties	parties;

	PartiesSubmitErrorCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void a(aa error)
	{
		System.out.println("方案提交error:" + error);
		parties.dismissProgressDialog();

		if (error instanceof a_2)
		{
			Intent intent = new Intent(parties, NewLoginActivity.class);
			// Uses BROUGHT_TO_FRONT where the other error handlers use REORDER_TO_FRONT.
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			parties.startActivity(intent);
			parties.finish();
		}
	}
}
