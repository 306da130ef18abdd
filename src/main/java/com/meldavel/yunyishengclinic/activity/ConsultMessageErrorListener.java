package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class ConsultMessageErrorListener implements u {
	final ConsultChatActivity activity;

	ConsultMessageErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	/**
	 * Only an error with a null field a shows the network toast; other errors are ignored.
	 */
	public void a(aa volleyerror) {
		if (volleyerror.a == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
