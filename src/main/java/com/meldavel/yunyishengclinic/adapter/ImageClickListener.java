/*
 * Opens the image pager at index 0 with all of a right-side chat message's image URLs when its
 * single picture view is tapped.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.view.View;

import com.meldavel.yunyishengclinic.model.ChatMessage;

class ImageClickListener implements View.OnClickListener {
	private final ChatMessage message;
	final ChatMessageAdapter adapter;

	ImageClickListener(ChatMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		adapter.openImagePager(0, this.message.getImageUrls());
	}

}
