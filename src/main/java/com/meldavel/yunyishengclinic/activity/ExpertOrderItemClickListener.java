/*
 * Opens the medical record detail for a tapped expert order, passing the record id and the
 * patient's avatar, name, gender and age as extras.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

import com.meldavel.yunyishengclinic.model.ExpertOrder;

class ExpertOrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ExpertOrderActivity activity;

	ExpertOrderItemClickListener(ExpertOrderActivity expertorderactivity) {
		activity = expertorderactivity;
	}

	public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
		ExpertOrder item = (ExpertOrder) activity.orderListView.getItemAtPosition(position);
		Intent intent = new Intent(activity, MedicalRecordDetailActivity.class);
		intent.putExtra("recordId", item.getRecordId());
		intent.putExtra("user_avatar", item.getUserAvatar());
		intent.putExtra("user_name", item.getUserName());
		intent.putExtra("user_gender", item.getUserGender());
		intent.putExtra("user_age", item.getUserAge());
		String status = item.getStatus();
		// needCopy is true only for the status strings "0" to "3". For example, "2" gives true,
		// while "4" or a null status gives false, because equals is called on the literal.
		boolean needCopy = "0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status);
		intent.putExtra("needCopy", needCopy);
		activity.startActivity(intent);
	}
}
