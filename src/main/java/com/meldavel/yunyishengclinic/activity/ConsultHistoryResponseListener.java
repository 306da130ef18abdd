package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

/**
 * Passes a successful response straight to handleChatDetail.
 */
class ConsultHistoryResponseListener implements v {
	final ConsultChatActivity activity;

	ConsultHistoryResponseListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void a(Object obj) {
		onConsultHistoryResponse((JSONObject) obj);
	}

	public void onConsultHistoryResponse(JSONObject jsonobject) {
		activity.handleChatDetail(jsonobject);
	}
}
