/*
 * Opens the image pager at the tapped grid cell's position. That position indexes the same
 * message.getImageUrls() array the grid adapter drew from, so the pager starts on the tapped
 * image.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.ChatMessage;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	private final ChatMessage message;
	
    final ChatMessageAdapter adapter;

	ImageItemClickListener(ChatMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.openImagePager(position, this.message.getImageUrls());
	}

}
