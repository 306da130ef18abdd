/*
 * Starts a login attempt through the login activity's attemptLogin each time the bound view is
 * clicked.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

// 事件处理
			class LoginClickListener implements android.view.View.OnClickListener {
				final LoginActivity activity;

				LoginClickListener(LoginActivity loginactivity) {
					activity = loginactivity;
				}

				public void onClick(View view) {
					activity.attemptLogin();
				}
			}
