/*
 * Handles the later button by only dismissing the prompt, so no download starts.
 */
package com.meldavel.yunyishengclinic.utils;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	LaterClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
