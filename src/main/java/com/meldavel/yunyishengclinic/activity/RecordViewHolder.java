/*
 * Caches the six child views of one record row, so RecordAdapter can rebind a recycled row without
 * new lookups.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	final RecordAdapter adapter;
	ImageView userHead;
	TextView userName;
	TextView time;
	TextView number;
	TextView content;
	TextView status;
	
	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
	
}
