/*
 * Handles a failed chat request. A network toast appears only when the error carries no
 * networkResponse. The activity's progress dialog is dismissed for every error, so it is never
 * left open after a failure.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsultNetworkErrorFinishListener implements Response.ErrorListener {
	final ConsultChatActivity activity;

	ConsultNetworkErrorFinishListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void onErrorResponse(VolleyError volleyerror) {
		if (volleyerror.networkResponse == null) {
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		activity.dismissProgressDialog();
	}
}
