/*
 * Holder for one PrescriptionListAdapter row, which keeps its two cached text views and is stored
 * as the row view's tag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

class PrescriptionListViewHolder
{
	final PrescriptionListAdapter	adapter;
	TextView						leftText;
	TextView						rightText;

	PrescriptionListViewHolder(PrescriptionListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
