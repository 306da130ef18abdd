/*
 * Opens the unit picker for one prescription row. It hides the keyboard, dismisses any open picker
 * and preselects the unit that matches the button's current text. It then asks the activity to
 * build a type-1 picker for this row and shows it centered on the main layout.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

class PartiesUnitPickerClickListener implements View.OnClickListener
{
	final PartiesListAdapter	adapter;
	private final Button		button;
	private final int			position;

	PartiesUnitPickerClickListener(PartiesListAdapter adapter, Button button, int position)
	{
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.parties.hideKeyboard();
		if (adapter.parties.pickerPopup != null)
		{
			adapter.parties.pickerPopup.dismiss();
			adapter.parties.pickerPopup = null;
		}
		String value = button.getText().toString();

		// Selection stays 0 when the text is not in units, and the first match wins when there are
		// duplicates.
		int selection = 0;
		for (int i = 0; i < adapter.parties.units.size(); i++)
		{
			if (value.equals(adapter.parties.units.get(i)))
			{
				selection = i;
				break;
			}
		}

		adapter.parties.buildPicker(adapter.parties.units, selection, position, 1);
		// Relies on buildPicker having set pickerPopup.
		adapter.parties.pickerPopup.showAtLocation(adapter.parties.mainLayout, Gravity.CENTER, 0, 0);
	}
}
