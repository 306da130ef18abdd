/*
 * Adapter for the activity's records: each row shows a record's time and a nested list of its
 * images. Rows read records directly, so each record must be a TongueItem, and the activity drives
 * refreshes through this adapter.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.TongueItem;
import com.meldavel.yunyishengclinic.utils.ListViewForScrollView;

class TonguesAdapter extends BaseAdapter {

	final Activity_Tongues activity;	
	
	TonguesAdapter(Activity_Tongues activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TongueViewHolder holder = null;
		if (convertView == null) {
			holder = new TongueViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_tongue, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_tongue_time);
			holder.childListView = (ListViewForScrollView) convertView.findViewById(R.id.lv_childListview);
			convertView.setTag(holder);

		} else {
			holder = (TongueViewHolder) convertView.getTag();
		}
		holder.titleView.setText(((TongueItem) activity.records.get(position)).getTime());
		// A new child adapter is built on every call, recycled rows included, so the nested list
		// always shows the images of the current position.
		TongueImageAdapter cAdapter = new TongueImageAdapter(activity, activity, ((TongueItem) activity.records
				.get(position)).getImages());
		holder.childListView.setAdapter(cAdapter);
		// The listener captures this position, so a tap maps back to the right record even after
		// the row view has been reused.
		holder.childListView.setOnItemClickListener(new TongueItemClickListener(this, position));
		return convertView;
	}

}
