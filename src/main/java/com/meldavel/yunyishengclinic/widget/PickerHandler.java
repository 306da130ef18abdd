package com.meldavel.yunyishengclinic.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Settles a PickerView after a drag: each tick sent by its ScrollTask moves the offset a few
 * pixels toward 0. Once there, the task stops and the centre item is reported as selected.
 */
class PickerHandler extends Handler {
	private static final float STEP = 2;
	final PickerView view;

	PickerHandler(PickerView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Math.abs(view.scrollOffset) < STEP) {
			view.scrollOffset = 0;
			if (view.scrollTask != null) {
				view.scrollTask.cancel();
				view.scrollTask = null;
				view.notifySelect();
			}
		} else {
			view.scrollOffset -= Math.signum(view.scrollOffset) * STEP;
		}
		view.invalidate();
	}
}
