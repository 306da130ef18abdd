package com.meldavel.yunyishengclinic.widget;

import android.view.View;

/**
 * Told by ZoomHelper when its image is tapped, with the tap's place in the view.
 */
public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}
