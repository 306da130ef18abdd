package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

class ExpertOrderErrorListener implements u {
        final ExpertOrderActivity activity;

        public void a(aa volleyerror) {
            activity.dismissProgressDialog();
            // An a_2 error opens the login screen and finishes this one.
            if(volleyerror instanceof a_2){
                Intent loginIntent = new Intent(activity, NewLoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(loginIntent);
                activity.finish();
            }

            // Both loading flags are cleared and the list widget is reset on any error, so it does
            // not stay stuck in a loading state.
            activity.isRefreshing = false;
            activity.isLoadingMore = false;
            activity.orderListView.b();
            activity.orderListView.e();
        }

        ExpertOrderErrorListener(ExpertOrderActivity expertorderactivity) {
            activity = expertorderactivity;
        }

    }
