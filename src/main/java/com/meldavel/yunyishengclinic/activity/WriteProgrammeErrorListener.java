package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

class WriteProgrammeErrorListener implements u {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeErrorListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	/**
	 * An a_2 error returns to login and closes this screen; other errors toast only when error.a
	 * is null.
	 */
	@Override
	public void a(aa error) {
		writeActivity.dismissProgressDialog();
		if (error instanceof a_2) {
			Intent intent = new Intent(writeActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			writeActivity.startActivity(intent);
			writeActivity.finish();
		} else if (error.a == null) {
			Toast.makeText(writeActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}
}
