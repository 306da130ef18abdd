/*
 * Volley success callback for AboutActivity. It casts the raw response to JSONObject. When
 * ResponseChecker accepts it and "data" is present and non-null, it passes that object to
 * showVersionResult.
 */
package com.meldavel.yunyishengclinic.activity;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

import org.json.JSONObject;

class AboutResponseListener implements com.android.volley.Response.Listener {
	final AboutActivity aboutActivity;
	AboutResponseListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}
	@Override
	public void onResponse(Object response) {
		this.handleResponse((JSONObject) response);
	}
	public void handleResponse(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				if (!response.isNull("data")) {
					aboutActivity.showVersionResult(response.getJSONObject("data"));		
				}
			}								
		} catch (Exception e) {
			// A cast or JSON error is only printed, so a bad payload leaves the screen unchanged.
			e.printStackTrace();
		}

	}
}
