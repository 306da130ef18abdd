/*
 * Click handler for the new login screen that does nothing when clicked.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    NoopClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
