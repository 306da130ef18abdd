/*
 * Click handler that opens Activity_HC_Programme and passes the chat's hcId as the "hcid" extra.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class ChatProgrammeClickListener implements View.OnClickListener {
	final Activity_HC_Chat chatActivity;
	ChatProgrammeClickListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.chatActivity, Activity_HC_Programme.class);
		intent.putExtra("hcid", this.chatActivity.hcId);
		this.chatActivity.startActivity(intent);
	}
}
