/*
 * Per-row cache of the time label and the nested image list that TonguesAdapter fills, stored in
 * the row's tag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

import com.meldavel.yunyishengclinic.utils.ListViewForScrollView;

class TongueViewHolder {
	TextView titleView;
	ListViewForScrollView childListView;
	final TonguesAdapter adapter;
	
	TongueViewHolder(TonguesAdapter adapter){
		this.adapter = adapter;
	}
}
