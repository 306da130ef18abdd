/*
 * Holds the eight child views of one chat row, so ChatAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
	final ChatAdapter adapter;
	ImageView hisHead;
	ImageView myHead;
	TextView hisText;
	TextView myText;
	ImageView programmeIcon;
	ImageView questionnaireIcon;
	ImageView hisPic;
	ImageView myPic;
	
	ChatViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
