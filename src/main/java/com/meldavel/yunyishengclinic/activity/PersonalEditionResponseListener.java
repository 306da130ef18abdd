/*
 * Success callback of the version request: when ResponseChecker accepts the reply and its data
 * field is present and non-null, it passes that object to the activity's checkVersion.
 */
package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

class PersonalEditionResponseListener implements com.android.volley.Response.Listener {

	final PersonalClickListener owner;

	PersonalEditionResponseListener(PersonalClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				if (!response.isNull("data")) {
					owner.activity.checkVersion(response.getJSONObject("data"));
				}
			} else {
				return;
			}
		} catch (Exception e) {
			// Any exception, such as a data field that is not an object, is printed and then
			// dropped.
			e.printStackTrace();
		}
	
	}

}
