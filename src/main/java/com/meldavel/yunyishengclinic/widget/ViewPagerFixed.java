/*
 * ViewPager whose touch handling survives an IllegalArgumentException thrown inside ViewPager.
 * Both overrides log the exception and return false, so the event is then neither intercepted nor
 * consumed, rather than crashing the app.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewPagerFixed(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		try {
			result = super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
