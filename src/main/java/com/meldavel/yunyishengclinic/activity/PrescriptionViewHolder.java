package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

/**
 * Holds a row's two text views so recycled rows skip findViewById.
 */
class PrescriptionViewHolder
{
	final PrescriptionListAdapter	adapter;
	TextView						leftText;
	TextView						rightText;

	PrescriptionViewHolder(PrescriptionListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
