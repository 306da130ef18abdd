/*
 * Volley error callback for Activity_HC_Chat. An auth failure reopens NewLoginActivity with
 * isJustFinish and closes the chat. An error with no HTTP response shows a connection toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

class ChatErrorListener implements com.android.volley.Response.ErrorListener {
	final Activity_HC_Chat chatActivity;
	ChatErrorListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (error instanceof com.android.volley.AuthFailureError) {
			Intent intent = new Intent(chatActivity, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("isJustFinish", true);
			chatActivity.startActivity(intent);
			chatActivity.finish();
		}  else if (error.networkResponse == null) {
			Toast.makeText(chatActivity.getBaseContext(), "网络无连接或服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
		// This runs after every error type, so the list's load-more state is cleared even when
		// nothing else is shown.
		chatActivity.chatList.onLoadMoreComplete();
	}
}
