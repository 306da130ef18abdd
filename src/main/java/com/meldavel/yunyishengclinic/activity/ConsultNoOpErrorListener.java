/*
 * Error listener for chat requests whose failures need no reaction. onErrorResponse ignores every
 * error, with no toast and no dialog change.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsultNoOpErrorListener implements Response.ErrorListener {
	final ConsultChatActivity activity;

	ConsultNoOpErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void onErrorResponse(VolleyError volleyerror) {
	}
}
