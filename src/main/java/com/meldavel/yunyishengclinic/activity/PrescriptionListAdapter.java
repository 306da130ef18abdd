/*
 * Shows a read-only prescription with two drugs per row. The constructor pairs the source list
 * into PrescriptionPairItem rows. getView formats each side as name, weight, unit and usage
 * separated by spaces, dropping a trailing .0 from the weight, the unit g and the usage 煎服.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.PrescriptionItem;
import com.meldavel.yunyishengclinic.model.PrescriptionPairItem;

import java.util.ArrayList;
import java.util.List;

class PrescriptionListAdapter extends BaseAdapter
{
	final Activity_MedicallRecordDetail_History	history;
	List											rows	= new ArrayList();
	List											source;

	public PrescriptionListAdapter(Activity_MedicallRecordDetail_History history, List source)
	{
		this.history = history;
		this.source = source;

		// Each even index starts a row, with the next item on its right: 5 items give rows (0,1),
		// (2,3) and (4), the last with an empty right side.
		for (int i = 0; i < source.size(); i++)
			if (i % 2 == 0)
			{
				PrescriptionPairItem item = new PrescriptionPairItem();
				item.setLeft((PrescriptionItem) source.get(i));
				// An unpaired last item ends the loop early, and an empty source gives no rows.
				if (i == source.size() - 1)
				{
					rows.add(item);
					break;
				}
				item.setRight((PrescriptionItem) source.get(i + 1));
				rows.add(item);
			}
	}

	@Override
	public int getCount()
	{
		return rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return rows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PrescriptionListViewHolder viewHolder;
		// Views are inflated and looked up only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null)
		{
			viewHolder = new PrescriptionListViewHolder(this);
			convertView = View.inflate(history, R.layout.item_myprescription, null);
			viewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_mypre_left);
			viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_mypre_right);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (PrescriptionListViewHolder) convertView.getTag();
		}
		PrescriptionPairItem item = (PrescriptionPairItem) rows.get(position);

		String strWeight = item.getLeft().getWeight();

		String strUnit = item.getLeft().getUnit();
		String strUsage = item.getLeft().getUsage();

		// A weight of 12.0 becomes 12, while 12.5 is left as it is.
		if (strWeight.endsWith(".0"))
			strWeight = strWeight.substring(0, strWeight.length() - 2);

		// Blanking these values keeps them off the row: weight 6.0, unit g and usage 煎服 show as
		// the name, 6 and trailing spaces.
		if ("g".equals(strUnit))
			strUnit = "";

		if ("煎服".equals(strUsage))
			strUsage = "";
		viewHolder.leftText.setText((new StringBuilder(String.valueOf(item.getLeft().getName()))).append("   ").append(strWeight).append(strUnit).append("   ")
				.append(strUsage).toString());

		PrescriptionItem righItem = item.getRight();
		if (righItem != null)
		{
			String strWeightRight = righItem.getWeight();

			String strUnitRight = righItem.getUnit();
			String strUsageRight = righItem.getUsage();

			// The right-hand item gets the same formatting rules as the left.
			if (strWeightRight.endsWith(".0"))
				strWeightRight = strWeightRight.substring(0, strWeightRight.length() - 2);
			if ("g".equals(strUnitRight))
				strUnitRight = "";

			if ("煎服".equals(strUsageRight))
				strUsageRight = "";
			viewHolder.rightText.setText((new StringBuilder(String.valueOf(righItem.getName()))).append("   ").append(strWeightRight).append(strUnitRight)
					.append("   ").append(strUsageRight).toString());
		}
		else
		{
			// a recycled row may still show an earlier right-hand entry
			viewHolder.rightText.setText("");
		}
		return convertView;
	}
}
