package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class ConsultNetworkErrorFinishListener implements u {
	final ConsultChatActivity activity;

	ConsultNetworkErrorFinishListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	/**
	 * Same toast rule as the other listeners, but this one also closes the progress dialog.
	 */
	public void a(aa volleyerror) {
		if (volleyerror.a == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		activity.dismissProgressDialog();
	}
}
