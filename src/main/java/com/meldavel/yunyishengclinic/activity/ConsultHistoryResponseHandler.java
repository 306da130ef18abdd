/*
 * Casts a successful consult history reply to JSONObject and passes it to the static
 * ConsultHisActivity.onHistoryResponse, along with the activity held since construction.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ConsultHistoryResponseHandler implements Response.Listener {
        final ConsultHisActivity activity;

        public void onResponse(Object obj) {
            // A reply that is not a JSONObject makes this cast throw ClassCastException.
            onHistoryResponse((JSONObject) obj);
        }

        // 咨询历史列表请求成功
        public void onHistoryResponse(JSONObject jsonobject) {
            ConsultHisActivity.onHistoryResponse(activity, jsonobject);
        }

        ConsultHistoryResponseHandler(ConsultHisActivity consulthisactivity) {
            activity = consulthisactivity;
        }

    }
