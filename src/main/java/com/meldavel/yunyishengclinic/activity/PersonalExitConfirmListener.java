/*
 * Confirm handler of the exit dialog: it clears the saved token, starts NewLoginActivity in a new
 * task that replaces every existing activity, and finishes the personal screen.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PersonalExitConfirmListener implements DialogInterface.OnClickListener{

	final PersonalClickListener owner;
	
	PersonalExitConfirmListener(PersonalClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.clearLoginInfo();
        Intent logoutIntent = new Intent(owner.activity, NewLoginActivity.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(logoutIntent);
        owner.activity.finish();
	}
	
}
