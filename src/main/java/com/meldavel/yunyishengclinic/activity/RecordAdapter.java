/*
 * Feeds the consultation record list from the activity's records list, with one inflated row per
 * Consultation. Rows are recycled through a RecordViewHolder kept in the view tag. Each bind
 * overwrites all six views with the record's description, user name, prescription status, time,
 * order number and avatar, so no values carry over from a reused row.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.Consultation;

class RecordAdapter extends BaseAdapter {
	final Activity_HC_Record recordActivity;
	
	RecordAdapter(Activity_HC_Record activity) {
		recordActivity = activity;
	}
	
	@Override
	public int getCount() {
		return recordActivity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return recordActivity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = View.inflate(recordActivity, R.layout.item_hc_record, null);
			holder.userHead = (ImageView) convertView.findViewById(R.id.iv_hcorder_userhead);
			holder.content = (TextView) convertView.findViewById(R.id.tv_hcorder_content);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_hcorder_username);
			holder.status = (TextView) convertView.findViewById(R.id.tv_hcorder_status);
			holder.time = (TextView) convertView.findViewById(R.id.tv_hcorder_time);
			holder.number = (TextView) convertView.findViewById(R.id.tv_hcorder_number);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		Consultation c = (Consultation) recordActivity.records.get(position);
		holder.content.setText(c.getDescription());
		holder.userName.setText(c.getUser().getName());
		// The status arrives as a string and must parse as an int, or parseInt throws
		// NumberFormatException. Only 3 reads as prescribed ("已开方"), so "1" or "2" both show not
		// prescribed.
		int status = Integer.parseInt(c.getStatus());
		holder.status.setText(status == 3 ? "已开方" : "未开方");
		holder.time.setText(c.getTime());
		holder.number.setText("订单号:" + c.getOrderNumber());
		// The avatar loads asynchronously with the activity's optionsForRecord display options.
		ImageLoader.getInstance().displayImage(c.getUser().getAvatarUrl(), holder.userHead, recordActivity.optionsForRecord);
		
		return convertView;
	}
}
