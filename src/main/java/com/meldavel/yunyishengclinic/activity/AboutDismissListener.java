/*
 * Dialog button listener that only dismisses the dialog whose button was tapped, whichever button
 * it was.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnClickListener
{
	final AboutActivity	activity;

	AboutDismissListener(AboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
