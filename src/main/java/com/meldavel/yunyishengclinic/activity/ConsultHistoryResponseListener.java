package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Passes a successful response straight to handleChatDetail.
 */
class ConsultHistoryResponseListener implements Response.Listener {
	final ConsultChatActivity activity;

	ConsultHistoryResponseListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void onResponse(Object obj) {
		onConsultHistoryResponse((JSONObject) obj);
	}

	public void onConsultHistoryResponse(JSONObject jsonobject) {
		ConsultChatActivity.onChatDetailResponse(activity, jsonobject);
	}
}
