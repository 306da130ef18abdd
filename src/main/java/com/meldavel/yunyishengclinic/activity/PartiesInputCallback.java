/*
 * Picker confirmation handler that writes the chosen text into one prescription row. fieldType 1
 * sets the unit, 2 sets the usage, and any other value stores the row unchanged.
 */
package com.meldavel.yunyishengclinic.activity;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnPickerSelectListener;

class PartiesInputCallback implements OnPickerSelectListener
{
	final Activity_MyParties	parties;
	private final int			rowIndex;

	private final int			fieldType;

	PartiesInputCallback(Activity_MyParties parties, int rowIndex, int fieldType)
	{
		this.parties = parties;
		this.rowIndex = rowIndex;
		this.fieldType = fieldType;
	}

	@Override
	public void onInputConfirmed(String content)
	{
		DrugEntry item = (DrugEntry) parties.items.get(Integer.valueOf(rowIndex));
		// A row with no entry yet gets a fresh DrugEntry, so the first confirmation on an empty
		// row creates it.
		if (item == null)
			item = new DrugEntry();
		if (fieldType == 1)
			item.setUnit(content);
		else if (fieldType == 2)
			item.setUsage(content);
		parties.items.put(Integer.valueOf(rowIndex), item);
		// The list is redrawn so the row's button shows the new value.
		parties.adapter.notifyDataSetChanged();
	}
}
