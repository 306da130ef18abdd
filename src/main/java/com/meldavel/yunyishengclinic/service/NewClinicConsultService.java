package com.meldavel.yunyishengclinic.service;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started by the alarm MainActivity sets for clinic doctors (type "B"): fetches the doctor's
 * clinic consultations not answered yet (the order list's status 2) and posts a notification for
 * each, then stops.
 */
public class NewClinicConsultService extends NewConsultService {

	@Override
	String listUrl(String token) {
		return ApiUrls.getClinicRequireUrl + "?token=" + token + "&pageid=1&pagesize=20&status=2";
	}

	@Override
	void notifyUnread(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		JSONArray requires = data == null ? null : data.optJSONArray("requires");
		for (int i = 0; requires != null && i < requires.length(); i++) {
			JSONObject require = requires.optJSONObject(i);
			post(require.optString("id"), "新的会诊", require.optString("complaint"));
		}
	}
}
