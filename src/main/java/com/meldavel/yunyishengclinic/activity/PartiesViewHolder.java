/*
 * Per-row cache of the two TextViews that PartiesAdapter fills, kept in the row's tag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

class PartiesViewHolder {
	TextView nameView;
	TextView timeView;
	final PartiesAdapter adapter;
	
	PartiesViewHolder(PartiesAdapter adapter){
		this.adapter = adapter;
	}

}
