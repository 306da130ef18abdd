/*
 * Cleans up after a failed expert order request. The progress dialog closes, and an authentication
 * failure opens the new login screen and finishes this one. For every error, the refreshing and
 * loading-more flags are cleared and both list indicators are completed.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExpertOrderErrorListener implements Response.ErrorListener {
        final ExpertOrderActivity activity;

        public void onErrorResponse(VolleyError volleyerror) {
            activity.dismissProgressDialog();
            // An AuthFailureError opens the login screen and finishes this one.
            if(volleyerror instanceof AuthFailureError){
                Intent loginIntent = new Intent(activity, NewLoginActivity.class);
                // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a
                // second one.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(loginIntent);
                activity.finish();
            }

            activity.isRefreshing = false;
            activity.isLoadingMore = false;
            activity.orderListView.onLoadMoreComplete();
            activity.orderListView.onRefreshComplete();
        }

        ExpertOrderErrorListener(ExpertOrderActivity expertorderactivity) {
            activity = expertorderactivity;
        }

    }
