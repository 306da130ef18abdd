/*
 * Click handler that passes a tap straight to the registration activity's submitForm, whichever
 * view was clicked.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class RegistActionClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistActionClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitForm();
    }

}
