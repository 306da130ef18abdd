/*
 * Volley error callback tied to the about screen; it keeps the activity but ignores every error it
 * receives.
 */
package com.meldavel.yunyishengclinic.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AboutErrorListener implements Response.ErrorListener {
	final AboutActivity aboutActivity;
	
	AboutErrorListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
