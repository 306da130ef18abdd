/*
 * Click handler that passes submit clicks to the activity's validateAndSubmit, which does the
 * checks and sending.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {

	final ChangePasswordActivity activity;
	
	ChangePasswordSubmitListener(ChangePasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateAndSubmit();
	}
	
}
