/*
 * Click handler on the new login screen that starts the change-password screen. It uses the held
 * activity both as the intent context and as the launcher.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    ChangePasswordClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
