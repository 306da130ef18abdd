package com.meldavel.yunyishengclinic.utils;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels of the screen's density.
 */
public class DensityUtils {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
