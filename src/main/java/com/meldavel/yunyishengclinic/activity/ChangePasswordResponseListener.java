/*
 * Handles the server reply to a password change request. On code "1" it opens the login screen,
 * shows a toast and finishes this screen; otherwise it toasts the server's message. The progress
 * dialog closes afterwards whether or not parsing the JSON fails.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 密码修改成功
			class ChangePasswordResponseListener implements Response.Listener {
				final ChangePasswordActivity activity;

				ChangePasswordResponseListener(ChangePasswordActivity changepasswordactivity) {
					activity = changepasswordactivity;
				}

				public void onResponse(Object obj) {
					onChangePasswordResponse((JSONObject) obj);
				}

				public void onChangePasswordResponse(JSONObject jsonobject) {

					try {
						// The code is compared as a string, ignoring case, so only the text "1"
						// counts as success.
						if (jsonobject.getString("code").equalsIgnoreCase("1")) {
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
							Toast.makeText(activity.getBaseContext(), "密码修改成功，请重新登录", Toast.LENGTH_LONG).show();
							activity.finish();
						} else {
							Toast.makeText(activity.getBaseContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException jsonexception) {
						jsonexception.printStackTrace();
					}
					// 关闭加载层
					activity.dismissProgressDialog();
				}
			}
