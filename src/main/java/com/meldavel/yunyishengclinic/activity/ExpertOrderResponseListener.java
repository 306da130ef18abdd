package com.meldavel.yunyishengclinic.activity;

import com.a.a.v;

import org.json.JSONObject;

class ExpertOrderResponseListener implements v {
        final ExpertOrderActivity activity;

        public void a(Object obj) {
            onExpertOrderResponse((JSONObject) obj);
        }

        public void onExpertOrderResponse(JSONObject jsonobject) {
            // The dialog closes before the list is handled.
            activity.dismissProgressDialog();
            activity.handleOrderList(jsonobject);
        }

        ExpertOrderResponseListener(ExpertOrderActivity expertorderactivity) {
            activity = expertorderactivity;
        }

    }
