package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;
import com.meldavel.yunyishengclinic.service.UserPrefs;

/**
 * On an a_2 error it clears the token and restarts at LoginActivity in a cleared task. Other
 * errors are ignored.
 */
class FeedbackItemErrorListener implements u {
    final Activity_Feedback_Item owner;

    FeedbackItemErrorListener(Activity_Feedback_Item owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {
        if (error instanceof a_2) {
            UserPrefs.setToken("");
            Intent intent = new Intent(owner, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.startActivity(intent);
            owner.finish();
        }
    }
}
