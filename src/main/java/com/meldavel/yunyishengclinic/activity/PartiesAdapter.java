/*
 * Adapter that shows the activity's items as rows with a name and a time. It reads the list
 * directly on each call, so notifyDataSetChanged must follow any change to the list.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.PartyItem;

class PartiesAdapter extends BaseAdapter {

	final Activity_Parties activity;
	
	PartiesAdapter(Activity_Parties activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartiesViewHolder holder = null;
		// A row is inflated and its two TextViews looked up only when no recycled view is passed
		// in; recycled rows reuse the holder kept in the tag.
		if (convertView == null) {
			holder = new PartiesViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_parties_title,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_part_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_part_time);
			convertView.setTag(holder);
		} else {
			holder = (PartiesViewHolder) convertView.getTag();
		}
		// Each item must be a PartyItem, or the cast throws.
		PartyItem pi = (PartyItem) activity.items.get(position);
		holder.nameView.setText(pi.getName());
		holder.timeView.setText(pi.getTime());
		return convertView;
	}

}
