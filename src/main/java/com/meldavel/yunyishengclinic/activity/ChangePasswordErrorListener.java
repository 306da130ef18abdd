package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

// 错误处理
			class ChangePasswordErrorListener implements u {
				final ChangePasswordActivity activity;

				ChangePasswordErrorListener(ChangePasswordActivity changepasswordactivity) {
					activity = changepasswordactivity;
				}

				/**
				 * Only an error with a null field a shows the network toast; any error still
				 * closes the dialog.
				 */
				public void a(aa volleyerror) {
					if (volleyerror.a == null) {
						Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					activity.dismissProgressDialog();
				}
			}
