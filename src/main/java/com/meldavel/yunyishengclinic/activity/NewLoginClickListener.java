/*
 * Login button handler that hands the click to the activity's attemptLogin; the clicked view is
 * ignored.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class NewLoginClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    NewLoginClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.attemptLogin();
    }
}
