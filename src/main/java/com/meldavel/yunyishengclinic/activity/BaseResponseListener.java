package com.meldavel.yunyishengclinic.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Base of the screens' JSON answer listeners: an answer ends the screen's wait.
 */
public class BaseResponseListener implements Response.Listener<JSONObject> {
	protected final Context context;

	public BaseResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).dismissProgressDialog();
		}
	}
}
