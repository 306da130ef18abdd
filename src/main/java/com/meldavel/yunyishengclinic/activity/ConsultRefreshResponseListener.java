package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

			/**
			 * Passes a successful response straight to handleChatList.
			 */
			class ConsultRefreshResponseListener implements v {
				final ConsultChatActivity activity;

				ConsultRefreshResponseListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}

				public void a(Object obj) {
					onConsultRefreshResponse((JSONObject) obj);
				}

				public void onConsultRefreshResponse(JSONObject jsonobject) {
					activity.handleChatList(jsonobject);
				}
			}
