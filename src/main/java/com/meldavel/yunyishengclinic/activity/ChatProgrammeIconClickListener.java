/*
 * Click handler for the programme icon in a chat row: it starts Activity_HC_Programme and passes
 * the chat activity's hcId under the "hcid" extra.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class ChatProgrammeIconClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	
	ChatProgrammeIconClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.chatActivity, Activity_HC_Programme.class);
		intent.putExtra("hcid", adapter.chatActivity.hcId);
		adapter.chatActivity.startActivity(intent);
	}
}
