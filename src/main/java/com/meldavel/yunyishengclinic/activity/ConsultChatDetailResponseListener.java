/*
 * Casts a chat detail reply to JSONObject and forwards it, with the activity given at
 * construction, to the static ConsultChatActivity.onChatDetailResponse. A reply of any other type
 * makes the cast throw.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ConsultChatDetailResponseListener implements Response.Listener {
	final ConsultChatActivity activity;

	ConsultChatDetailResponseListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void onResponse(Object obj) {
		onConsultChatDetailResponse((JSONObject) obj);
	}

	public void onConsultChatDetailResponse(JSONObject jsonobject) {
		ConsultChatActivity.onChatDetailResponse(activity, jsonobject);
	}
}
