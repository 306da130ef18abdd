/*
 * Caches one chat row's views; thumbnails is set only for left rows and docPic only for right
 * rows.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.widget.NoScrollGridView;

class ChatViewHolder {
	public TextView sendTime;
	public TextView username;
	public TextView content;
	public ImageView head;
	
	public NoScrollGridView thumbnails;
	public ImageView docPic;
}
