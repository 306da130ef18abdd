/*
 * Cancel handler of the exit dialog; it does nothing, and the AlertDialog closes by itself after
 * the click.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PersonalExitCancelListener implements DialogInterface.OnClickListener{

	final PersonalClickListener owner;
	
	PersonalExitCancelListener(PersonalClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
