package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

			/**
			 * Response listener that ignores a successful response.
			 */
			class ConsultNoOpResponseListener implements v {
				final ConsultChatActivity activity;

				ConsultNoOpResponseListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}

				public void a(Object obj) {
					onConsultNoOpResponse((JSONObject) obj);
				}

				public void onConsultNoOpResponse(JSONObject jsonobject) {
				}
			}
