/*
 * Dialog button listener that redraws the prescription list. For dialog type 1 it also scrolls to
 * the row at position and refocuses it, and other types do nothing.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;

class PartiesDialogCancelListener implements DialogInterface.OnClickListener
{
	final Activity_MyParties	parties;
	private final int			dialogType;
	private final int			position;

	PartiesDialogCancelListener(Activity_MyParties parties, int dialogType, int position)
	{
		this.parties = parties;
		this.dialogType = dialogType;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (dialogType)
		{
		case 1:
			parties.adapter.notifyDataSetChanged();
			// setSelection uses list positions that include headers, so the header count is added:
			// position 3 with one header selects 4.
			parties.listView.setSelection(position + parties.listView.getHeaderViewsCount());
			parties.focusItemField(position, 1);
			break;
		case 2:
			parties.adapter.notifyDataSetChanged();
			break;
		}
	}
}
