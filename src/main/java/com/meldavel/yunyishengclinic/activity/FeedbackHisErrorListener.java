package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;
import com.meldavel.yunyishengclinic.service.UserPrefs;

/**
 * On an a_2 error it clears the token and restarts at LoginActivity in a cleared task.
 */
class FeedbackHisErrorListener implements u {
    final Activity_FeedbackHis owner;

    FeedbackHisErrorListener(Activity_FeedbackHis owner) {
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
        // Runs for every error, including after a redirect, so the list's b() is always called.
        owner.listView.b();
    }
}
