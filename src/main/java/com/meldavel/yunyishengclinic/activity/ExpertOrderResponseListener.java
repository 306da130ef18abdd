/*
 * On a successful expert order reply, closes the progress dialog before handing the JSONObject to
 * handleOrderList. The dialog is therefore already gone if list handling throws.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ExpertOrderResponseListener implements Response.Listener {
        final ExpertOrderActivity activity;

        public void onResponse(Object obj) {
            onExpertOrderResponse((JSONObject) obj);
        }

        public void onExpertOrderResponse(JSONObject jsonobject) {
            activity.dismissProgressDialog();
            activity.handleOrderList(jsonobject);
        }

        ExpertOrderResponseListener(ExpertOrderActivity expertorderactivity) {
            activity = expertorderactivity;
        }

    }
