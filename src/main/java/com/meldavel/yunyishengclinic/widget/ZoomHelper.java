package com.meldavel.yunyishengclinic.widget;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user zoom an image in and out with two fingers (between its own size and four times
 * that), and reports a tap on it to an OnViewTapListener.
 */
public class ZoomHelper implements View.OnTouchListener, View.OnClickListener {
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener onViewTapListener;
	private float lastX, lastY;

	public ZoomHelper(final ImageView imageView) {
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = Math.max(1f, Math.min(imageView.getScaleX() * detector.getScaleFactor(), 4f));
						imageView.setScaleX(scale);
						imageView.setScaleY(scale);
						return true;
					}
				});
		imageView.setOnTouchListener(this);
		imageView.setOnClickListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
		this.onViewTapListener = onViewTapListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		lastX = event.getX();
		lastY = event.getY();
		scaleDetector.onTouchEvent(event);
		return event.getPointerCount() > 1;
	}

	@Override
	public void onClick(View view) {
		if (onViewTapListener != null) {
			onViewTapListener.onViewTap(view, lastX, lastY);
		}
	}
}
