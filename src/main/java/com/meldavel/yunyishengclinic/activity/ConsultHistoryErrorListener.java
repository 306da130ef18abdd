/*
 * Reacts to a failed consult history request. An authentication failure clears the stored token
 * and starts the login screen as a new task, wiping the back stack, then finishes this screen.
 * Every error, of any kind, then tells the history list that loading more has completed.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meldavel.yunyishengclinic.service.AppConfig;

class ConsultHistoryErrorListener implements Response.ErrorListener {
        final ConsultHisActivity activity;

        public void onErrorResponse(VolleyError volleyerror) {

            // For an AuthFailureError the stored token is cleared and login opens as a fresh task,
            // replacing the whole back stack.
            if (volleyerror instanceof AuthFailureError) {
                AppConfig.setToken("");
                Intent i = new Intent(activity, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                activity.finish();
            }
            activity.historyListView.onLoadMoreComplete();
        }

        ConsultHistoryErrorListener(ConsultHisActivity consulthisactivity) {
            activity = consulthisactivity;
        }

    }
