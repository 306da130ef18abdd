/*
 * Success listener that casts the reply to JSONObject and then does nothing with it. A reply of
 * another type would make the cast throw.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

			class ConsultNoOpResponseListener implements Response.Listener {
				final ConsultChatActivity activity;

				ConsultNoOpResponseListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}

				public void onResponse(Object obj) {
					onConsultNoOpResponse((JSONObject) obj);
				}

				public void onConsultNoOpResponse(JSONObject jsonobject) {
				}
			}
