package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

class ProgrammeErrorListener implements u {
	final Activity_HC_Programme programmeActivity;
	
	ProgrammeErrorListener(Activity_HC_Programme activity) {
		programmeActivity = activity;
	}
	
	/**
	 * An a_2 error sends the user back to login and closes this screen; other errors toast only
	 * when error.a is null.
	 */
	@Override
	public void a(aa error) {
		programmeActivity.dismissProgressDialog();
		if (error instanceof a_2) {
			Intent intent = new Intent(programmeActivity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			programmeActivity.startActivity(intent);
			programmeActivity.finish();
		} else if (error.a == null) {
			Toast.makeText(programmeActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
