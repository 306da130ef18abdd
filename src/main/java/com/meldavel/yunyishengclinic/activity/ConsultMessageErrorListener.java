package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsultMessageErrorListener implements Response.ErrorListener {
	final ConsultChatActivity activity;

	ConsultMessageErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	/**
	 * Only an error with a null networkResponse shows the network toast; other errors are ignored.
	 */
	public void onErrorResponse(VolleyError volleyerror) {
		if (volleyerror.networkResponse == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
