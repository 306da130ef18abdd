/*
 * Caches the one image view of a grid cell.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView image;
}
