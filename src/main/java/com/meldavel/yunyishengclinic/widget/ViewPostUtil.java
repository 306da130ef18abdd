/*
 * Runs a runnable on the view's next animation frame from API 16 on, or after 16 ms, about one 60
 * fps frame, on older releases.
 */
package com.meldavel.yunyishengclinic.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

@SuppressLint("NewApi")
public class ViewPostUtil {
	
	public static void post(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 16);
		}
	}
}
