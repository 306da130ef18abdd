/*
 * Click handler for images inside one record row: it opens the image pager at the tapped index
 * with that record's image list. The record is found by the row position fixed at construction.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.TongueItem;

class TongueItemClickListener implements AdapterView.OnItemClickListener {

	final TonguesAdapter adapter;
	
	TongueItemClickListener(TonguesAdapter adapter, int position){
		this.adapter = adapter;
		this.position =  position;
	}
	
	
	private final int position;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int imageIndex, long id) {
		// The index passed in counts within the child image list, while position picks the record.
		adapter.activity.openImagePager(imageIndex, ((TongueItem) adapter.activity.records.get(position)).getImages());
	}
		
}
