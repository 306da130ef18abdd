/*
 * Click handler that closes the registration screen by finishing its activity, whichever view was
 * clicked.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class RegistCloseClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistCloseClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
