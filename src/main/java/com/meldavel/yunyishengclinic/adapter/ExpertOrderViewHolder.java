/*
 * Caches one expert-order row's text views, notify icon and avatar image view.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpertOrderViewHolder {
	public TextView time;
	public TextView user;
	public TextView complaint;
	public TextView status;
	public ImageView notifyIcon;
	public TextView price;
	public ImageView avatar;
}
