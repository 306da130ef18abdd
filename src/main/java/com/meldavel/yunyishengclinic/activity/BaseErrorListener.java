package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Base of the screens' error listeners: an expired login goes back to the login screen, and a
 * request that got no answer shows the network message.
 */
public class BaseErrorListener implements Response.ErrorListener {
	protected final Context context;

	public BaseErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).dismissProgressDialog();
		}
		if (error instanceof AuthFailureError) {
			Intent intent = new Intent(context, NewLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} else if (error.networkResponse == null) {
			Toast.makeText(context, "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
