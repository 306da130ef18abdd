package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

class ConsultHistoryResponseHandler implements v {
        final ConsultHisActivity activity;

        public void a(Object obj) {
            onHistoryResponse((JSONObject) obj);
        }

        // 咨询历史列表请求成功
        public void onHistoryResponse(JSONObject jsonobject) {
            activity.handleHistoryResponse(jsonobject);
        }

        ConsultHistoryResponseHandler(ConsultHisActivity consulthisactivity) {
            activity = consulthisactivity;
        }

    }
