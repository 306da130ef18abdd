package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

/**
 * Load error callback: this error type clears login info and goes to login.
 */
class PartiesErrorCallback implements u
{
	final Activity_MyParties	parties;

	PartiesErrorCallback(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void a(aa error)
	{
		parties.dismissProgressDialog();
		if (error instanceof a_2)
		{
			parties.clearLoginInfo();
			Intent intent = new Intent(parties, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			parties.startActivity(intent);
			parties.finish();
		}
		else
		{
			// The connection toast shows only when the error carries no value in field a.
			if (error.a == null)
				Toast.makeText(parties.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
