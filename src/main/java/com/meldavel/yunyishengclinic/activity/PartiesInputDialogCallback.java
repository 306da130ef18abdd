/*
 * Picker confirmation handler that stores the chosen text as a row's unit (fieldType 1) or usage
 * (fieldType 2), creates the row's entry if it is absent, then redraws the list and closes the
 * shared picker popup.
 */
package com.meldavel.yunyishengclinic.activity;

import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.widget.OnPickerConfirmListener;

class PartiesInputDialogCallback implements OnPickerConfirmListener
{
	final Activity_MyParties	parties;
	private final int			rowIndex;

	private final int			fieldType;

	PartiesInputDialogCallback(Activity_MyParties parties, int rowIndex, int fieldType)
	{
		this.parties = parties;
		this.rowIndex = rowIndex;
		this.fieldType = fieldType;
	}

	@Override
	public void onInputConfirmed(String content)
	{
		DrugEntry item = (DrugEntry) parties.items.get(Integer.valueOf(rowIndex));
		if (item == null)
			item = new DrugEntry();
		if (fieldType == 1)
			item.setUnit(content);
		else if (fieldType == 2)
			item.setUsage(content);
		parties.items.put(Integer.valueOf(rowIndex), item);
		parties.adapter.notifyDataSetChanged();
		// The dismiss comes after the map update and the redraw. pickerPopup must be non-null
		// here, or this line throws.
		parties.pickerPopup.dismiss();
	}
}
