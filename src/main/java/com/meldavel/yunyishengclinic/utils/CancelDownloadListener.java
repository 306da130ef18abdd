/*
 * Handles the cancel button of the progress dialog by setting the flag that ends the download loop
 * after its current chunk.
 */
package com.meldavel.yunyishengclinic.utils;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	CancelDownloadListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
	}
}
