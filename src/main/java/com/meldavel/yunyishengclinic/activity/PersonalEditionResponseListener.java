package com.meldavel.yunyishengclinic.activity;

import org.json.JSONObject;

import com.meldavel.yunyishengclinic.util.ResponseChecker;

/**
 * Success callback for the version check.
 */
class PersonalEditionResponseListener implements com.a.a.v {

	final PersonalClickListener owner;

	PersonalEditionResponseListener(PersonalClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(JSONObject response) {
		try {
			boolean checkResult = ResponseChecker.isSuccess(response);
			if (checkResult) {
				// A successful response without "data", or with a null "data", is ignored without
				// a message.
				if (!response.isNull("data")) {
					owner.activity.checkEdition(response.getJSONObject("data"));
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

}
