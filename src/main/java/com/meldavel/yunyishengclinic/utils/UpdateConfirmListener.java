/*
 * Handles the update prompt's download button by closing the prompt and opening the progress
 * dialog, which starts the download thread.
 */
package com.meldavel.yunyishengclinic.utils;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	UpdateConfirmListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.showProgressDialog();
	}
}
