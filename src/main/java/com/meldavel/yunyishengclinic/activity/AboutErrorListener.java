package com.meldavel.yunyishengclinic.activity;

import com.a.a.aa;
import com.a.a.u;

/**
 * Errors from this request are ignored on purpose; nothing is shown to the user.
 */
class AboutErrorListener implements u {
	final AboutActivity aboutActivity;
	
	AboutErrorListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void a(aa error) {
	}
}
