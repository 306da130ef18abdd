/*
 * Opens the usage picker for one prescription row. After hiding the keyboard and closing any open
 * picker, it preselects the dosageForms entry equal to the button text, builds a type-2 picker for
 * this row and shows it centered.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

class PartiesUsagePickerClickListener implements View.OnClickListener
{
	final PartiesListAdapter	adapter;
	private final Button		button;
	private final int			position;

	PartiesUsagePickerClickListener(PartiesListAdapter adapter, Button button, int position)
	{
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.parties.hideKeyboard();
		adapter.parties.hideKeyboard();
		if (adapter.parties.pickerPopup != null)
		{
			adapter.parties.pickerPopup.dismiss();
			adapter.parties.pickerPopup = null;
		}
		String value = button.getText().toString();

		// With no match, selection stays 0; text equal to the third entry gives selection 2.
		int selection = 0;
		for (int i = 0; i < adapter.parties.dosageForms.size(); i++)
		{
			if (value.equals(adapter.parties.dosageForms.get(i)))
			{
				selection = i;
				break;
			}
		}
		adapter.parties.buildPicker(adapter.parties.dosageForms, selection, position, 2);
		// buildPicker must have set pickerPopup, because the old popup was set to null above.
		adapter.parties.pickerPopup.showAtLocation(adapter.parties.mainLayout, Gravity.CENTER, 0, 0);
	}
}
