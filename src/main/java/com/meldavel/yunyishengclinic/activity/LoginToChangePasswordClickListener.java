/*
 * Opens the change-password screen from the login screen. The login activity is not finished, so
 * pressing back returns to it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class LoginToChangePasswordClickListener implements android.view.View.OnClickListener {
			final LoginActivity activity;

			LoginToChangePasswordClickListener(LoginActivity loginactivity) {
				activity = loginactivity;
			}

			public void onClick(View view) {
				Intent intent = new Intent(activity, ChangePasswordActivity.class);
				activity.startActivity(intent);
			}
		}
