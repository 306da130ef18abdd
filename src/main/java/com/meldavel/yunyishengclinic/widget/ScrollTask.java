package com.meldavel.yunyishengclinic.widget;

import android.os.Handler;

import java.util.TimerTask;

/**
 * One tick of a PickerView's settle animation, run on the view's timer: it hands the work to the
 * view's handler on the main thread.
 */
class ScrollTask extends TimerTask {
	private final Handler handler;

	ScrollTask(PickerView view, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
