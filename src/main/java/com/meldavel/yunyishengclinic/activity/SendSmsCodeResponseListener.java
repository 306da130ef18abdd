package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.meldavel.yunyishengclinic.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCodeResponseListener implements Response.Listener {
	final ChangePasswordActivity activity;

	SendSmsCodeResponseListener(ChangePasswordActivity changepasswordactivity) {
		activity = changepasswordactivity;
	}

	public void onResponse(Object obj) {
		onSendSmsCodeResponse((JSONObject) obj);
	}

	/**
	 * The sign from data is stored through saveSign so a later step can use it. A missing data or
	 * sign field only logs the exception.
	 */
	public void onSendSmsCodeResponse(JSONObject jsonobject) {
		try {
			if (ResponseChecker.isSuccess(jsonobject)) {
				JSONObject data = jsonobject.getJSONObject("data");
				String resetSign = data.getString("sign");
				activity.saveSign(resetSign);
				Toast.makeText(activity.getBaseContext(), "验证码已发送到手机", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getBaseContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// This runs after the try block whatever its outcome, so the dialog always closes.
		activity.dismissProgressDialog();
	}
}
