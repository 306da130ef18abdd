/*
 * Copies a row's weight text into the activity's items map after each edit, creating the row's
 * DrugEntry if none exists yet.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldavel.yunyishengclinic.model.DrugEntry;

class PartiesWeightWatcher implements TextWatcher
{
	final PartiesListAdapter	adapter;
	private final int			position;

	PartiesWeightWatcher(PartiesListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// The position is fixed when the row is built, so each edit goes to that row's key in
		// items.
		DrugEntry item = (DrugEntry) adapter.parties.items.get(Integer.valueOf(position));
		if (item == null)
			item = new DrugEntry();
		// The raw text is stored without number parsing, so clearing the field stores an empty
		// string.
		item.setWeight(s.toString());
		adapter.parties.items.put(Integer.valueOf(position), item);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
