/*
 * Click handler for the other side's chat picture: it opens the activity's image pager at index 0
 * on a one-element array holding this message's image URL.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import com.meldavel.yunyishengclinic.model.HealthCareChatMessage;

class ChatHisPicClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final HealthCareChatMessage message;
	
	ChatHisPicClickListener(ChatAdapter adapter, HealthCareChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.chatActivity.openImagePager(0, new String[] { message.getImageUrl() });
	}
}
