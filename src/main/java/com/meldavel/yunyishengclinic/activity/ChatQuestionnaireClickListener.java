/*
 * Click handler for the questionnaire icon in a chat row: it starts Activity_HC_Questionnaire and
 * passes the chat activity's hcId under the "hcid" extra.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class ChatQuestionnaireClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	
	ChatQuestionnaireClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.chatActivity, Activity_HC_Questionnaire.class);
		intent.putExtra("hcid", adapter.chatActivity.hcId);
		adapter.chatActivity.startActivity(intent);
	}
}
