package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;
import com.meldavel.yunyishengclinic.service.AppConfig;

class ConsultHistoryErrorListener implements u {
        final ConsultHisActivity activity;

        public void a(aa volleyerror) {

            // For an a_2 error the stored token is cleared and login opens as a fresh task,
            // replacing the whole back stack.
            if (volleyerror instanceof a_2) {
                AppConfig.setToken("");
                Intent i = new Intent(activity, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                activity.finish();
            }
            // The list is reset on every error, whether or not the error sent the user to login.
            activity.historyListView.b();
        }

        ConsultHistoryErrorListener(ConsultHisActivity consulthisactivity) {
            activity = consulthisactivity;
        }

    }
