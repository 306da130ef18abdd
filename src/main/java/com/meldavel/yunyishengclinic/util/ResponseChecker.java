package com.meldavel.yunyishengclinic.util;

import org.json.JSONObject;

/**
 * Reads the server's answer envelope: code 1 is success.
 */
public class ResponseChecker {
	public static boolean isSuccess(JSONObject response) {
		return response != null && response.optInt("code") == 1;
	}
}
