package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Passes the reply result straight to handleReplyResult.
 */
class ConsultMessageResponseListener implements v {
	final ConsultChatActivity activity;

	ConsultMessageResponseListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void a(Object obj) {
		onConsultMessageResponse((JSONObject) obj);
	}

	// 回复回调
	public void onConsultMessageResponse(JSONObject json) {
		activity.handleReplyResult(json);
	}
}
