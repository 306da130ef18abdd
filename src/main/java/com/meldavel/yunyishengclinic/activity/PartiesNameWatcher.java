/*
 * Keeps a row's drug name in the activity's items map in step with its text field. On each change
 * it resets the field to the given color and clears the warning types of every row.
 * afterTextChanged then stores the full text, creating the row's entry if it is absent.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meldavel.yunyishengclinic.model.DrugEntry;

class PartiesNameWatcher implements TextWatcher
{
	final PartiesListAdapter	adapter;
	private final EditText		nameField;
	private final int			textColor;
	private final int			position;

	PartiesNameWatcher(PartiesListAdapter adapter, EditText nameField, int textColor, int position)
	{
		this.adapter = adapter;
		this.nameField = nameField;
		this.textColor = textColor;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		DrugEntry item = (DrugEntry) adapter.parties.items.get(Integer.valueOf(position));
		if (item == null)
			item = new DrugEntry();
		item.setName(s.toString());
		adapter.parties.items.put(Integer.valueOf(position), item);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		nameField.setTextColor(textColor);
		// clear() drops the types of all rows, not just this one, so the next redraw shows every
		// name in black.
		adapter.parties.itemTypes.clear();
	}
}
