/*
 * Caches one consultation row's question, status label and notify icon.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultViewHolder {
	public TextView question;
	public TextView status;
	public ImageView notifyIcon;
}
