package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

			class SendSmsCodeErrorListener implements Response.ErrorListener {
				final ChangePasswordActivity activity;

				SendSmsCodeErrorListener(ChangePasswordActivity changepasswordactivity) {
					activity = changepasswordactivity;
				}

				/**
				 * Only an error with a null networkResponse shows the network toast; any error still
				 * closes the dialog.
				 */
				public void onErrorResponse(VolleyError volleyerror) {
					if (volleyerror.networkResponse == null) {
						Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					activity.dismissProgressDialog();
				}
			}
