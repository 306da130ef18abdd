/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PersonalDialogDismissListener implements DialogInterface.OnClickListener{

	final Activity_Personal activity;
	
	PersonalDialogDismissListener(Activity_Personal activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
