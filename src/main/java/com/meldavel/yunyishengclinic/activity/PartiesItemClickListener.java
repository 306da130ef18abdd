/*
 * Item click handler that opens Activity_MyParties for the tapped party, passing its pid and the
 * isFromWrite flag, and waits for a result with request code 0.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.PartyItem;

class PartiesItemClickListener implements AdapterView.OnItemClickListener {

	final Activity_Parties activity;

	PartiesItemClickListener(Activity_Parties activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		Intent detailIntent = new Intent(activity, Activity_MyParties.class);
		PartyItem item = (PartyItem) activity.listView.getItemAtPosition(position);
		detailIntent.putExtra("pid", item.getPid());
		detailIntent.putExtra("isFromWrite", activity.isFromWrite);
		// In write mode the pid is also kept in selectedPid before the detail screen starts, so it
		// is there when the result comes back.
		if (activity.isFromWrite)
			activity.selectedPid = item.getPid();
		activity.startActivityForResult(detailIntent, 0);
	}
	
}
