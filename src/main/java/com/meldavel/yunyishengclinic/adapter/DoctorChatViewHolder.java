/*
 * Caches a doctor chat row's send-time and content text views.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.widget.TextView;

class DoctorChatViewHolder {
	public TextView sendTime;
	public TextView content;
}
