/*
 * Casts the reply to a sent consult message to JSONObject and routes it, with the stored activity,
 * into the static ConsultChatActivity.onReplyResponse. It does no handling of its own.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ConsultMessageResponseListener implements Response.Listener {
	final ConsultChatActivity activity;

	ConsultMessageResponseListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void onResponse(Object obj) {
		onConsultMessageResponse((JSONObject) obj);
	}

	// 回复回调
	public void onConsultMessageResponse(JSONObject json) {
		ConsultChatActivity.onReplyResponse(activity, json);
	}
}
