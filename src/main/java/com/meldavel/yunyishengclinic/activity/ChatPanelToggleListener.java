/*
 * Click handler that toggles the chat's buttonsLayout between GONE and VISIBLE, hiding the soft
 * keyboard before opening the panel.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatPanelToggleListener implements View.OnClickListener {
	final Activity_HC_Chat chatActivity;
	ChatPanelToggleListener(Activity_HC_Chat chatActivity) {
		this.chatActivity = chatActivity;
	}
	@Override
	public void onClick(View v) {
		int visible = chatActivity.buttonsLayout.getVisibility();
		// An INVISIBLE layout matches neither branch, so in that state a click does nothing.
		if (visible == View.GONE) {
			InputMethodManager imm = (InputMethodManager) chatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(chatActivity.messageEdit.getWindowToken(), 0); 
		
			chatActivity.buttonsLayout.setVisibility(View.VISIBLE);
			
		} else if (visible == View.VISIBLE) {
			chatActivity.buttonsLayout.setVisibility(View.GONE);
		}
	}
}
