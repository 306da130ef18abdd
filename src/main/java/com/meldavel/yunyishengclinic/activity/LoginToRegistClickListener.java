/*
 * Opens RegistActivity from the login screen. The login activity stays on the back stack, so
 * pressing back returns to it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class LoginToRegistClickListener implements android.view.View.OnClickListener {
			final LoginActivity activity;

			LoginToRegistClickListener(LoginActivity loginactivity) {
				activity = loginactivity;
			}

			public void onClick(View view) {
				Intent intent = new Intent(activity, RegistActivity.class);
				activity.startActivity(intent);
			}
		}
