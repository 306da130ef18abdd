/*
 * Click handler for the own-side chat picture: it opens the activity's image pager at index 0 on a
 * one-element array holding this message's image URL.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import com.meldavel.yunyishengclinic.model.HealthCareChatMessage;

class ChatMyPicClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final HealthCareChatMessage message;
	
	ChatMyPicClickListener(ChatAdapter adapter, HealthCareChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.chatActivity.openImagePager(0, new String[] { message.getImageUrl() });
	}
}
