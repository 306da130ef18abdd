/*
 * Dialog button listener whose action is fixed by choice at construction: 0 and 1 submit the
 * prescription with that digit as a string, and 2 only redraws the list.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PartiesChoiceDialogListener implements DialogInterface.OnClickListener
{
	final Activity_MyParties	parties;
	private final int			choice;

	PartiesChoiceDialogListener(Activity_MyParties parties, int choice)
	{
		this.parties = parties;
		this.choice = choice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any other choice value does nothing, and the tapped button index is never consulted.
		switch (choice)
		{
		case 0:
			parties.submitPrescription("0");
			break;
		case 1:
			parties.submitPrescription("1");
			break;
		case 2:
			parties.adapter.notifyDataSetChanged();
			break;
		}
	}
}
