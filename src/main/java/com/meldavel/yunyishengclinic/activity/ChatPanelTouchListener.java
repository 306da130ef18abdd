/*
 * Touch handler that collapses the chat's buttonsLayout whenever it is visible.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatPanelTouchListener implements View.OnTouchListener {
	final Activity_HC_Chat chatActivity;
	ChatPanelTouchListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int visible = chatActivity.buttonsLayout.getVisibility();
		if (visible == View.VISIBLE) {
			chatActivity.buttonsLayout.setVisibility(View.GONE);
			
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// itself.
		return false;
	}
}
