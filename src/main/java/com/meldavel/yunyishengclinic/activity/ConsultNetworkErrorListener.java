package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class ConsultNetworkErrorListener implements u {
	final ConsultChatActivity activity;

	ConsultNetworkErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	/**
	 * Only an error with a null field a shows a toast. No dialog is dismissed here.
	 */
	public void a(aa volleyerror) {

		if (volleyerror.a == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}
}
