/*
 * Click handler for the chat send button. It reads the trimmed text and rejects an empty message
 * with a toast. Otherwise it passes the token, record id and content to sendMedia with a null
 * first argument.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

class ChatSendListener implements View.OnClickListener {
	final Activity_HC_Chat chatActivity;
	ChatSendListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public void onClick(View v) {
		String msg = chatActivity.messageEdit.getText().toString().trim();
		// The text was trimmed first, so input made only of spaces, such as "   ", counts as
		// empty.
		if (org.apache.http.util.TextUtils.isEmpty(msg)) {							
			Toast.makeText(chatActivity, "你不能发送空内容", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();						
			params.put("token", 	chatActivity.getSavedToken());
			params.put("id", 		chatActivity.hcId);
			params.put("content", 	msg);
			chatActivity.sendMedia(null, params);
		}
	}
}
