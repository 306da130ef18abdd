/*
 * Per-row cache of the image view that TongueImageAdapter fills, kept in the row's tag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.ImageView;

class TongueImageViewHolder {

	ImageView imageView;
	final TongueImageAdapter adapter;	 
	
	TongueImageViewHolder(TongueImageAdapter adapter){
		this.adapter = adapter;
	}
	
}
