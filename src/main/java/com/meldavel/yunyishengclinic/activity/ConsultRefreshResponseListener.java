/*
 * Casts a refreshed chat list reply to JSONObject and feeds it into the static
 * ConsultChatActivity.onChatListResponse.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

			class ConsultRefreshResponseListener implements Response.Listener {
				final ConsultChatActivity activity;

				ConsultRefreshResponseListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}

				public void onResponse(Object obj) {
					onConsultRefreshResponse((JSONObject) obj);
				}

				public void onConsultRefreshResponse(JSONObject jsonobject) {
					// The activity is passed explicitly so that the static handler acts on this
					// particular screen.
					ConsultChatActivity.onChatListResponse(activity, jsonobject);
				}
			}
