/*
 * Adapter for the editable prescription table, where each row shows a 1-based number, a drug name,
 * a weight and picker buttons for unit and usage. The row count comes from the activity's
 * itemCount. Row data lives in the activity's items map, keyed by Integer position, and warning
 * types live in itemTypes, keyed by the position as a String. Each getView call inflates a new row
 * and attaches fresh watchers and click listeners bound to that position, and these write edits
 * back into items.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DrugEntry;

class PartiesListAdapter extends BaseAdapter
{
	final Activity_MyParties	parties;

	PartiesListAdapter(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public int getCount()
	{
		return parties.itemCount;
	}

	@Override
	public Object getItem(int position)
	{
		// The item is just the position; row data is read from the activity's maps instead.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		// Any focused field loses focus each time a row is built, including during redraws after
		// notifyDataSetChanged.
		View currentFocusView = parties.getCurrentFocus();
		if (currentFocusView != null)
			currentFocusView.clearFocus();

		// convertView is not reused, so each call builds a new view and the watchers below never
		// pile up on a recycled EditText.
		View view = View.inflate(parties, R.layout.item_myparties, null);
		final TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
		EditText et_name = (EditText) view.findViewById(R.id.et_name);
		EditText et_weight = (EditText) view.findViewById(R.id.et_weight);
		final Button bt_unit = (Button) view.findViewById(R.id.bt_unit);
		Button bt_usage = (Button) view.findViewById(R.id.bt_usage);

		final int colorBlack = parties.getResources().getColor(R.color.text_black);
		int colorOrange = parties.getResources().getColor(R.color.text_orange);
		int colorRed = parties.getResources().getColor(R.color.text_red);

		tv_number.setText(new StringBuilder(String.valueOf(position + 1)).toString());

		// itemTypes uses String keys, unlike items. Type 1 leaves the name in its layout color, 2
		// to 4 turn it red, 5 turns it orange, and other values change nothing.
		String drugType = (String) parties.itemTypes.get(new StringBuilder(String.valueOf(position)).toString());
		if (drugType != null)
			switch (drugType)
			{
			case "1":
				break;
			case "2":
				et_name.setTextColor(colorRed);
				break;
			case "3":
				et_name.setTextColor(colorRed);
				break;
			case "4":
				et_name.setTextColor(colorRed);
				break;
			case "5":
				et_name.setTextColor(colorOrange);
				break;
			}
		else
		{
			// Black is applied only when no type is recorded for this row.
			et_name.setTextColor(colorBlack);
			et_weight.setTextColor(colorBlack);
		}

		DrugEntry item = (DrugEntry) parties.items.get(Integer.valueOf(position));
		if (item != null)
		{
			et_name.setText(item.getName());
			et_weight.setText(item.getWeight());
			String unit = item.getUnit();
			String usage = item.getUsage();
			// A null unit or usage shows the activity's default instead.
			if (unit != null)
				bt_unit.setText(unit);
			else
				bt_unit.setText(parties.defaultUnit);
			if (usage != null)
				bt_usage.setText(usage);
			else
				bt_usage.setText(parties.defaultDosage);
		}
		else
		{
			DrugEntry newItem = new DrugEntry();
			newItem.setUnit(parties.defaultUnit);
			newItem.setUsage(parties.defaultDosage);
		}
		// The watchers are attached after setText, so filling the fields above does not fire them.
		et_name.addTextChangedListener(new PartiesNameWatcher(this, et_name, colorBlack, position));
		et_weight.addTextChangedListener(new PartiesWeightWatcher(this, position));

		bt_unit.setOnClickListener(new PartiesUnitPickerClickListener(this, bt_unit, position));
		bt_usage.setOnClickListener(new PartiesUsagePickerClickListener(this, bt_usage, position));
		return view;
	}
}
