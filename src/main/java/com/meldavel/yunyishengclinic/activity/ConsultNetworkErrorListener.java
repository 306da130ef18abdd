package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsultNetworkErrorListener implements Response.ErrorListener {
	final ConsultChatActivity activity;

	ConsultNetworkErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	/**
	 * Only an error with a null networkResponse shows a toast. No dialog is dismissed here.
	 */
	public void onErrorResponse(VolleyError volleyerror) {

		if (volleyerror.networkResponse == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}
}
