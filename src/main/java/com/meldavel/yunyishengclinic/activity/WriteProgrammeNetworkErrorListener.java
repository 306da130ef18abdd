package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

class WriteProgrammeNetworkErrorListener implements u {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeNetworkErrorListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	/**
	 * The dialog is dismissed last here, after any navigation or toast, unlike the sibling
	 * listeners.
	 */
	@Override
	public void a(aa error) {
		if (error instanceof a_2) {
			Intent intent = new Intent(writeActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			writeActivity.startActivity(intent);
			writeActivity.finish();
		} else if (error.a == null) {
			Toast.makeText(writeActivity.getBaseContext(), "网络故障或服务器无响应，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		
		writeActivity.dismissProgressDialog();
	}
}
