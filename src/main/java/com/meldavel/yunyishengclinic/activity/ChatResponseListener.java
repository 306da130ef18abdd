/*
 * Volley success callback that casts the response to JSONObject and hands it unchanged to
 * showChatMessages. A non-JSON response would throw ClassCastException here.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

class ChatResponseListener implements com.android.volley.Response.Listener {
	final Activity_HC_Chat chatActivity;
	ChatResponseListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public void onResponse(Object response) {
		this.handleChatResponse((JSONObject) response);
	}
	public void handleChatResponse(JSONObject response) {
		chatActivity.showChatMessages(response);
	}
}
